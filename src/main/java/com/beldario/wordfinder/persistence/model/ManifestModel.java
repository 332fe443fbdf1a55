/*
 * Gson model of the manifest JSON: five asset groups, each a ManifestModelType from which
 * ManifestRepository reads a version and a download url. ManifestRepository compares each version
 * with the one stored locally and downloads only the groups whose version differs.
 */
package com.beldario.wordfinder.persistence.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ManifestModel {

    @SerializedName("categories")
    @Expose
    private ManifestModelType categories;
    @SerializedName("images")
    @Expose
    private ManifestModelType images;
    @SerializedName("pronunciations")
    @Expose
    private ManifestModelType pronunciations;
    /**
     * The JSON key LTB_cards maps to lTBCards, whose accessors are spelled getlTBCards and
     * setlTBCards; SerializedName fixes the key, so renaming the field or its accessors leaves the
     * JSON mapping unchanged.
     */
    @SerializedName("LTB_cards")
    @Expose
    private ManifestModelType lTBCards;
    @SerializedName("LTB_categories")
    @Expose
    private ManifestModelType lTBCategories;

    public ManifestModelType getCategories() {
        return categories;
    }

    public void setCategories(ManifestModelType categories) {
        this.categories = categories;
    }

    public ManifestModelType getImages() {
        return images;
    }

    public void setImages(ManifestModelType images) {
        this.images = images;
    }

    public ManifestModelType getPronunciations() {
        return pronunciations;
    }

    public void setPronunciations(ManifestModelType pronunciations) {
        this.pronunciations = pronunciations;
    }

    public ManifestModelType getlTBCards() {
        return lTBCards;
    }

    public void setlTBCards(ManifestModelType lTBCards) {
        this.lTBCards = lTBCards;
    }

    public ManifestModelType getlTBCategories() {
        return lTBCategories;
    }

    public void setlTBCategories(ManifestModelType lTBCategories) {
        this.lTBCategories = lTBCategories;
    }
}
