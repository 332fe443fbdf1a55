/*
 * Holds one dictionary definition, filled either by Gson from JSON whose keys the SerializedName
 * annotations give, or field by field by CardsRepository from database cursor columns.
 * definitionId and wordId have no SerializedName, so CardsRepository fills them from the _id and
 * word_id columns, and it leaves ethnicGroup, sampleSentence and alternateSpellings unset.
 */
package com.beldario.wordfinder.persistence.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Definition {

    /**
     * The JSON key is the plural "definitions" while the field holds a single string.
     */
    @SerializedName("definitions")
    @Expose
    private String definition;
    @SerializedName("inupiat")
    @Expose
    private String inupiat;
    @SerializedName("ethnic_group")
    @Expose
    private String ethnicGroup;
    @SerializedName("sample_sentence")
    @Expose
    private String sampleSentence;
    /**
     * Stays null, not empty, when the JSON lacks the key or the object is built from a cursor, so
     * callers must check for null.
     */
    @SerializedName("alternate_spellings")
    @Expose
    private List<String> alternateSpellings = null;

    private String definitionId;
    private String wordId;

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getInupiat() {
        return inupiat;
    }

    public void setInupiat(String inupiat) {
        this.inupiat = inupiat;
    }

    public String getEthnicGroup() {
        return ethnicGroup;
    }

    public void setEthnicGroup(String ethnicGroup) {
        this.ethnicGroup = ethnicGroup;
    }

    public String getSampleSentence() {
        return sampleSentence;
    }

    public void setSampleSentence(String sampleSentence) {
        this.sampleSentence = sampleSentence;
    }

    public List<String> getAlternateSpellings() {
        return alternateSpellings;
    }

    public void setAlternateSpellings(List<String> alternateSpellings) {
        this.alternateSpellings = alternateSpellings;
    }

    public String getDefinitionId() {
        return definitionId;
    }

    public void setDefinitionId(String definitionId) {
        this.definitionId = definitionId;
    }

    public String getWordId() {
        return wordId;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }
}
