/*
 * Holds one row of the categories CSV: its id and its name in English and in Inupiat.
 */
package com.beldario.wordfinder.persistence.model;

public class LTBCategory {

    private String id;
    private String categoryNameInupiat;
    private String categoryNameEnglish;

    /**
     * Takes id, English, then Inupiat; CategoriesRepository passes CSV columns 2, 1, 0, so the
     * file stores the Inupiat name first and the id last.
     */
    public LTBCategory(String id, String categoryNameEnglish, String categoryNameInupiat) {
        this.id = id;
        this.categoryNameEnglish = categoryNameEnglish;
        this.categoryNameInupiat = categoryNameInupiat;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryNameInupiat() {
        return categoryNameInupiat;
    }

    public void setCategoryNameInupiat(String categoryNameInupiat) {
        this.categoryNameInupiat = categoryNameInupiat;
    }

    public String getCategoryNameEnglish() {
        return categoryNameEnglish;
    }

    public void setCategoryNameEnglish(String categoryNameEnglish) {
        this.categoryNameEnglish = categoryNameEnglish;
    }
}
