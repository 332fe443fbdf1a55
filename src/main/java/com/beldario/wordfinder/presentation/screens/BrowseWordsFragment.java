/*
 * Lists every word in one language and routes a tapped entry to its definition. A SegmentedControl
 * picks the language, and each change calls requestResults. That shows a spinner, builds a
 * WordListAdapter over the matching cursor on a background thread, then attaches it to the list
 * and hides the spinner on the main thread. Tapping an Iñupiat row opens its definition directly,
 * while an English row is checked for its definition IDs and goes to a selection screen when it
 * has more than one. The view binding is kept across onCreateView calls, so setup and the first
 * query happen once per instance.
 */
package com.beldario.wordfinder.presentation.screens;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldario.wordfinder.R;
import com.beldario.wordfinder.databinding.FragmentBrowseBinding;
import com.beldario.wordfinder.persistence.DatabaseManager;
import com.beldario.wordfinder.presentation.adapters.WordListAdapter;
import com.beldario.wordfinder.presentation.views.SegmentedControl;

public class BrowseWordsFragment extends Fragment implements SegmentedControl.SelectionChangeHandler {

    private FragmentBrowseBinding binding;

    private DatabaseManager model;

    private SegmentedControl searchLanguage;

    /**
     * Option values given to addOption and compared with getValue; only INUPIAT is tested
     * explicitly, so any other value is handled as English.
     */
    public static final int INUPIAT = 2;
    public static final int ENGLISH = 1;

    private WordListAdapter adapter;
    private ProgressDialog pd;

    /**
     * Cached instance handed out by newInstance, so repeated calls return the same fragment with
     * its retained binding and adapter.
     */
    private static BrowseWordsFragment fragment;

    public static BrowseWordsFragment newInstance() {

        if(fragment == null) {
            fragment = new BrowseWordsFragment();
        }
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A non-null binding means the view was already built for this instance; the same root is
        // returned and no new query starts.
        if(binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_browse, container, false);
            binding.ivArrowBack.setVisibility(View.GONE);
            model = DatabaseManager.getInstance(getActivity());

            searchLanguage = new SegmentedControl(getActivity());
            searchLanguage.addOption("Iñupiat", INUPIAT);
            searchLanguage.addOption("English", ENGLISH);
            searchLanguage.setSelection(ENGLISH);
            searchLanguage.setOnChangedHandler(this);

            // Index 1 places the language control as the second child of mainContainer, after
            // whatever the layout puts first.
            binding.mainContainer.addView(searchLanguage, 1);
            requestResults();
        }
        return binding.getRoot();
    }

    private void startDefinitionActivity(int definitionID) {
        Intent i = new Intent(getActivity(), WordDefinitionActivity.class);
        i.putExtra("definitionID", definitionID);
        startActivity(i);
    }

    private void startDefinitionSelectionActivity(int wordID) {

        Intent i = new Intent(getActivity(), DefinitionSelectionActivity.class);
        i.putExtra("wordID", wordID);
        startActivity(i);
    }

    /**
     * The control is disabled while loading so a second request cannot overlap the running one;
     * the dialog is created once and reused.
     */
    private void showLoading() {
        searchLanguage.setClickable(false);
        if(pd == null) {
            pd = new ProgressDialog(getActivity());
            pd.setMessage("Loading...");
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        pd.show();
    }

    /**
     * Assumes showLoading has already created the dialog, which requestResults always does before
     * any result arrives.
     */
    private void hideLoading() {
        pd.dismiss();
        searchLanguage.setClickable(true);
    }

    /**
     * Cursor work runs in doInBackground, and the adapter is attached only in onPostExecute, on
     * the main thread, so views are touched only there.
     */
    private void requestResults() {
        showLoading();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                fetchResults();
                return null;
            }

            @Override
            protected void onPostExecute(Void param) {
                showResults();
            }

        }.execute();
    }

    private void fetchResults() {
        Cursor c;
        if(searchLanguage.getValue() == INUPIAT)
            c = model.fetchAllInupiat();
        else
            c = model.fetchAllEnglish();
        // Replaces the previous adapter; the list only sees it once showResults sets it.
        adapter = new WordListAdapter(getActivity(), c);
    }

    public void showResults() {
        hideLoading();
        binding.wordList.setAdapter(adapter);
        // The language is read when the row is tapped, so the branch follows the control's current
        // selection.
        adapter.setListener((position, itemID) -> {
            Cursor ids;
            int len = -1;
            if(searchLanguage.getValue() == INUPIAT) { // this is inupiat word, start definition activity directly
                startDefinitionActivity(itemID);
            } else { // this is an english word
                ids = model.getDefinitionIDsByWordID(itemID);
                len = ids.getCount();
                // For example, a word with 3 definition IDs opens the selector with the word ID,
                // while one with exactly 1 passes that single ID to WordDefinitionActivity.
                if(len > 1) { // there're more than one definitions, start definition selector activity
                    startDefinitionSelectionActivity(itemID);
                } else { // there's only one definition, get the definition id, start the definition activity directly
                    ids.moveToFirst();
                    int definitionID = ids.getInt(0);
                    startDefinitionActivity(definitionID);
                }
                // Only the English branch opens a cursor, so only it closes one, after its value
                // has been read.
                ids.close();
            }
        });
    }

    @Override
    public void onSelectionChanged() {
        // when user changes the language to search for, we should start a request to retrieve results
        requestResults();
    }

}
