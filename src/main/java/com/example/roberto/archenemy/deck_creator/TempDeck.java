package com.example.roberto.archenemy.deck_creator;

import android.util.Log;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Singleton holding the deck being created.
 */
public class TempDeck {

    /**
     * All state is in static fields shared through ourInstance, so a reset through getNewInstance
     * empties the deck for every holder.
     */
    private static final TempDeck ourInstance = new TempDeck();

    /**
     * Maps card id to its copy count, which stays at 1 or 2; a card with no copies is removed, not
     * stored. TreeMap keeps ids ascending, which fixes the order of generated lists and of
     * getCardAt.
     */
    private static TreeMap<Integer, Integer> cardList;
    private static String title;
    private final int MIN_CARDS_NUMBER=20;
    public static final int MAX_SINGLE_CARD_COUNT = 2;


    private TempDeck() {
        resetDeck("");
    }

    /**
     * Returns the shared deck as it is, without resetting it.
     */
    public static TempDeck getInstance() {

        return ourInstance;
    }

    /**
     * Empties the shared deck and sets its title before returning it.
     */
    public static TempDeck getNewInstance(String title) {
        resetDeck(title);
        return ourInstance;
    }

    /**
     * Resets the current deck with an empty card list and the given title
     */
    private static void resetDeck(String title) {
        cardList = new TreeMap<Integer,Integer>();
        TempDeck.title = title;
    }

    /**
     * Adds a card to the current deck, if allowed.
     *
     * @param cardId of the card
     * @return 101 if card hasn't been added, 103 otherwise.
     */
    public static int addCard(Integer cardId) {
        // 101 when the card already has MAX_SINGLE_CARD_COUNT copies, 103 otherwise.
        int result = checkCardConsistency(cardId);
        if (result == 103) {
            insertCard(cardId);
            Log.d("TOTAL", calculateDeckSize()+". List: "+generateDeckList()+", single cards: "+getCardListQuantity());
        } else
            Log.d("CARD", "NOT ADDED");
        return result;
    }

    /**
     * Adds a card's ID to the current_deck
     *
     * @param cardID of the card
     */
    private static void insertCard(int cardID) {
        if (cardList.containsKey(cardID)) {
            // Reached only when the count is below the maximum, so a present card goes from 1 to
            // 2.
            cardList.put(cardID, MAX_SINGLE_CARD_COUNT);
            Log.d("CARD", "INCREASED");
        } else {
            cardList.put(cardID, 1);
            Log.d("CARD", "ADDED");
        }
    }

    /**
     * Removes all copies of a card from the current deck
     */
    public void removeCard(Integer cardId) {
        // An absent id is only logged.
        if (cardList.get(cardId)!=null){
            cardList.remove(cardId);
            Log.d("CARD", "REMOVED");
        } else
            Log.d("CARD", "NOT REMOVED");
        Log.d("TOTAL", calculateDeckSize()+". List: "+generateDeckList()+"; single cards: "+getCardListQuantity());
    }

    /**
     * Removes one copy of a card: a double card is lowered to 1, a single one is removed
     */
    public void reduceCard(Integer cardId) {
        // The card must already be in the deck, since its count is unboxed here.
        if (cardList.get(cardId)>=MAX_SINGLE_CARD_COUNT){
            cardList.put(cardId, 1);
            Log.d("CARD", "REDUCED");
        } else{
            cardList.remove(cardId);
            Log.d("CARD", "REMOVED");
        }
    }

    /**
     * Checks if a card is allowed in current deck.
     *
     * @param cardId of the checked card
     * @return 101 if already present in current_deck, 103 otherwise
     */
    private static int checkCardConsistency(Integer cardId) {
        if (getCardOccurrencies(cardId) >= MAX_SINGLE_CARD_COUNT) {
            Log.d("CHECK", "ALREADY ADDED");
            return 101;
        } else {
            Log.d("CHECK", "OK");
            return 103;
        }
    }

