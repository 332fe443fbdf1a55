/*
 * Supplies the content of one category: image and audio file paths picked by file-name prefix,
 * card rows from the cards CSV, and definitions from the database for given word ids. The three
 * storage methods return Singles with no scheduler, so the subscriber decides the thread;
 * getDefinitions queries on the io scheduler and maps the cursor on the main thread.
 */
package com.beldario.wordfinder.persistence.repositories;

import com.beldario.wordfinder.Utils;
import com.beldario.wordfinder.persistence.DatabaseManager;
import com.beldario.wordfinder.persistence.FileManager;
import com.beldario.wordfinder.persistence.model.Definition;
import com.beldario.wordfinder.persistence.model.LTBCard;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CardsRepository {

    private FileManager fileManager;
    private DatabaseManager dbManager;

    public CardsRepository(FileManager fileManager, DatabaseManager dbManager) {
        this.fileManager = fileManager;
        this.dbManager = dbManager;
    }

    public Single<List<String>> getCardsImagesFromStorage(final String categoriesId) {
        return Single.fromCallable(() -> {
            List<String> filesPaths = new ArrayList<>();
            for (String path : fileManager.getFilesPaths("images")) {
                // Images pass "." to getFileNameFromPath while pronunciations pass "_"; changing a
                // separator changes which files pass the id check.
                String imageName = Utils.getFileNameFromPath(path, ".");
                if (Utils.checkFileNameStartWithId(imageName, categoriesId)) {
                    filesPaths.add(path);
                }
            }
            return filesPaths;
        });
    }

    public Single<List<String>> getPronunciationsFromStorage(final String categoriesId) {
        return Single.fromCallable(() -> {
            List<String> filesPaths = new ArrayList<>();
            for (String path : fileManager.getFilesPaths("pronunciations")) {
                String audioName = Utils.getFileNameFromPath(path, "_");
                if (Utils.checkFileNameStartWithId(audioName, categoriesId)) {
                    filesPaths.add(path);
                }
            }
            return filesPaths;
        });
    }

    public Single<List<LTBCard>> getCardsDataFromStorage(String categoriesId) {
        return Single.fromCallable(() -> {

            List<String[]> dataFromCSV = fileManager.getDataFromCSVFile("LTB_cards.csv");
            List<LTBCard> cards = new ArrayList<>();

            // Starts at 1, so row 0 is skipped as the header; an empty or header-only file yields
            // an empty list.
            for (int i = 1; i < dataFromCSV.size(); i++) {
                String[] columns = dataFromCSV.get(i);
                // A row with fewer than seven columns throws ArrayIndexOutOfBoundsException, which
                // fails the Single.
                LTBCard card = new LTBCard(columns[0], columns[1], columns[2], columns[3], columns[4], columns[5], columns[6]);
                // Exact string comparison, so "3" does not match "03".
                if (card.getCategoryId().equals(categoriesId)) {
                    cards.add(card);
                }
            }

            return cards;
        });

    }

    public Single<List<Definition>> getDefinitions(ArrayList<Integer> wordsIds) {
        // The cursor is opened on the io thread but walked and closed on the main thread, because
        // map comes after observeOn.
        return Single.fromCallable(() -> dbManager.getDefinitionsByWordIds(wordsIds))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(c -> {
                    // On an empty cursor, isAfterLast is true after moveToFirst, so the loop is
                    // skipped and an empty list is returned.
                    c.moveToFirst();
                    List<Definition> definitions = new ArrayList<>();
                    while (!c.isAfterLast()) {
                        Definition definition = new Definition();
                        // getColumnIndex returns -1 for a missing column, so the query must select
                        // word_id, _id, definition and inupiat.
                        definition.setWordId(c.getString(c.getColumnIndex("word_id")));
                        definition.setDefinitionId(c.getString(c.getColumnIndex("_id")));
                        definition.setDefinition(c.getString(c.getColumnIndex("definition")));
                        definition.setInupiat(c.getString(c.getColumnIndex("inupiat")));
                        definitions.add(definition);
                        c.moveToNext();
                    }
                    c.close();
                    return definitions;
                });
    }
}
