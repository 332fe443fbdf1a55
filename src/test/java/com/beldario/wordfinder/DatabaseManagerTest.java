/*
 * Checks DatabaseManager against a tiny dictionary written by save: word 1 "dog" with definition
 * 1, and word 2 " snow" with definitions 2 and 3. Each test resets the app first, so getInstance
 * returns a manager for the current application. save rewrites the dictionary data, and only its
 * list of daily ids varies between calls.
 */
package com.beldario.wordfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.beldario.wordfinder.persistence.DatabaseManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The dictionary rules that the search, browse, word of the day and favorites screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    private DatabaseManager db;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetApp(AppTestSupport.NO_SERVER);
        db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theDailyWordCyclesThroughTheDailyIdsAndFallsBackToTheFirstDefinition() throws Exception {
        // The rows come back in id order, and the day count picks one of them in turn.
        save("[\"3\",\"1\",\"2\"]");
        // The chosen id is column 0 of the cursor's first row.
        int chosen = first(db.fetchDailyWord());
        // The DAILY_WORD log line carries the day count after its '=' sign, and the test reads it
        // to predict the pick.
        String log = ShadowLog.getLogsForTag("DAILY_WORD").get(0).msg;
        int days = Integer.parseInt(log.substring(log.indexOf('=') + 1).trim());
        // For example, a day count of 7 gives 7 % 3 = 1, which picks the second row in id order,
        // id 2, although the ids were given as 3, 1, 2.
        assertEquals(new int[]{1, 2, 3}[days % 3], chosen);

        // An id with no definition row and an empty list both fall back to definition 1.
        save("[\"99\"]");
        assertEquals(1, first(db.fetchDailyWord()));
        save("[]");
        assertEquals(1, first(db.fetchDailyWord()));
    }

    @Test
    public void searchMatchesAPrefixInTheChosenLanguageOnly() throws Exception {
        save("[]");
        // "SN" finds " snow" despite the upper case and the leading space. "now" finds nothing, so
        // the match is a prefix match, and "an" finds nothing in English although it starts the
        // Inupiat word aniu.
        assertEquals(1, db.getEnglishSearch("SN").getCount());
        assertEquals(0, db.getEnglishSearch("now").getCount());
        assertEquals(0, db.getEnglishSearch("an").getCount());
        Cursor inupiat = db.getInupiatSearch("an");
        assertEquals(1, inupiat.getCount());
        // The Inupiat search finds aniu, whose definition id is 2.
        assertEquals(2, first(inupiat));
    }

    @Test
    public void anEnglishWordLinksToOneOrSeveralDefinitions() throws Exception {
        save("[]");
        // Word 2 links to definitions 2 and 3, so it has several, and the Inupiat selection lists
        // both of them.
        assertTrue(db.wordHasMultipleDefinitions(2));
        assertFalse(db.wordHasMultipleDefinitions(1));
        assertEquals(2, db.fetchSelectInupiat(2).getCount());
    }

    @Test
    public void aFavoriteIsAddedOnceAndOutlivesAReload() throws Exception {
        save("[]");
        // addFavorite returns true for a new id and false for an id already saved.
        assertTrue(db.addFavorite(3));
        assertFalse(db.addFavorite(3));
        // Saving the dictionary again must leave the saved favorite in place.
        save("[]");
        assertEquals(1, db.fetchFavorites().getCount());
        db.removeFavorite(3);
        assertFalse(db.favoriteExists(3));
    }

    private void save(String dailyIds) throws Exception {
        // The JSON shape matches what the server sends: last_modified, daily_definitions as an
        // array of strings, and words that map to arrays of definition ids.
        db.saveDictionaryData(new JSONObject("{\"last_modified\":\"1\",\"daily_definitions\":" + dailyIds + ","
                + "\"dictionary\":{\"words\":{\"1\":{\"english\":\"dog\",\"definitions\":[1]},"
                + "\"2\":{\"english\":\" snow\",\"definitions\":[2,3]}},"
                + "\"definitions\":{" + definition(1, "qimmiq") + "," + definition(2, "aniu") + "," + definition(3, "qanik") + "}}}"));
    }

    private static String definition(int id, String inupiat) {
        return "\"" + id + "\":{\"definition\":\"\",\"inupiat\":\"" + inupiat
                + "\",\"ethnic_group\":\"\",\"sample_sentence\":\"\",\"alternate_spellings\":[]}";
    }

    /**
     * Reads column 0 of the first row as an int, so the cursor must hold at least one row.
     */
    private static int first(Cursor cursor) {
        cursor.moveToFirst();
        return cursor.getInt(0);
    }
}
