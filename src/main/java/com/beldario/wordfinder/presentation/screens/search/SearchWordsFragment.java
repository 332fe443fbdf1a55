/*
 * Main search screen. It shows a daily word from the local database until the user types, then
 * lists matching words in Iñupiat or English and opens their definitions. All setup happens once
 * in onCreateView, guarded by the binding field, and newInstance returns one shared instance, so
 * the view and its listeners are reused rather than rebuilt. Search box events call showResults
 * and dispatch keyboardShown or keyboardHidden through the shared EventDispatcher, whose listeners
 * toggle the contribute button. The language control calls back through onSelectionChanged, which
 * reruns the search.
 */
package com.beldario.wordfinder.presentation.screens.search;

import android.arch.lifecycle.ViewModelProviders;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.beldario.wordfinder.R;
import com.beldario.wordfinder.databinding.FragmentSearchBinding;
import com.beldario.wordfinder.persistence.DatabaseManager;
import com.beldario.wordfinder.persistence.FileManager;
import com.beldario.wordfinder.persistence.SharedPreferencesManager;
import com.beldario.wordfinder.persistence.eventdispatcher.Event;
import com.beldario.wordfinder.persistence.eventdispatcher.EventDispatcher;
import com.beldario.wordfinder.persistence.network.ApiService;
import com.beldario.wordfinder.persistence.network.Requests;
import com.beldario.wordfinder.persistence.repositories.ManifestRepository;
import com.beldario.wordfinder.presentation.adapters.WordListAdapter;
import com.beldario.wordfinder.presentation.screens.DefinitionSelectionActivity;
import com.beldario.wordfinder.presentation.screens.WordDefinitionActivity;
import com.beldario.wordfinder.presentation.screens.learnTheBasics.LearnTheBasicsActivity;
import com.beldario.wordfinder.presentation.views.SegmentedControl;

public class SearchWordsFragment extends Fragment implements SegmentedControl.SelectionChangeHandler {

    /**
     * Option values registered with the SegmentedControl and compared with getValue in showResults
     * to pick which query runs.
     */
    public static final int ENGLISH = 1;
    public static final int INUPIAT = 2;

    /**
     * Holds the instance that every newInstance call after the first returns.
     */
    private static SearchWordsFragment fragment;

    private DatabaseManager model;
    private SearchViewModel viewModel;
    private SegmentedControl searchLanguage;
    private String inupiat;
    private String definition;
    private FragmentSearchBinding binding;

    public static SearchWordsFragment newInstance() {
        if (fragment == null) {
            fragment = new SearchWordsFragment();
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Everything inside runs only on the first view creation; later calls return the already
        // built root with its listeners intact.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search, container, false);
            binding.setView(this);
            initViewModel();
            // Observes with the activity as lifecycle owner, so updates follow the activity's
            // lifecycle rather than this fragment's view.
            viewModel.getLoading().observe(getActivity(), loading -> {
                binding.setProgress(loading);
            });
            // Starts fetching the manifest; the progress flag in the binding follows the loading
            // LiveData.
            viewModel.loadManifest();

            model = DatabaseManager.getInstance(getActivity());

            // The control is built in code and inserted at child index 1 of mainContainer, so it
            // sits right after that container's first child.
            searchLanguage = new SegmentedControl(getActivity());
            searchLanguage.addOption("Iñupiat", INUPIAT);
            searchLanguage.addOption("English", ENGLISH);
            searchLanguage.setSelection(ENGLISH);
            searchLanguage.setOnChangedHandler(this);
            binding.mainContainer.addView(searchLanguage, 1);
            binding.mainContainer.invalidate();

            //let's grab a daily word
            Cursor dailyWordRow = model.fetchDailyWord();

            // Only the first row is read, and its columns are looked up by name.
            dailyWordRow.moveToFirst();
            inupiat = dailyWordRow.getString(dailyWordRow.getColumnIndex("inupiat"));

            binding.dailyWord.setText(inupiat);

            definition = dailyWordRow.getString(dailyWordRow.getColumnIndex("definition"));

            // Converts the stored HTML to plain text, so markup is not shown and the blank check
            // below sees only visible text.
            definition = Html.fromHtml(definition).toString();

            // A definition that is blank after trimming has its view removed from the parent
            // rather than hidden, and both containers are asked to lay out again.
            if (definition.trim().equals("")) {
                ViewGroup dailyParent = ((ViewGroup) binding.dailyDefinition.getParent());
                dailyParent.removeView(binding.dailyDefinition);
                binding.mainContainer.requestLayout();
                binding.dailyWordContainer.requestLayout();
            } else {
                // Definitions longer than 80 characters are cut to the first 80 plus an ellipsis,
                // so 120 characters become 83; exactly 80 stays unchanged.
                if (definition.length() > 80) {
                    definition = definition.substring(0, 80) + "...";
                }
                binding.dailyDefinition.setText(definition);
            }

            // The row's _ID is kept on the link's tag for the click handler below, which reads it
            // back through toString and parseInt as the same int.
            binding.dailyWordLink.setTag(dailyWordRow.getInt(dailyWordRow.getColumnIndex(BaseColumns._ID)));
            // The cursor is closed only after all three columns have been read.
            dailyWordRow.close();

            binding.definitionContainer.setOnClickListener(v -> {
                int definitionID = Integer.parseInt(binding.dailyWordLink.getTag().toString());
                Intent intent = new Intent(getActivity(), WordDefinitionActivity.class);
                intent.putExtra("definitionID", definitionID);
                startActivity(intent);
            });

            // Builds a message/rfc822 send intent and shows a chooser; when no app can take it,
            // startActivity throws ActivityNotFoundException, which becomes a short toast.
            binding.contributeButton.setOnClickListener((View v) -> {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);

                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contribute@wordfinder.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "I'm contributing this item_list_word from the I\ufffdupiat Word Finder app");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "I\ufffdupiat Word: \r\nDefinition:");

                try {
                    startActivity(Intent.createChooser(emailIntent, "Contribute"));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            });

