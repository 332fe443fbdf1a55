/*
 * Drives the dictionary screens under Robolectric: each test opens the main screen through
 * AppTestSupport.mainScreen, acts on its views, and checks either what is shown or the intent the
 * app asked to start, read back with nextStarted. IDs such as word 4 (snow, with two definitions)
 * and definition 1 (qimmiq, dog) come from the dictionary loaded for the tests, so changing that
 * data changes the expected numbers. dailyWordWith swaps in a one-word dictionary. The helpers at
 * the end read text from views and list rows.
 */
package com.beldario.wordfinder;

import static com.beldario.wordfinder.AppTestSupport.mainScreen;
import static com.beldario.wordfinder.AppTestSupport.nextStarted;
import static com.beldario.wordfinder.AppTestSupport.open;
import static com.beldario.wordfinder.AppTestSupport.tap;
import static com.beldario.wordfinder.AppTestSupport.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.beldario.wordfinder.persistence.DatabaseManager;
import com.beldario.wordfinder.presentation.screens.DefinitionSelectionActivity;
import com.beldario.wordfinder.presentation.screens.MainActivity;
import com.beldario.wordfinder.presentation.screens.WordDefinitionActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The dictionary screens, from the word of the day to picking one of a word's definitions, run
 * from the main screen with the bundled dictionary loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryScreensTest {

    @Test
    public void theWordOfTheDayShowsAndOpensItsDefinition() throws Exception {
        MainActivity main = mainScreen();
        // The daily word is read straight from the database, so the test does not fix which word
        // it is; column 0 is taken as the definition ID that the tap must send.
        Cursor daily = DatabaseManager.getInstance(main).fetchDailyWord();
        daily.moveToFirst();

        assertEquals(daily.getString(daily.getColumnIndex("inupiat")), text(main, R.id.daily_word));
        main.findViewById(R.id.definition_container).performClick();
        // The tap goes to the container, not the word's own view; -1 marks a missing extra, so it
        // can never equal a real ID.
        assertEquals(daily.getInt(0), nextStarted().getIntExtra("definitionID", -1));
    }

    @Test
    public void theWordOfTheDaysDefinitionIsCutAt80CharactersAndLeftOutWhenEmpty() throws Exception {
        // The main screen is opened once first; dailyWordWith then replaces the dictionary and
        // opens a second main screen.
        mainScreen();
        // new char[100] holds 100 '\0' characters, so the replace yields 100 'a's; the expected
        // text is the first 80 of them plus "...", 83 characters in all.
        String long100 = new String(new char[100]).replace('\0', 'a');
        assertEquals(long100.substring(0, 80) + "...", text(dailyWordWith(long100), R.id.daily_definition));
        // A definition of a single space counts as empty: the word still shows, but the test
        // expects no daily_definition view at all, not just blank text.
        MainActivity empty = dailyWordWith(" ");
        assertEquals("aniu", text(empty, R.id.daily_word));
        assertNull(empty.findViewById(R.id.daily_definition));
    }

    @Test
    public void searchListsWordsByPrefixInTheChosenLanguageAndOpensThem() throws Exception {
        MainActivity main = mainScreen();
        EditText box = main.findViewById(R.id.search_box);
        ListView results = main.findViewById(R.id.search_returns);

        // "Sn" matches only snow, which has two definitions, so its row opens the selection screen
        // with a wordID rather than a definition.
        box.setText("Sn");
        assertEquals(1, results.getAdapter().getCount());
        tapRow(results, 0);
        Intent selection = nextStarted();
        assertEquals(DefinitionSelectionActivity.class.getName(), selection.getComponent().getClassName());
        assertEquals(4, selection.getIntExtra("wordID", -1));

        // The row for "dog" sends definitionID 1 instead of a wordID.
        box.setText("dog");
        tapRow(results, 0);
        assertEquals(1, nextStarted().getIntExtra("definitionID", -1));

        // A prefix that matches nothing shows the no-results notice.
        box.setText("zzz");
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_results_notice).getVisibility());

        // The first child of the main container's second child is the language switch; after it,
        // "qa" is matched in the other language and its single row sends definition 5.
        ViewGroup column = main.findViewById(R.id.main_container);
        ((ViewGroup) column.getChildAt(1)).getChildAt(0).performClick();
        box.setText("qa");
        assertEquals(1, results.getAdapter().getCount());
        tapRow(results, 0);
        assertEquals(5, nextStarted().getIntExtra("definitionID", -1));

        // Clearing the box brings back the daily word and hides the results.
        box.setText("");
        assertEquals(View.VISIBLE, main.findViewById(R.id.daily_word_container).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.search_returns_container).getVisibility());
    }

    @Test
    public void browseListsEveryWordInEitherLanguageWhileAProgressDialogShows() throws Exception {
        MainActivity main = mainScreen();
        // The list gets its adapter only some time after the tab opens, so the progress dialog is
        // checked first and waitFor polls until the adapter is set.
        main.findViewById(R.id.tab_browse).performClick();
        ListView words = main.findViewById(R.id.word_list);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        AppTestSupport.waitFor(() -> words.getAdapter() != null);
        // There are 10 rows in the first language, and the dialog must be gone once they are
        // shown.
        assertEquals(10, words.getAdapter().getCount());
        assertTrue(!progress.isShowing());

        // Rows are found by label prefix, so the test does not depend on row order; snow sends its
        // word ID, as it does in search.
        tapRow(words, indexOf(words, "snow"));
        assertEquals(4, nextStarted().getIntExtra("wordID", -1));

        ViewGroup column = main.findViewById(R.id.main_container);
        ((ViewGroup) column.getChildAt(1)).getChildAt(0).performClick();
        // The same switch as in search reloads the list in the other language, which has 11 rows;
        // waitFor is needed because the count changes only after the reload.
        AppTestSupport.waitFor(() -> words.getAdapter().getCount() == 11);
        tapRow(words, indexOf(words, "qanik"));
        assertEquals(5, nextStarted().getIntExtra("definitionID", -1));
    }

    @Test
    public void theDefinitionPageFillsItsTemplateAndClosesOnBack() throws Exception {
        mainScreen();
        WordDefinitionActivity page = open(definition(1));
        // The page renders HTML through WebView.loadDataWithBaseURL, and Robolectric's shadow
        // keeps the last data loaded, which is read back here.
        String html = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<h1>qimmiq</h1>"));
        assertTrue(html.contains("<div class=\"definition\">dog</div>"));
        assertTrue(html.contains("<em>qipmiq</em>"));
        // The audio source is built from the definition ID.
        assertTrue(html.contains("<audio src=\"http://contents.dictionary.example/1.m4a\">"));
        // (?s) lets . cross line breaks, so the whole page is checked: no %NAME% placeholder, such
        // as %INUPIAT% from the template, may be left unreplaced.
        assertTrue(!html.matches("(?s).*%[A-Z_]+%.*"));

        // Definition 8 has no definition text, so the page shows a notice in its place.
        WordDefinitionActivity empty = open(definition(8));
        assertTrue(shadowOf((WebView) empty.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data
                .contains("No definition has been entered yet"));

        // tap finds the control by its label; the page finishing is the only effect checked.
        tap(page, "Back");
        assertTrue(page.isFinishing());
    }

    @Test
    public void favoritesAreAddedOnTheDefinitionPageListedOpenedAndRemoved() throws Exception {
        MainActivity main = mainScreen();
        WordDefinitionActivity page = open(definition(1));
        ToggleButton toggle = page.findViewById(R.id.toggle_btn_favourites);
        toggle.performClick();
        assertEquals("This word has been added to your Favorites list", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.tab_favorites).performClick();
        ListView favorites = main.findViewById(R.id.favorites_list);
        assertEquals(1, favorites.getAdapter().getCount());
        // A favorites row reads "word - definition".
        assertEquals("qimmiq - dog", rowText(favorites, 0));
        tapRow(favorites, 0);
        assertEquals(1, nextStarted().getIntExtra("definitionID", -1));

        // Long press removes it, and the long press is not also taken as a tap.
        assertTrue(favorites.getAdapter().getView(0, null, favorites).performLongClick());
        assertEquals(0, favorites.getAdapter().getCount());
        assertEquals(null, nextStarted());

        // A page opened after the removal reads the favorite state again, so its toggle starts
        // unchecked.
        WordDefinitionActivity again = open(definition(1));
        ToggleButton saved = again.findViewById(R.id.toggle_btn_favourites);
        assertTrue(!saved.isChecked());
        // Two taps add the favorite and remove it again; the latest toast is the removal, and
        // definition 1 is no longer stored as a favorite.
        saved.performClick();
        saved.performClick();
        assertEquals("This word has been removed from your Favorites list", ShadowToast.getTextOfLatestToast());
        assertTrue(!DatabaseManager.getInstance(main).favoriteExists(1));
    }

    @Test
    public void sharingOffersTheWordWithItsDefinitionAndLinkOrSaysNoAppTakesIt() throws Exception {
        mainScreen();
        WordDefinitionActivity page = open(definition(1));
        tap(page, "Share");
        // Sharing goes through a chooser, and the text to share is on the intent wrapped in its
        // EXTRA_INTENT.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text joins word and definition with " : " and adds a link that ends in the
        // definition ID.
        assertTrue(text.contains("qimmiq : dog"));
        assertTrue(text.contains("http://share.dictionary.example/A/definition/1"));

        // With checkActivities on, Robolectric makes startActivity throw ActivityNotFoundException
        // when no activity resolves the intent, and none does here, so the app shows its toast for
        // that case.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(page, "Share");
        assertEquals("There are no clients installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contributeSendsAnEmailAndItsButtonHidesWhileTyping() throws Exception {
        MainActivity main = mainScreen();
        View contribute = main.findViewById(R.id.contribute_button);
        contribute.performClick();
        // The email is also wrapped in a chooser; its type and recipient are read off the inner
        // intent.
        Intent email = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertEquals("contribute@wordfinder.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // As with sharing, no activity resolves the intent, so the app shows a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        contribute.performClick();
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());

        EditText box = main.findViewById(R.id.search_box);
        // Any text in the search box hides the contribute button, and the keyboard's Done action
        // brings it back.
        box.setText("a");
        assertEquals(View.GONE, contribute.getVisibility());
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(View.VISIBLE, contribute.getVisibility());
    }

    @Test
    public void theSelectionScreenListsAWordsDefinitionsUnderItsEnglishTitle() throws Exception {
        mainScreen();
        // The selection screen is opened directly with word 4 rather than through search.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefinitionSelectionActivity.class).putExtra("wordID", 4);
        Activity selection = open(intent);
        // The title is the word's English text.
        assertEquals("snow", text(selection, R.id.toolbar_title));
        ListView definitions = selection.findViewById(R.id.word_list);
        assertEquals(2, definitions.getAdapter().getCount());

        // Each row opens its own definition; qanik is definition 5 here as well, as in search and
        // browse.
        tapRow(definitions, indexOf(definitions, "qanik"));
        assertEquals(5, nextStarted().getIntExtra("definitionID", -1));
        selection.findViewById(R.id.iv_arrow_back).performClick();
        assertTrue(selection.isFinishing());
    }

    /** Opens the main screen on a dictionary whose one daily word has that definition. */
    private static MainActivity dailyWordWith(String definition) throws Exception {
        // The JSON is built by concatenation, so the definition must not contain quotes or
        // backslashes. Definition 4 is the only daily definition, and word 4 points to it, so the
        // main screen has no other word to show.
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).saveDictionaryData(new JSONObject(
                "{\"last_modified\":\"1\",\"daily_definitions\":[\"4\"],\"dictionary\":{\"words\":{\"4\":"
                        + "{\"english\":\"snow\",\"definitions\":[4]}},\"definitions\":{\"4\":{\"definition\":\"" + definition
                        + "\",\"inupiat\":\"aniu\",\"ethnic_group\":\"\",\"sample_sentence\":\"\",\"alternate_spellings\":[]}}}}"));
        AppTestSupport.resetApp(AppTestSupport.NO_SERVER);
        return open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /**
     * Builds the intent that open turns into the definition page for that ID.
     */
    private static Intent definition(int id) {
        return new Intent(RuntimeEnvironment.getApplication(), WordDefinitionActivity.class).putExtra("definitionID", id);
    }

    /**
     * The view must exist and be a TextView; otherwise this throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fresh row with no view to reuse and reads its tv_word label, so what is on screen
     * at that moment does not matter.
     */
    private static String rowText(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_word)).getText().toString();
    }

    /**
     * Returns the first row whose label starts with the given label, so "snow" also matches a
     * longer label; if no row matches, the test fails with the label named.
     */
    private static int indexOf(ListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (rowText(list, i).startsWith(label)) {
                return i;
            }
        }
        throw new AssertionError(label + " not listed");
    }
}
