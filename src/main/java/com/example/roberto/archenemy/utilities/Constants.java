package com.example.roberto.archenemy.utilities;

/**
 * Card numbers of the premade decks, matching the order of the arrays in res/values/cards.xml.
 */
public class Constants {

    // Archenemy (2010) with its promotional schemes.
    public static final int[] ARCH = range(0, 48);

    // Archenemy: Nicol Bolas.
    public static final int[] ARCH_NB = range(49, 68);

    public static final int[] ARCH_ALL = range(0, 68);

    // Every card whose type is "Ongoing Scheme".
    public static final int[] INTRIGHI_IN_CORSO = {5, 13, 16, 25, 28, 29, 39, 47, 48, 61};

    // Card numbers from first to last, both included.
    private static int[] range(int first, int last) {
        int[] cards = new int[last - first + 1];
        for (int i = 0; i < cards.length; i++) {
            cards[i] = first + i;
        }
        return cards;
    }
}
