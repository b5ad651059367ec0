package com.example.roberto.archenemy.cards_data;

public class Card {

    // It defines a card for the list of cards, and holds all the information shown on it.
    // It has a function to ask for the text it contains (containsText).

    private int cardImage, cardNumber;
    private String cardName, cardText, cardType;

    /**
     * cardNumber is the card's index in the resource arrays, as set by CardsData.
     */
    public Card (int cardImage, String cardName, String cardText, String cardType, int cardNumber){
        this.cardImage = cardImage;
        this.cardName = cardName;
        this.cardText = cardText;
        this.cardType = cardType;
        this.cardNumber = cardNumber;
    }

    public int getCardNumber() {
        return cardNumber;
    }

    public int getCardImage() {
        return cardImage;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardText() {
        return cardText;
    }

    public String getCardType() { return cardType; }

    public boolean containsText (String str){

        // Lowercasing both the query and the card texts makes the match case-insensitive. A null
        // query throws here.
        str = str.toLowerCase();

        // An empty query matches every card, so clearing the search shows the whole list.
        if (str.isEmpty()) return true;

        // The filter for the search capability will filter cards basing on this method.
        // It takes into account the texts of name, description and type.

        return  (cardName.toLowerCase().contains(str) ||
                 cardText.toLowerCase().contains(str) ||
                 cardType.toLowerCase().contains(str));
    }
}
