/*
 * Uses a DecksDatabase built on the Robolectric application and reads it back only through
 * generateDeckLists, so each step is checked against the full list of saved decks.
 */
package com.example.roberto.archenemy.utilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Saving, updating and deleting decks by name. */
@RunWith(RobolectricTestRunner.class)
public class DecksDatabaseTest {

    private final DecksDatabase db = new DecksDatabase(RuntimeEnvironment.getApplication());

    /**
     * Asserts that exactly one deck is stored, with this name and these card numbers in this
     * order.
     */
    private void assertOnlyDeck(String name, int... cards) {
        List<SchemeDeck> decks = db.generateDeckLists();
        assertEquals(1, decks.size());
        assertEquals(name, decks.get(0).getName());
        assertArrayEquals(cards, decks.get(0).getCardList());
    }

    @Test
    public void addsUpdatesAndRemovesByName() {
        db.addDeck("A", "1,22,3");
        assertOnlyDeck("A", 1, 22, 3);
        // Adding under an existing name replaces that deck's cards instead of adding a second
        // deck.
        db.addDeck("A", "4,5");
        assertOnlyDeck("A", 4, 5);
        db.removeDeck("A");
        assertTrue(db.generateDeckLists().isEmpty());
    }
}
