/*
 * Holds a deck name with its card numbers, and getString joins them into one line of text, such as
 * "Test1, [0, 5, 6]".
 */
package com.example.roberto.archenemy.utilities;

import java.util.Arrays;

public class SchemeDeck {
    private String name;
    private int[] cardList;

    public SchemeDeck(String n, int[] cards){
        name = n;
        cardList = cards;
    }

    public String getName(){
        return name;
    }

    public int[] getCardList(){
        return cardList;
    }

    public String getString(){
        return getName() + ", " + Arrays.toString(getCardList());
    }
}
