/*
 * Holds one row of the cards CSV as seven strings, taken verbatim with no parsing or validation.
 * CardsRepository builds one for each data row and keeps it only when categoryId equals the
 * requested category.
 */
package com.beldario.wordfinder.persistence.model;

public class LTBCard {

    private String categoryId;
    private String cardId;
    private String cardWordId;
    private String cardTId;
    private String cardNId;
    private String cardCId;
    private String cardNameIgnore;

    /**
     * Parameter order is categoryId, cardId, cardTId, cardNId, cardCId, cardWordId,
     * cardNameIgnore, which differs from the field declaration order; CardsRepository passes CSV
     * columns 0 to 6 in exactly this order, so reordering the parameters shifts every column into
     * the wrong field.
     */
    public LTBCard(String categoryId, String cardId, String cardTId, String cardNId, String cardCId, String cardWordId, String cardNameIgnore) {
        this.categoryId = categoryId;
        this.cardId = cardId;
        this.cardTId = cardTId;
        this.cardNId = cardNId;
        this.cardCId = cardCId;
        this.cardWordId = cardWordId;
        this.cardNameIgnore = cardNameIgnore;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCardWordId() {
        return cardWordId;
    }

    public void setCardWordId(String cardWordId) {
        this.cardWordId = cardWordId;
    }

    public String getCardNId() {
        return cardNId;
    }

    public void setCardNId(String cardNId) {
        this.cardNId = cardNId;
    }

    public String getCardCId() {
        return cardCId;
    }

    public void setCardCId(String cardCId) {
        this.cardCId = cardCId;
    }

    public String getCardTId() {
        return cardTId;
    }

    public void setCardTId(String cardTId) {
        this.cardTId = cardTId;
    }

    public String getCardNameIgnore() {
        return cardNameIgnore;
    }

    public void setCardNameIgnore(String cardNameIgnore) {
        this.cardNameIgnore = cardNameIgnore;
    }
}
