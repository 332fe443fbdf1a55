/*
 * Gathers the four lists that make up one category's cards in one object, so that loads which
 * finish at different times can each fill in their own part. The setters store the given list
 * reference as it is. Nothing here checks that the lists match each other in length or order, so
 * code that reads them must line them up itself.
 */
package com.beldario.wordfinder.presentation.screens.cards;

import com.beldario.wordfinder.persistence.model.Definition;
import com.beldario.wordfinder.persistence.model.LTBCard;

import java.util.List;

/**
 * The parts of one category's cards: pronunciation paths, card rows, image paths and the
 * definitions of the cards' words. Each stays null until its load delivers it.
 */
public class CardViewData {

    private List<String> audioPaths;
    private List<LTBCard> cardsData;
    private List<String> imagePaths;
    private List<Definition> definitions;

    public List<String> getAudioPaths() {
        return audioPaths;
    }

    public void setAudioPaths(List<String> audioPaths) {
        this.audioPaths = audioPaths;
    }

    public List<LTBCard> getCardsData() {
        return cardsData;
    }

    public void setCardsData(List<LTBCard> cardsData) {
        this.cardsData = cardsData;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

    public void setImagePaths(List<String> imagePaths) {
        this.imagePaths = imagePaths;
    }

    public List<Definition> getDefinitions() {
        return definitions;
    }

    public void setDefinitions(List<Definition> definitions) {
        this.definitions = definitions;
    }
}
