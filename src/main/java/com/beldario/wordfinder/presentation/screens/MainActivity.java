/*
 * Hosts the app's three screens in one container and swaps them from a row of tab views. onCreate
 * wires every tab to onClick, then calls onClick with the first tab, so search is the first screen
 * shown. onClick enables every tab but the tapped one and builds a new screen from the tab's id.
 * It then replaces the container's content before returning.
 */
package com.beldario.wordfinder.presentation.screens;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.beldario.wordfinder.R;
import com.beldario.wordfinder.presentation.screens.search.SearchWordsFragment;

/**
 * The main screen: its tabs switch the container between search, browse and favorites. The open
 * screen's tab is disabled.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private View[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The order fixes tabs[0] as the search tab, which is the one opened at the end of
        // onCreate.
        tabs = new View[]{findViewById(R.id.tab_search), findViewById(R.id.tab_browse), findViewById(R.id.tab_favorites)};
        for (View tab : tabs) {
            tab.setOnClickListener(this);
        }
        onClick(tabs[0]);
    }

    /**
     * Replacing destroys the old screen's view, so a screen that keeps its view hands it back on
     * its next onCreateView, and favorites reload on every return.
     */
    @Override
    public void onClick(View tab) {
        for (View each : tabs) {
            each.setEnabled(each != tab);
        }
        Fragment screen;
        if (tab.getId() == R.id.tab_browse) {
            screen = BrowseWordsFragment.newInstance();
        } else if (tab.getId() == R.id.tab_favorites) {
            screen = FavoritesFragment.newInstance();
        } else {
            // Any id that is neither browse nor favorites falls through to search, the search
            // tab's own id included.
            screen = SearchWordsFragment.newInstance();
        }
        // commitNow runs the replacement synchronously, so the new screen is attached by the time
        // onClick returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, screen).commitNow();
    }
}
