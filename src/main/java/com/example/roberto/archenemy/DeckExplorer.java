/*
 * Keeps the deck in static fields shared by every screen. cardsSequence is the queue of cards not
 * face up, cardDrawn is the face-up card and ongoingSchemes holds the ongoing schemes set aside. A
 * face-up card goes to the bottom when the next card is drawn. SKIP marks a current card that must
 * not be re-queued, because no card is up yet or it is held as ongoing. Constructing an instance
 * resets all of this.
 */
package com.example.roberto.archenemy;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.example.roberto.archenemy.utilities.Constants;

import java.util.Collections;
import java.util.LinkedList;

public class DeckExplorer {

    private static LinkedList<Integer> cardsSequence;
    private static LinkedList<Integer> ongoingSchemes;
    private static boolean SKIP = true;
    private static int cardDrawn = -1;

    public static int getCardDrawn() {
        return cardDrawn;
    }

    DeckExplorer(LinkedList<Integer> sequence) {
        cardsSequence = sequence;
        ongoingSchemes = new LinkedList<>();
        cardDrawn = -1;
        SKIP = true;
    }

    /**
     * Example: with deck [3,7,9], the first draw gives 3 and leaves [7,9]; the next draw makes
     * [7,9,3] and takes 7.
     */
    public static int draw(Context applicationContext) {
        if (!SKIP)
            cardsSequence.addLast(cardDrawn);

        cardDrawn = cardsSequence.removeFirst();
        SKIP = false;

        if (checkIfTopCardIsOngoing()) {
            Toast.makeText(applicationContext, R.string.message_found_ongoing, Toast.LENGTH_SHORT).show();
            addOngoing(cardDrawn);
            // An ongoing card stays in ongoingSchemes, so the next draw must not add it back to
            // the deck.
            SKIP = true;
        }

        Log.d("DECK", String.valueOf(cardDrawn));
        return cardDrawn;
    }

    private static void addOngoing(int scheme) {
        ongoingSchemes.add(scheme);
        Collections.sort(ongoingSchemes);
    }

    public static void removeOngoing(Integer scheme) {
        ongoingSchemes.remove(scheme);
        // Put at the bottom of the deck, the released scheme comes up again only after the rest.
        cardsSequence.addLast(scheme);
    }

    static boolean checkIfTopCardIsOngoing() {
        return checkIfOngoing(cardDrawn);
    }

    public static boolean checkIfOngoing(int card) {
        for (int i : Constants.INTRIGHI_IN_CORSO) {
            if (i == card)
                return true;
        }
        return false;
    }

    private static void previousCard() {
        // removeLast throws NoSuchElementException on an empty deck.
        cardDrawn = cardsSequence.removeLast();
    }

    static int goBack() {
        // Example: 7 face up over [9,3]; 7 goes to the front as [7,9,3], and 3 is taken from the
        // bottom.
        if (!SKIP)
            cardsSequence.addFirst(cardDrawn);

        SKIP = false;

        previousCard();

        return cardDrawn;
    }

    static boolean checkOngoing() {
        return ongoingSchemes.size() != 0;
    }

    public static int orderAndGetOngoing(int position) {
        Collections.sort(ongoingSchemes);
        return ongoingSchemes.get(position);
    }

    static boolean isOngoingDuplicate(int card) {
        return Collections.frequency(ongoingSchemes, card) > 1;
    }

    static int getOngoingSchemesQuantity() {
        return ongoingSchemes.size();
    }

    static int getOngoingScheme(int position) {
        return ongoingSchemes.get(position);
    }

    static boolean isActuallyOngoing(int card) {
        return ongoingSchemes.contains(card);
    }
}
