package com.beldario.wordfinder.persistence.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level shape of the dictionary JSON, under the keys last_modified, dictionary and
 * daily_definitions.
 */
public class InupiatData {

    /**
     * Kept as a raw string. DictionaryRepository reads the same key to store the timestamp.
     */
    @SerializedName("last_modified")
    @Expose
    private String lastModified;
    /**
     * Typed as the legacy java.util.Dictionary class, not as a model of this package.
     */
    @SerializedName("dictionary")
    @Expose
    private java.util.Dictionary dictionary;
    @SerializedName("daily_definitions")
    @Expose
    private List<String> dailyDefinitions;

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public java.util.Dictionary getDictionary() {
        return dictionary;
    }

    public void setDictionary(java.util.Dictionary dictionary) {
        this.dictionary = dictionary;
    }

    public List<String> getDailyDefinitions() {
        return dailyDefinitions;
    }

    public void setDailyDefinitions(List<String> dailyDefinitions) {
        this.dailyDefinitions = dailyDefinitions;
    }
}
