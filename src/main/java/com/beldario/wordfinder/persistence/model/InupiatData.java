/*
 * Gson shape of the dictionary JSON: a last-modified marker, the dictionary tables left as an
 * untyped map, and a list of daily definition strings.
 */
package com.beldario.wordfinder.persistence.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class InupiatData {

    /**
     * Kept as a plain string, with no date parsing; the same last_modified key is what
     * DictionaryRepository stores and sends back on its next request.
     */
    @SerializedName("last_modified")
    @Expose
    private String lastModified;
    /**
     * The words and definitions tables, each keyed by id, as plain maps.
     */
    @SerializedName("dictionary")
    @Expose
    private Map<String, Object> dictionary;
    /**
     * Holds plain strings, not Definition objects, so callers must resolve each entry themselves.
     */
    @SerializedName("daily_definitions")
    @Expose
    private List<String> dailyDefinitions;

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public Map<String, Object> getDictionary() {
        return dictionary;
    }

    public void setDictionary(Map<String, Object> dictionary) {
        this.dictionary = dictionary;
    }

    public List<String> getDailyDefinitions() {
        return dailyDefinitions;
    }

    public void setDailyDefinitions(List<String> dailyDefinitions) {
        this.dailyDefinitions = dailyDefinitions;
    }
}
