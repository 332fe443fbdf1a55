/*
 * Renders one definition as an HTML page in a WebView and lets the user mark it as a favorite or
 * share it. onCreate reads the definition row by the definitionID extra and turns the optional
 * fields into HTML fragments. It fills the placeholders of an asset template with them and loads
 * the result with the asset html folder as base URL, so relative resources resolve. The toggle is
 * set from the database before its listener is attached. Word and definition are kept in fields
 * for the share text.
 */
package com.beldario.wordfinder.presentation.screens;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.beldario.wordfinder.R;
import com.beldario.wordfinder.databinding.ActivityDefinitionBinding;
import com.beldario.wordfinder.persistence.DatabaseManager;
import com.beldario.wordfinder.presentation.utils.TextProvider;

import java.util.ArrayList;

public class WordDefinitionActivity extends AppCompatActivity {

    private ActivityDefinitionBinding binding;

    private int definitionID;
    private DatabaseManager model;
    private String word, definition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_definition);
        binding.setView(this);

        // A missing extra gives 0; if no row matches, onCreate returns early, leaving the page
        // empty and the favorites toggle without a listener.
        definitionID = getIntent().getIntExtra("definitionID", 0);

        model = DatabaseManager.getInstance(this);

        Cursor c = model.getDefinition(definitionID);
        if(c.getCount() == 0) {
            c.close();
            return;
        }
        c.moveToFirst();
        word = c.getString(c.getColumnIndex("inupiat"));
        definition = c.getString(c.getColumnIndex("definition"));
        String ethnicGroup = c.getString(c.getColumnIndex("ethnic_group"));
        String sampleSentence = c.getString(c.getColumnIndex("sample_sentence"));
        // Empty defaults make each unused placeholder be replaced by nothing.
        String audioSample = "", imageSample = "", alternateSpellings = "";
        // Flags are stored as text; only the exact string YES turns on the audio or image block.
        boolean hasAudio = c.getString(c.getColumnIndex("audio")).equals("YES");
        boolean hasImage = c.getString(c.getColumnIndex("image")).equals("YES");
        c.close();
        /**
         * audio and image samples are named after the definitionID - <definitionID>.m4a and <definitionID>.jpg
         */

        checkWordExisting();

        // if definition is empty, show a placeholder instead
        if(TextUtils.isEmpty(definition.trim())){
            // The definition goes into the page as raw HTML, so the placeholder is markup; the
            // same value is used for the share text.
            definition = "<p><em style=\"color: gray;\">No definition has been entered yet</em></p>";
        }
        // if sample sentence doesn't exist in the db... it won't be shown
        if(!TextUtils.isEmpty(sampleSentence.trim())){
            // Only a non-blank sentence is wrapped in a block; a blank one is inserted unchanged
            // and shows nothing visible.
            sampleSentence = "<div class=\"block\">sample sentence: " + sampleSentence + "</div>";
        }

        if(hasAudio){
            String sample = "http://contents.dictionary.example/" + definitionID + ".m4a";
            audioSample = "<div class=\"audio-instance block\"><audio src=\""+sample+"\"></audio><div class=\"audio-player-controls\"><div class=\"audio-controls\"><div class=\"audio-description\">audio sample:</div><div class=\"audio-toggle-button loading\"></div></div></div></div>";
        }
        if(hasImage){
            imageSample = "<div id=\"imgcontainer\" style=\"width:100%\" class=\"block\"><img src=\"http://contents.dictionary.example/" + definitionID + ".jpg\" /></div>";
        }
        // Each row holds one spelling in column 0; the cursor variable is reused after the first
        // one was closed.
        c = model.getAlternateSpellings(definitionID);
        int len = c.getCount();
        if(len > 0) {
            c.moveToFirst();
            ArrayList<String> alternates = new ArrayList<String>();
            while(!c.isAfterLast()) {
                alternates.add(c.getString(0));
                c.moveToNext();
            }

            // The em tags in the separator plus the outer em pair italicise each spelling on its
            // own, e.g. [a, b] becomes <em>a</em>, <em>b</em>.
            String spellings = TextUtils.join("</em>, <em>", alternates);
            alternateSpellings = "<div class=\"block\">alternate spelling: <p><em>" + spellings + "</em></p></div>";
        }
        c.close();

        binding.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Passing false clears the in-memory cache but keeps cached files on disk.
        binding.webView.clearCache(false);
        WebSettings settings = binding.webView.getSettings();
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);

        // open assets html file, then replace the elements...
        TextProvider textProvider = TextProvider.getInstance(this);
        String htmlString = textProvider.getFile("html/definition.html");

        // String.replace swaps literal text, not a regex, and fills every occurrence of each
        // token.
        htmlString = htmlString.replace("%INUPIAT%", word).replace("%ETHNICGROUP%", ethnicGroup);
        htmlString = htmlString.replace("%DEFINITION%", definition);
        htmlString = htmlString.replace("%SAMPLE_SENTENCE%", sampleSentence).replace("%ALTERNATE_SPELLINGS%", alternateSpellings).replace("%AUDIO%", audioSample);
        htmlString = htmlString.replace("%IMAGE%", imageSample);

        // display the document
        binding.webView.loadDataWithBaseURL("file:///android_asset/html/", htmlString, "text/html", "UTF-8", null);

        // Attached after checkWordExisting so the initial setChecked does not fire it and add or
        // remove the favorite again.
        binding.toggleBtnFavourites.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(!isChecked) {
                removeFromFavourites();
            } else {
                addToFavourites();
            }
        });

    }

    private void checkWordExisting() {

        if(model.favoriteExists(definitionID))
            binding.toggleBtnFavourites.setChecked(true);
        else
            binding.toggleBtnFavourites.setChecked(false);
    }

    public void addToFavourites() {
        model.addFavorite(definitionID);
        showToast("This word has been added to your Favorites list");
    }

    public void removeFromFavourites() {
        model.removeFavorite(definitionID);
        showToast("This word has been removed from your Favorites list");
    }


    public void shareWord(){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, getSharingText());
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Inupiat Wordfinder");
        try {
            // If no app can receive the share, the ActivityNotFoundException is reported by a
            // toast.
            startActivity(Intent.createChooser(shareIntent, "Share this Word"));
        } catch (ActivityNotFoundException ex) {
            showToast("There are no clients installed.");
        }
    }

    private String getSharingText() {
        String word_html = word + " : " + definition + "\r\n";
        String links_html = "http://share.dictionary.example/A/definition/" + definitionID + "\r\n";
        String share_text = "I found this item_list_word in the Inupiat Wordfinder app:\r\n" + word_html + links_html + "#inupiat-wordfinder\r\n";
        // Html.fromHtml turns the markup the definition may carry, e.g. the placeholder's p and em
        // tags, into plain text; when parsed as HTML the CRLF breaks become ordinary whitespace.
        return Html.fromHtml(share_text).toString();
    }

    private void showToast(String msg) {

        // Uses the application context, so the toast is not tied to this activity.
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called from the layout through the bound view reference.
     */
    public void onArrowBackClicked() {
        finish();
    }
}
