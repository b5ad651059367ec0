/*
 * Loads the cards through CardsData from the Robolectric application's resources and checks
 * getFiltered by the card numbers it returns, in order, from an empty query through mixed-case and
 * lower-case ones.
 */
package com.example.roberto.archenemy.cards_data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.example.roberto.archenemy.utilities.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search over the cards read from the resources. */
@RunWith(RobolectricTestRunner.class)
public class CardsDataTest {

    private final CardsData data = new CardsData(RuntimeEnvironment.getApplication());

    /**
     * Reducing the result to card numbers lets assertArrayEquals compare whole results, order
     * included.
     */
    private int[] found(String query) {
        return data.getFiltered(query).stream().mapToInt(Card::getCardNumber).toArray();
    }

    @Test
    public void filtersByNameTextAndTypeIgnoringCase() {
        assertEquals(69, data.getCardsQuantity());
        assertEquals(69, found("").length);
        assertArrayEquals(new int[]{17}, found("CLONEforge"));
        assertArrayEquals(new int[]{33}, found("saproling"));
        // The query ongoing must return exactly the cards in Constants.INTRIGHI_IN_CORSO, in that
        // array's order.
        assertArrayEquals(Constants.INTRIGHI_IN_CORSO, found("ongoing"));
    }
}
