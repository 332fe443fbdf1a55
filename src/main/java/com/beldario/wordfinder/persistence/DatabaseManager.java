/*
 * Stores a downloaded dictionary in a private SQLite database and answers the app's lookups from
 * it through one shared instance. saveDictionaryData rebuilds the daily_definitions, words,
 * definition_bridge, definitions and alternate_spellings tables from a JSON response, while
 * favorites is only created when missing. Words link to definitions through definition_bridge, so
 * most Inupiat queries join words, bridge and definitions, and many methods first collect
 * definition ids and then call getDefinitionsByIDs. Query methods return open cursors that the
 * caller must close; the helper methods close their own.
 */
package com.beldario.wordfinder.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;

import com.beldario.wordfinder.presentation.utils.Common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class DatabaseManager {
    private SQLiteDatabase db;
    private static DatabaseManager instance = null;

    /**
     * Keeps a single instance per process; once it exists, the context passed to later calls is
     * ignored.
     */
    public static DatabaseManager getInstance(Context context) {
        if (instance == null)
            instance = new DatabaseManager(context);
        return instance;
    }

    private DatabaseManager(Context context) {
        // Opens or creates the database file "db" in app-private storage; the connection stays
        // open as long as the instance lives.
        db = context.openOrCreateDatabase("db", Context.MODE_PRIVATE, null);
    }

    /**
     * Returns true only when all five listed tables exist and stops at the first missing one;
     * alternate_spellings is not among them.
     */
    public boolean verifyDatabase() {
        boolean result = false;

        String[] queryValues = {"daily_definitions", "words", "favorites", "definitions", "definition_bridge"};

        for (String queryValue : queryValues) {
            boolean valid = verifyTable(queryValue);

            if (!valid)
                return false;
            else
                result = true;
        }

        return result;
    }

    public boolean verifyTable(String tabName) {
        // Indexes share their table's tbl_name in sqlite_master, so DISTINCT folds a table and its
        // indexes into one row; any row means the table exists.
        Cursor c = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{tabName});

        boolean valid = false;

        if (c != null) {
            if (c.getCount() > 0)
                valid = true;
            else
                valid = false;
            c.close();
        }

        return valid;
    }

    public void saveDictionaryData(JSONObject JSONResponse) {
        // Create favorites table if it doesn't exist
        String query = "create table if not exists favorites (_id integer primary key);";
        db.execSQL(query);

        // One transaction covers all sections, and every exit path marks it successful, so rows
        // written before an exception in any section are still committed.
        db.beginTransaction();

        // daily_definitions
        JSONArray dailyDefinitions;

        try {
            // The array is read before the drop, so a response without daily_definitions leaves
            // the previous table untouched.
            dailyDefinitions = JSONResponse.getJSONArray("daily_definitions");
            query = "drop table if exists daily_definitions";
            db.execSQL(query);
            query = "create table daily_definitions (_id integer primary key);";
            db.execSQL(query);
            int ddl = dailyDefinitions.length();
            String ddi;
            int ddID;
            ContentValues cv;

            for (int j = 0; j < ddl; j++) {
                ddi = dailyDefinitions.getString(j);
                // Entries arrive as strings and must parse as integers; a non-numeric entry
                // throws, ending this loop but keeping the rows already inserted.
                ddID = Integer.parseInt(ddi);
                cv = new ContentValues();
                cv.put("_id", ddID);
                db.insert("daily_definitions", null, cv);
            }
        } catch (Exception e) {
        }

        // words
        JSONObject dictionary;

        try {
            // Without a dictionary object, the daily list is committed and the words, bridge and
            // definitions tables stay as they were.
            dictionary = JSONResponse.getJSONObject("dictionary");
        } catch (Exception e) {
            db.setTransactionSuccessful();
            db.endTransaction();
            return;
        }

        try {
            // Read before the drops, so a missing words object keeps the old words and
            // definition_bridge tables.
            JSONObject words = dictionary.getJSONObject("words");
            Iterator<String> wordsIterator = words.keys();

            query = "drop table if exists words";
            db.execSQL(query);
            query = "create table words (_id integer primary key, english text);";
            db.execSQL(query);

            query = "drop table if exists definition_bridge";
            db.execSQL(query);
            query = "create table definition_bridge (word_id integer, definition_id integer);";
            db.execSQL(query);

            String wordID, english;

            while (wordsIterator.hasNext()) {
                wordID = wordsIterator.next();

                JSONObject wordRow = words.getJSONObject(wordID);

                english = wordRow.getString("english").trim();

                ContentValues cv = new ContentValues();
                // Word ids are JSON keys and so strings; the integer primary key column stores
                // numeric text as integers.
                cv.put("_id", wordID);
                cv.put("english", english);

                db.insert("words", null, cv);

                /* Store our word to definition relationship*/
                JSONArray definitionIDs = wordRow.getJSONArray("definitions");

                int count = definitionIDs.length();
                int definitionID;

                for (int i = 0; i < count; i++) {
                    definitionID = definitionIDs.getInt(i);

                    ContentValues cv1 = new ContentValues();
                    cv1.put("word_id", wordID);
                    cv1.put("definition_id", definitionID);

                    db.insert("definition_bridge", null, cv1);
                }
            }

            // Create table indexes
            query = "create index word_idx on definition_bridge(word_id);";
            db.execSQL(query);
            query = "create index definition_idx on definition_bridge(definition_id);";
            db.execSQL(query);
        } catch (Exception e) {
        }

        // definitions
        JSONObject definitions;

        try {
            // A missing definitions object throws before the drops, keeping the previous
            // definitions and alternate_spellings tables.
            definitions = dictionary.getJSONObject("definitions");
            Iterator<String> definitionsIterator = definitions.keys();

            String definitionID, definitionHTML, inupiatWord, ethnicGroup, sampleSentence, audioAvailable, imageAvailable;

            query = "drop table if exists definitions";
            db.execSQL(query);
            // The alternate_spellings column is not filled here; spellings go to their own table
            // keyed by definition id.
            query = "create table definitions (_id integer primary key, definition text, inupiat text, ethnic_group text, sample_sentence text, alternate_spellings text, audio text, image text);";
            db.execSQL(query);

            query = "drop table if exists alternate_spellings";
            db.execSQL(query);
            query = "create table alternate_spellings (definition_id integer, alternate_spelling text);";
            db.execSQL(query);

            while (definitionsIterator.hasNext()) {
                definitionID = definitionsIterator.next();

                JSONObject definitionDetails = definitions.getJSONObject(definitionID);

                definitionHTML = definitionDetails.getString("definition");
                inupiatWord = definitionDetails.getString("inupiat").trim();
                ethnicGroup = definitionDetails.getString("ethnic_group");
                sampleSentence = definitionDetails.getString("sample_sentence");

                // Only the exact string "YES" counts; a missing key or any other value is stored
                // as "NO", and image follows the same rule.
                if (definitionDetails.has("audio") && definitionDetails.getString("audio").equals("YES"))
                    audioAvailable = "YES";
                else
                    audioAvailable = "NO";

                if (definitionDetails.has("image") && definitionDetails.getString("image").equals("YES"))
                    imageAvailable = "YES";
                else
                    imageAvailable = "NO";

                ContentValues cv = new ContentValues();
                cv.put("_id", definitionID);
                cv.put("definition", definitionHTML);
                cv.put("inupiat", inupiatWord);
                cv.put("ethnic_group", ethnicGroup);
                cv.put("sample_sentence", sampleSentence);
                cv.put("audio", audioAvailable);
                cv.put("image", imageAvailable);

                db.insert("definitions", null, cv);

                /* Store our alternate spellings */
                JSONArray alternateSpellings = definitionDetails.getJSONArray("alternate_spellings");

                int count = alternateSpellings.length();
                String alternateSpelling;

                for (int i = 0; i < count; i++) {
                    alternateSpelling = alternateSpellings.getString(i);

                    ContentValues cv1 = new ContentValues();
                    cv1.put("definition_id", definitionID);
                    cv1.put("alternate_spelling", alternateSpelling);

                    db.insert("alternate_spellings", null, cv1);
                }
            }
        } catch (Exception e) {
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public Cursor fetchAllEnglish() {
        // english > '' drops empty and null values, because comparing null yields null and fails
        // the filter.
        return db.rawQuery("select _id as id, english as label from words where english > '' order by english collate nocase", null);
    }

    public Cursor fetchAllInupiat() {
        // The joins give one row per word-definition link, so a definition linked to two words
        // appears twice; collate unicode is Android's locale-aware collator.
        return db.rawQuery("select definitions._id as id, inupiat as label from words join definition_bridge on words._id=definition_bridge.word_id join definitions on definitions._id=definition_bridge.definition_id where inupiat > '' order by inupiat collate unicode", null);
    }

    public String getEnglishById(int id) {
        // The id must exist in words; on an empty cursor getString throws.
        Cursor c = db.rawQuery("select english from words where _id=" + id + " limit 1", null);
        c.moveToFirst();
        String english = c.getString(0);
        c.close();
        return english;
    }

    public Cursor getDefinitionsByIDs(Collection<Integer> c) {
        // Ids become a comma list inside IN, so [3, 9] yields "in (3,9)"; the result has one row
        // per word link of each definition.
        String ids = TextUtils.join(",", c);

        return db.rawQuery("select definitions._id as id, inupiat as label, definition from words join definition_bridge on words._id=definition_bridge.word_id join definitions on definitions._id=definition_bridge.definition_id where definitions._id in (" + ids + ") order by inupiat collate nocase", null);
    }

    // Looks up the definitions of several words at once
    public Cursor getDefinitionsByWordIds(ArrayList<Integer> wordIds) {
        String ids = TextUtils.join(",", wordIds);

        // Returns one row per word and definition pair, with word_id telling the caller which
        // requested word each definition belongs to.
        return db.rawQuery("SELECT definitions._id, definitions.definition, definitions.inupiat, definitions.sample_sentence, definition_bridge.word_id\n" +
                "FROM definitions, definition_bridge, words\n" +
                "WHERE words._id IN (" + ids + ")" +
                " AND definition_bridge.word_id = words._id AND definitions._id = definition_bridge.definition_id", null);
    }

    public Cursor getDefinitionIDsByWordID(int id) {
        return db.rawQuery("select definition_id from definition_bridge where word_id = " + id, null);
    }

    /**
     * Collects the word's definition ids, then hands them to getDefinitionsByIDs, whose joins also
     * return rows for other words sharing those definitions.
     */
    public Cursor fetchSelectInupiat(int wordID) {
        ArrayList<Integer> definitionIDs = new ArrayList<>();

        Cursor dc = getDefinitionIDsByWordID(wordID);

        dc.moveToFirst();

        while (!dc.isAfterLast()) {
            int definitionID = dc.getInt(0);
            definitionIDs.add(definitionID);
            dc.moveToNext();
        }
        dc.close();

        return getDefinitionsByIDs(definitionIDs);
    }

    public boolean wordHasMultipleDefinitions(int id) {
        Cursor c = getDefinitionIDsByWordID(id);
        // Counts bridge rows, so a definition linked twice to the same word also counts as
        // multiple.
        boolean multiple = c.getCount() > 1;
        c.close();
        return multiple;
    }

    public Cursor getDefinitions(ArrayList<Integer> definitionIDs) {
        String ids = TextUtils.join(",", definitionIDs);

        return db.rawQuery("select * from definitions where _id in (" + ids + ")", null);
    }

    public Cursor getDefinition(int defID) {
        // Returns every column of at most one definition row, or an empty cursor for an unknown
        // id.
        return db.rawQuery("select * from definitions where _id = " + defID + " limit 1", null);
    }

    public Cursor getEnglishSearch(String search) {
        // The trailing % makes this a prefix match, and SQLite LIKE ignores case for ASCII
        // letters.
        String[] args = {search + "%"};

        return db.rawQuery("select _id as id, english as label from words where english like ? order by english collate nocase", args);
    }

    public Cursor getInupiatSearch(String search) {
        String[] args = {search + "%"};

        return db.rawQuery("select definitions._id as id, inupiat as label from words join definition_bridge on words._id=definition_bridge.word_id join definitions on definitions._id=definition_bridge.definition_id where definitions.inupiat like ? order by inupiat collate nocase", args);
    }

    public Cursor getAlternateSpellings(int defID) {
        return db.rawQuery("select alternate_spelling from alternate_spellings where definition_id = " + defID + " order by alternate_spelling collate unicode", null);
    }

    public boolean addFavorite(int id) {
        boolean result = true;

        // Returns false for a duplicate; the shared update flag is set only when a row is actually
        // inserted.
        if (!favoriteExists(id)) {
            db.execSQL("insert into favorites (_id) values (" + id + ");");
            Common.FAVORITES_UPDATED = true;
        } else {
            result = false;
        }

        return result;
    }

    public boolean favoriteExists(int id) {
        // The id is bound as text, and the integer primary key's affinity makes the comparison
        // numeric.
        String[] args = {"" + id};

        Cursor c = db.rawQuery("select _id from favorites where _id=? limit 1", args);

        boolean exists = c.getCount() > 0;
        c.close();
        return exists;
    }

    public Cursor fetchFavorites() {
        ArrayList<Integer> definitionIDs = new ArrayList<>();

        // favorites holds definition ids, which are then loaded with labels through
        // getDefinitionsByIDs.
        Cursor fc = db.rawQuery("select _id from favorites", null);

        fc.moveToFirst();

        while (!fc.isAfterLast()) {
            int definitionID = fc.getInt(0);
            definitionIDs.add(definitionID);
            fc.moveToNext();
        }
        fc.close();

        return getDefinitionsByIDs(definitionIDs);
    }

    public void removeFavorite(int id) {
        // Deleting an id that is not a favorite removes nothing and reports nothing.
        db.delete("favorites", "_id=?", new String[]{Long.toString(id)});
    }

    /**
     * Picks one daily definition by rotating through daily_definitions, one row per elapsed day
     * since a fixed start day.
     */
    public Cursor fetchDailyWord() {
        Cursor definition;

        Time start = new Time();
        start.set(25, 0, 2012);
        long then = start.toMillis(false);

        Time now = new Time();
        now.setToNow();

        long millis = now.toMillis(false);
        // Integer division by the milliseconds in a day gives whole days, and abs keeps the count
        // non-negative if the clock is set before the start.
        final int days = (int) (Math.abs(millis - then) / (1000 * 60 * 60 * 24));

        Log.d("DAILY_WORD", "day count = " + days);

        Cursor c = db.rawQuery("select _id from daily_definitions", null);

        int rows = c.getCount();

        if (rows == 0) {
            Log.d("DAILY_WORD", "daily word not found");
            // With no daily list the first definition row is used; an empty definitions table
            // gives an empty cursor.
            definition = db.rawQuery("select * from definitions limit 1", null);
        } else {
            // With 500 days and 30 rows, 500 % 30 = 20 selects the twenty-first row, and the
            // choice repeats every 30 days.
            int day = days % rows;

            c.moveToPosition(day);

            int definitionID = c.getInt(0);

            Log.d("DAILY_WORD", "definition id = " + definitionID);

            definition = getDefinition(definitionID);

            if (definition.getCount() == 0) {
                Log.d("DAILY_WORD", "daily word not found");
                definition.close();
                definition = db.rawQuery("select * from definitions limit 1", null);
            }

            Log.d("DAILY_WORD", "daily word found");
        }
        c.close();

        // The caller owns and must close the returned cursor.
        return definition;
    }
}