            // The dispatcher is a shared singleton, so the listeners added here stay registered
            // with it after this method returns.
            EventDispatcher dispatcher = EventDispatcher.getInstance();

            //keyboard hidden: show the contribute button
            dispatcher.addEventListener("keyboardHidden", event -> {
                binding.contributeButton.setVisibility(View.VISIBLE);
            });

            //keyboard shown: hide the contribute button
            dispatcher.addEventListener("keyboardShown", event -> {
                binding.contributeButton.setVisibility(View.GONE);
            });

            // Every text change reruns the search, then signals keyboardShown so the contribute
            // button stays hidden while typing.
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    showResults();
                }

                @Override
                public void afterTextChanged(Editable s) {
                    dispatcher.dispatchEvent(new Event("keyboardShown"));
                }
            };

            //add our event handlers
            binding.searchBox.addTextChangedListener(watcher);

            // Gaining focus alone counts as the keyboard appearing; losing focus dispatches
            // nothing.
            binding.searchBox.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    dispatcher.dispatchEvent(new Event("keyboardShown"));
                }
            });

            // A tap also refreshes results, so tapping a box that already holds text shows its
            // matches again.
            binding.searchBox.setOnClickListener(v -> {
                dispatcher.dispatchEvent(new Event("keyboardShown"));
                showResults();
            });

            // On Done or Next the keyboard is hidden, keyboardHidden brings the contribute button
            // back and results are refreshed; returning false leaves the editor's default action
            // handling in place.
            binding.searchBox.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(binding.searchBox.getWindowToken(), 0);

                    dispatcher.dispatchEvent(new Event("keyboardHidden"));

                    showResults();
                }
                return false;
            });
        }
        return binding.getRoot();

    }

    private void initViewModel() {
        Requests requests = ApiService.getService().create(Requests.class);
        SearchFactory factory = new SearchFactory(new ManifestRepository(requests, new FileManager(getActivity()),
                new SharedPreferencesManager(getActivity())));
        viewModel = ViewModelProviders.of(this, factory).get(SearchViewModel.class);
    }

    /**
     * Switches between the daily word and the result list based on the trimmed text, so a term of
     * only spaces counts as empty and brings the daily word back. For a real term it queries by
     * the selected language, shows either the no-results notice or the list, and installs a fresh
     * WordListAdapter over the new cursor on every call.
     */
    public void showResults() {

        String searchTerm = binding.searchBox.getText().toString().trim();

        boolean ready = false;

        if (searchTerm.length() > 0) {
            ready = true;
        }

        if (ready) {
            binding.dailyWordContainer.setVisibility(View.GONE);
            binding.searchReturnsContainer.setVisibility(View.VISIBLE);

            binding.searchReturnsContainer.invalidate();

            //where to look?
            Cursor results;
            if (searchLanguage.getValue() == INUPIAT) {
                results = model.getInupiatSearch(searchTerm);
            } else {
                results = model.getEnglishSearch(searchTerm);
            }

            // With zero rows the list is hidden and the notice shown, but the adapter is still set
            // over the empty cursor.
            if (results.getCount() == 0) {
                binding.noResultsNotice.setVisibility(View.VISIBLE);
                binding.searchReturns.setVisibility(View.GONE);
            } else {
                binding.noResultsNotice.setVisibility(View.GONE);
                binding.searchReturns.setVisibility(View.VISIBLE);
            }
            //let's update the list view
            WordListAdapter adapter = new WordListAdapter(getActivity(), results);
            // The language is read again at click time: Iñupiat rows carry a definition ID that
            // opens directly, while English rows carry a word ID that must first be resolved to
            // its definitions.
            adapter.setListener((position, itemID) -> {
                if (searchLanguage.getValue() == INUPIAT) {
                    Intent intent = new Intent(getActivity(), WordDefinitionActivity.class);
                    intent.putExtra("definitionID", itemID);
                    startActivity(intent);
                } else {
                    //check whether the selected word has multiple definitions
                    Cursor definitionIDs = model.getDefinitionIDsByWordID(itemID);
                    // A word with more than one definition, say three, goes to
                    // DefinitionSelectionActivity with its word ID; otherwise the first column of
                    // the first row is opened as the single definition.
                    if (definitionIDs.getCount() > 1) {
                        //multiple
                        Intent intent = new Intent(getActivity(), DefinitionSelectionActivity.class);
                        intent.putExtra("wordID", itemID);
                        startActivity(intent);
                    } else {
                        //just the one
                        definitionIDs.moveToFirst();
                        int definitionID = definitionIDs.getInt(0);
                        Intent intent = new Intent(getActivity(), WordDefinitionActivity.class);
                        intent.putExtra("definitionID", definitionID);
                        startActivity(intent);
                    }
                    // Closed after whichever branch ran, once its value has been used.
                    definitionIDs.close();
                }
            });
            binding.searchReturns.setAdapter(adapter);
            binding.listViewContainer.requestLayout();
            binding.searchReturnsContainer.requestLayout();
        } else {
            binding.dailyWordContainer.setVisibility(View.VISIBLE);
            binding.searchReturnsContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Switching language reruns the current search; with an empty box the daily word simply stays
     * shown.
     */
    @Override
    public void onSelectionChanged() {
        this.showResults();
    }

    public void onLearnTheBasicsCardClicked() {
        Intent intent = new Intent(getActivity(), LearnTheBasicsActivity.class);
        startActivity(intent);
    }
}
