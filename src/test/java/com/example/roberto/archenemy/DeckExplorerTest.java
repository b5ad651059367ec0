/*
 * Tests the static state of DeckExplorer without any screen. Building a DeckExplorer replaces the
 * shared deck. draw deals in order and wraps around, goBack steps back through the cards already
 * dealt, and an ongoing card (47 or 61 here) is left out of the deal until removeOngoing is
 * called.
 */
package com.example.roberto.archenemy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedList;
import java.util.List;

/** Dealing, going back and ongoing schemes of the shared deck. */
@RunWith(RobolectricTestRunner.class)
public class DeckExplorerTest {

    /**
     * draw needs a Context.
     */
    private final Context c = RuntimeEnvironment.getApplication();

    /**
     * Only the constructor's side effect matters, which is replacing the shared deck, so the
     * object itself is dropped.
     */
    private static void deck(Integer... cards) {
        new DeckExplorer(new LinkedList<>(List.of(cards)));
    }

    private void assertDraws(int... cards) {
        for (int card : cards)
            assertEquals(card, DeckExplorer.draw(c));
    }

    @Test
    public void dealsInOrderAndGoesBack() {
        deck(1, 2, 3);
        // After the last card the deal wraps to the first one, so three cards deal 1, 2, 3, 1.
        assertDraws(1, 2, 3, 1);
        assertEquals(3, DeckExplorer.goBack());
        assertEquals(2, DeckExplorer.goBack());
    }

    @Test
    public void ongoingLeavesDeckUntilRemoved() {
        deck(47, 1, 2);
        assertDraws(47);
        assertTrue(DeckExplorer.checkOngoing());
        assertTrue(DeckExplorer.isActuallyOngoing(47));
        // Once 47 is ongoing it is skipped: the two remaining cards cycle as 1, 2, 1.
        assertDraws(1, 2, 1);
        DeckExplorer.removeOngoing(47);
        assertFalse(DeckExplorer.checkOngoing());
        assertEquals(47, DeckExplorer.goBack());
    }

    @Test
    public void removingDuplicateOngoingKeepsOneCopy() {
        // Both copies of 61 are dealt, so two are ongoing, and one removeOngoing call takes away
        // only one of them.
        deck(61, 61, 1);
        assertDraws(61, 61);
        assertTrue(DeckExplorer.isOngoingDuplicate(61));
        DeckExplorer.removeOngoing(61);
        assertFalse(DeckExplorer.isOngoingDuplicate(61));
        assertTrue(DeckExplorer.isActuallyOngoing(61));
    }

    @Test
    public void newDeckDealsOnlyItsOwnCards() {
        deck(1, 2);
        assertDraws(1);
        deck(3, 4);
        // A new deck resets the drawn card to -1 and deals none of the old deck's cards.
        assertEquals(-1, DeckExplorer.getCardDrawn());
        assertDraws(3, 4, 3);
    }
}