    /**
     * Checks if current deck is correct enough to be saved
     *
     * @return 102 if not enough cards are present, 103 otherwise
     */
    public int checkDeckBasicInfo() {
        // Counts every copy, so 20 or more copies in total passes.
        if (calculateDeckSize() < MIN_CARDS_NUMBER) {
            Log.d("CHECK", "TOO FEW CARDS");
            return 102;
        } else return 103;
    }

    /**
     * Generates the current deck list to be memorised as a String: values separated by ","
     *
     * @return the current deck's cardList String splittable by ","
     */
    public static String generateDeckList() {
        String deckList = "";
        // An empty deck returns "" and skips the trailing-comma cut.
        if (getCardListQuantity()!=0){
            for (Map.Entry<Integer, Integer> entry : cardList.entrySet()) {
                Integer key = entry.getKey();
                Integer val = entry.getValue();
                // Writes the id once per copy, and counts are at least 1. Example: {5=2, 7=1}
                // gives "5,5,7".
                do {
                    deckList += key + ",";
                    val--;
                } while (val!=0);
            }
            // Drops the final comma.
            deckList = deckList.substring(0, deckList.length() - 1);
        }

        return deckList;
    }

    /**
     * Generates the current deck list, each copy of a card as its own element
     *
     * @return the ArrayList of ints of current deck's cardList
     */
    public static ArrayList<Integer> generateDeckListArray() {
        Log.e("GENERATING", "DECKLIST");
        ArrayList<Integer> deckList = new ArrayList<>();
        if (getCardListQuantity()!=0){
            Log.e("GENERATING", "INARRAY");
            for (Map.Entry<Integer, Integer> entry : cardList.entrySet()) {
                Integer key = entry.getKey();
                Integer val = entry.getValue();

                // Same expansion as generateDeckList: {5=2, 7=1} gives [5, 5, 7].
                do {
                    deckList.add(key);
                    Log.e("ADD", String.valueOf(key));
                    val--;
                } while (val!=0);
            }
        }

            return deckList;
    }

    /**
     * Tells if the indicated card is already present the maximum number of times
     */
    public boolean cardIsPresent(int id){
        // True only at the maximum count; a single copy gives false.
        return (cardList.containsKey(id) && cardList.get(id)>=MAX_SINGLE_CARD_COUNT);
    }

    /**
     * Gets the number of occurrencies for the indicated card
     *
     * @param cardID the card to test
     * @return the number of copies of the card, 0 if absent
     */
    public static int getCardOccurrencies(Integer cardID) {
        if (cardList.containsKey(cardID))
            return cardList.get(cardID);
        else return 0;
    }

    /**
     * Gets the total number of cards, counting every copy
     *
     * @return the total size of current deck
     */
    public static int getCardSinglesQuantity() {
        // Counts copies: {5=2, 7=1} gives 3, while getCardListQuantity gives 2.
        return calculateDeckSize();
    }

    /**
     * Gets the number of distinct cards in current deck.
     *
     * @return the size of current deck's list
     */
    public static int getCardListQuantity() {
        return cardList.size();
    }


    /**
     * Calculates the total size of current deck
     *
     * @return the total size considering duplicated cards
     */
    private static int calculateDeckSize() {
        int sum = 0;
        for (Integer val : cardList.values())
            sum += val;
        return sum;
    }

    /**
     * Explores current deck and gets card at the given index
     *
     * @param index to return
     * @return the id of the card at index
     */
    public int getCardAt(int index) {
        // The index runs over distinct ids in ascending order, not over copies; an index out of
        // range throws IndexOutOfBoundsException.
        ArrayList<Integer> keysAsArray = new ArrayList<>(cardList.keySet());
        return (keysAsArray.get(index));
    }

    /**
     * Adds the given cards to the current deck; expects a fresh new deck
     *
     */
    public static void loadDeck(int[] deckToLoad){
        for (int i=0; i<deckToLoad.length; i++){
            // Each id goes through addCard, so a third copy of an id is rejected with 101 and the
            // result is ignored.
            addCard(deckToLoad[i]);
        }
    }

    public static String getTitle() {
        return title;
    }

    public static int getSize() {
        // Counts distinct ids, like getCardListQuantity.
        return cardList.size();
    }
}
