/*
 * Shows the Iñupiat entries that define one English word and opens the tapped one. The word ID
 * comes from an Intent extra, or 0 when absent. Its English text titles the toolbar of the reused
 * browse layout, and fetchSelectInupiat supplies the rows. When no rows match, the method logs,
 * closes the cursor and returns before any list or back-arrow handler is attached.
 */
package com.beldario.wordfinder.presentation.screens;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;

import com.beldario.wordfinder.R;
import com.beldario.wordfinder.databinding.FragmentBrowseBinding;
import com.beldario.wordfinder.persistence.DatabaseManager;
import com.beldario.wordfinder.presentation.adapters.WordListAdapter;

public class DefinitionSelectionActivity extends Activity {

    private FragmentBrowseBinding binding;

    private int wordID;

    private DatabaseManager model;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.fragment_browse);
        wordID = getIntent().getIntExtra("wordID", 0);

        model = DatabaseManager.getInstance(this);
        String title = model.getEnglishById(wordID);
        binding.toolbarTitle.setText(title);

        Cursor c = model.fetchSelectInupiat(wordID);
        if(c.getCount() == 0) {
            Log.d("DEFINITIONS", "definitions not found, wordID=" + wordID);
            c.close();
            return;
        }

        WordListAdapter adapter = new WordListAdapter(this, c);
        binding.wordList.setAdapter(adapter);

        adapter.setListener((position, itemID) -> {

            Intent i = new Intent(DefinitionSelectionActivity.this, WordDefinitionActivity.class);
            // The adapter's item ID is forwarded as the definitionID that WordDefinitionActivity
            // reads.
            i.putExtra("definitionID", itemID);
            startActivity(i);
        });

        binding.ivArrowBack.setOnClickListener(v -> {
            finish();
        });
    }
}
