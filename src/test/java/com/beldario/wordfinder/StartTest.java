/*
 * Checks the app's start and the main screen's tabs, with each test starting from a reset app and
 * no server. startApp runs the launcher and returns the intent it ended on, and open turns that
 * intent into the main screen. The tab test keeps the search fragment's view before switching
 * away, so that it can check that going back to search reuses both the fragment and its view.
 */
package com.beldario.wordfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.view.View;

import com.beldario.wordfinder.persistence.DatabaseManager;
import com.beldario.wordfinder.presentation.screens.BrowseWordsFragment;
import com.beldario.wordfinder.presentation.screens.FavoritesFragment;
import com.beldario.wordfinder.presentation.screens.MainActivity;
import com.beldario.wordfinder.presentation.screens.search.SearchWordsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start and the main screen's tabs without a server: the launcher fills the dictionary and
 * opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetApp(AppTestSupport.NO_SERVER);
    }

    @Test
    public void withoutNetworkTheLauncherFillsTheBundledDictionaryAndOpensTheMainScreen() throws Exception {
        Intent main = AppTestSupport.startApp();

        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Word 4 has two definitions in the bundled dictionary, so two rows show that the
        // dictionary was filled; verifyDatabase must also pass.
        Cursor snow = DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).fetchSelectInupiat(4);
        assertEquals(2, snow.getCount());
        assertTrue(DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).verifyDatabase());
    }

    @Test
    public void theMainScreenSwitchesBetweenSearchBrowseAndFavorites() throws Exception {
        MainActivity main = AppTestSupport.open(AppTestSupport.startApp());
        View searchView = shown(main).getView();
        assertTrue(shown(main) instanceof SearchWordsFragment);

        main.findViewById(R.id.tab_browse).performClick();
        assertTrue(shown(main) instanceof BrowseWordsFragment);
        // The browse tab is disabled while its own screen is shown.
        assertFalse(main.findViewById(R.id.tab_browse).isEnabled());

        main.findViewById(R.id.tab_favorites).performClick();
        assertTrue(shown(main) instanceof FavoritesFragment);

        main.findViewById(R.id.tab_search).performClick();
        // newInstance returns the very fragment already shown, so search is one shared instance
        // rather than a new one for each tap.
        assertSame(SearchWordsFragment.newInstance(), shown(main));
        // The search screen hands back the view it kept, now shown again in the container.
        assertSame(searchView, shown(main).getView());
        assertSame(main.findViewById(R.id.container), searchView.getParent());
    }

    /**
     * Gets the fragment placed in the container, which each tab switch replaces.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
