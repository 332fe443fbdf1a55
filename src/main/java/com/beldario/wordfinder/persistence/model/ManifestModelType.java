/*
 * Gson fills both fields from the JSON keys "version" and "url"; an absent key leaves its field,
 * and its getter's result, null.
 */
package com.beldario.wordfinder.persistence.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One manifest entry: the resource's current version and where to download it.
 */
public class ManifestModelType {

    @SerializedName("version")
    @Expose
    private String version;
    @SerializedName("url")
    @Expose
    private String url;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
