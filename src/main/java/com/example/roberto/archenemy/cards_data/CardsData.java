package com.example.roberto.archenemy.cards_data;

import android.content.Context;
import android.content.res.TypedArray;

import com.example.roberto.archenemy.R;

import java.util.ArrayList;

public class CardsData {

    // It takes the card descriptions from the resource arrays.
    // It has an ArrayList of Card objects, with all the cards that will be shown on the scrollable list.

    private Context context;
    private ArrayList<Card> cardList;
    private int cardsQuantity;

    public CardsData(Context c){
        this.context = c;
        getData(); // This MUST be done after having obtained the context.
    }

    private void getData(){
        // This reads the resources and creates a list of Card objects.

        TypedArray cardsName = context.getResources().obtainTypedArray(R.array.cardsNamesArray);
        TypedArray cardsDrawableID = context.getResources().obtainTypedArray(R.array.archenemyArray);
        TypedArray cardsText = context.getResources().obtainTypedArray(R.array.cardsTextArray);
        TypedArray cardsTypes = context.getResources().obtainTypedArray(R.array.cardsTypesArray);

        // The count comes from the names array. The other three arrays are read at the same
        // indices, so they must be at least as long and in the same card order.
        cardsQuantity = cardsName.length();
        cardList = new ArrayList<>();

        for (int i=0; i<cardsQuantity; i++){
            // The card number is the loop index, so each card's position in cardList equals its
            // card number. The getCard*At methods rely on this.
            Card newCard = new Card(
                    cardsDrawableID.getResourceId(i, 0),
                    cardsName.getText(i).toString(),
                    cardsText.getText(i).toString(),
                    cardsTypes.getText(i).toString(),
                    i);
            cardList.add(newCard);
        }

        // The TypedArrays are recycled only after every value has been copied into the Card
        // objects. None of them may be read after this.
        cardsDrawableID.recycle();
        cardsName.recycle();
        cardsText.recycle();
        cardsTypes.recycle();
    }

    /**
     * position is an index into the full list, which is the same as the card number. It is not a
     * position in a filtered list.
     */
    public int getCardImageAt(int position){
        return cardList.get(position).getCardImage();
    }

    public String getCardNameAt(int position){
        return cardList.get(position).getCardName();
    }

    public String getCardTextAt(int position){
        return cardList.get(position).getCardText();
    }

    public String getCardTypeAt(int position){
        return cardList.get(position).getCardType();
    }

    public int getCardsQuantity(){
        return cardsQuantity;
    }

    /**
     * Builds a new list holding the same Card objects. An empty filter returns every card.
     */
    public ArrayList<Card> getFiltered(String filter){

        // This creates a copy of the ArrayList, with only the cards matching the filter.

        ArrayList<Card> filteredList = new ArrayList<>();

        for (Card card : cardList) {
            if (card.containsText(filter)) {
                filteredList.add(card);
            }
        }

        return filteredList;
    }
}
