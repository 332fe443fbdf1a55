/*
 * Reads category data from local storage: the category image paths, and the categories CSV as
 * LTBCategory objects. Both return Singles that do their file work on whichever scheduler the
 * subscriber chooses.
 */
package com.beldario.wordfinder.persistence.repositories;

import com.beldario.wordfinder.persistence.FileManager;
import com.beldario.wordfinder.persistence.model.LTBCategory;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class CategoriesRepository {

    private FileManager fileManager;

    public CategoriesRepository(FileManager fileManager) {
        this.fileManager = fileManager;
    }

    public Single<List<String>> getCategoriesImagesFromStorage() {
        return Single.fromCallable(() -> fileManager.getFilesPaths("categories"));
    }

    public Single<List<LTBCategory>> getCategoriesDataFromStorage() {
        return Single.fromCallable(() -> {

            List<String[]> dataFromCSV = fileManager.getDataFromCSVFile("LTB_categories.csv");
            List<LTBCategory> categoriesData = new ArrayList<>();

            // Row 0 is skipped as the header; every later row needs at least three columns, or the
            // Single fails with ArrayIndexOutOfBoundsException.
            for (int i = 1; i < dataFromCSV.size(); i++) {
                String[] columns = dataFromCSV.get(i);
                categoriesData.add(new LTBCategory(columns[2], columns[1], columns[0]));
            }

            return categoriesData;
        });
    }
}
