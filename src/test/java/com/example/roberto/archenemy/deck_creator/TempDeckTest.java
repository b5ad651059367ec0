/*
 * Drives one shared TempDeck mostly through static calls and checks it by return values and copy
 * counts: addCard returns 103 for the first two copies and 101 for a third, and checkDeckBasicInfo
 * returns 102 at nineteen copies and 103 at twenty.
 */
package com.example.roberto.archenemy.deck_creator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Rules of the deck being built: copy limit, removal, save size and saved list. */
@RunWith(RobolectricTestRunner.class)
public class TempDeckTest {

    /**
     * JUnit makes a new test object for each test, so this runs before every one; each test
     * expects the deck to start empty.
     */
    private final TempDeck deck = TempDeck.getNewInstance("");

    @Test
    public void allowsAtMostTwoCopies() {
        assertEquals(103, TempDeck.addCard(4));
        assertEquals(103, TempDeck.addCard(4));
        assertEquals(101, TempDeck.addCard(4));
        // Loading three 7s keeps two, the same cap that addCard applies.
        TempDeck.loadDeck(new int[]{7, 7, 7});
        assertEquals(2, TempDeck.getCardOccurrencies(7));
    }

    @Test
    public void reduceRemovesOneCopyAndRemoveAll() {
        TempDeck.loadDeck(new int[]{1, 1, 2, 2});
        deck.reduceCard(1);
        assertEquals(1, TempDeck.getCardOccurrencies(1));
        deck.reduceCard(1);
        assertEquals(0, TempDeck.getCardOccurrencies(1));
        deck.removeCard(2);
        assertEquals(0, TempDeck.getCardOccurrencies(2));
    }

    @Test
    public void needsTwentyCopiesToSave() {
        for (int i = 0; i < 19; i++)
            TempDeck.addCard(i);
        assertEquals(102, deck.checkDeckBasicInfo());
        TempDeck.addCard(0);
        assertEquals(103, deck.checkDeckBasicInfo());
    }

    @Test
    public void deckListHasOneEntryPerCopy() {
        assertEquals("", TempDeck.generateDeckList());
        assertEquals(List.of(), TempDeck.generateDeckListArray());
        TempDeck.loadDeck(new int[]{7, 5, 5});
        // The list comes back sorted by card number with one entry per copy, so loading 7,5,5
        // gives 5,5,7.
        assertEquals("5,5,7", TempDeck.generateDeckList());
        assertEquals(List.of(5, 5, 7), TempDeck.generateDeckListArray());
    }
}
