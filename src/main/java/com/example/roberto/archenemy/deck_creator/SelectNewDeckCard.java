/*
 * Lists every card, narrowed by a search text, and lets the user add copies of a card to the
 * temporary deck or remove them. The search text lives in searchedString, and a new
 * RecycleListAdapter is built for each search because it filters CardsData only in its
 * constructor. Each row shows the card and its count from TempDeck. Tapping a row's button goes
 * through the inherited cardAction to finalCardAction, which changes TempDeck and redraws the
 * list. A banner ad sits under the list.
 */
package com.example.roberto.archenemy.deck_creator;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.roberto.archenemy.R;
import com.example.roberto.archenemy.cards_data.Card;
import com.example.roberto.archenemy.cards_data.CardsData;
import com.github.florent37.expansionpanel.ExpansionLayout;
import com.github.florent37.expansionpanel.viewgroup.ExpansionLayoutCollection;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class SelectNewDeckCard extends CardsListShower {

    /**
     * Current search text; the empty start value matches every card, because containsText returns
     * true for an empty string.
     */
    String searchedString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_new_deck_card);
        setFullScreen();

        initializeInformations();

        cardsScrollableList.setHasFixedSize(true);
        listLayoutManager = new LinearLayoutManager(this);
        cardsScrollableList.setLayoutManager(listLayoutManager);

        // The adapter filters only once, in its constructor, so each new search needs a new
        // adapter.
        listAdapter = new RecycleListAdapter(cardsData);
        cardsScrollableList.setAdapter(listAdapter);

        EditText editText = findViewById(R.id.card_filter);

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) return true;
                return false;
            }
        });

        // On Done the text is stored and a fresh adapter filters with it; returning false leaves
        // the action unconsumed, so the editor's default Done handling still runs.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    searchedString = String.valueOf(v.getText());
                    Log.d("Searching", searchedString);
                    listAdapter = new RecycleListAdapter(cardsData);
                    cardsScrollableList.setAdapter(listAdapter);
                } return false;
            }
        });

        // A banner ad is built in code, placed inside the adView container, and then a request is
        // sent to load it.
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        ((ViewGroup)findViewById(R.id.adView)).addView(mAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * TempDeck.addCard both tries the add and returns a code. Any code other than 103 is answered
     * by removing the card instead, so the same row button both adds and removes.
     */
    @Override
    public void finalCardAction(View linearLayout, int cardIdValue) {

        // 103: the card was added to the deck
        if (TempDeck.addCard(cardIdValue) == 103) {
            String addedMessage = String.format(getResources().getString(R.string.create_deck_added),
                    cardsData.getCardNameAt(cardIdValue));

            Toast.makeText(getApplicationContext(), addedMessage, Toast.LENGTH_SHORT).show();
        } else {
            // The removal goes through the TempDeck instance, while the add went through the
            // static call.
            deckList.removeCard(cardIdValue);
            String removedMessage = String.format(getResources().getString(R.string.create_deck_removed),
                    cardsData.getCardNameAt(cardIdValue));
            Toast.makeText(getApplicationContext(), removedMessage, Toast.LENGTH_SHORT).show();
        }

        // Redraws the rows so counts, button labels and images follow the new deck contents.
        listAdapter.notifyDataSetChanged();

    }

    // This is the scrollable list adapter.
    private class RecycleListAdapter extends RecyclerView.Adapter<RecycleListAdapter.MyViewHolder> {

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public View view;

            public MyViewHolder(View view) {
                super(view);
                this.view = view;
            }

            public ExpansionLayout getExpansionLayout() {
                return view.findViewById(R.id.expansionLayout);
            }

            public ImageView getImageLayout() {
                return view.findViewById(R.id.cardImage);
            }

            public TextView getCardText() {
                return view.findViewById(R.id.cardText);
            }

            public TextView getCardTextQuantity() {
                return view.findViewById(R.id.quantity);
            }

            public TextView getCardType() { return view.findViewById(R.id.cardType); }

            public TextView getCardId() {
                return view.findViewById(R.id.cardId);
            }

            public TextView getCardInfo() {
                return view.findViewById(R.id.cardInfo);
            }

            public TextView getCardButton() { return view.findViewById(R.id.add_to_deck_button); }
        }

        private final ExpansionLayoutCollection expansionsCollection = new ExpansionLayoutCollection();

        /**
         * Filtered snapshot taken at construction; it does not follow later changes to
         * searchedString.
         */
        ArrayList<Card> cards;

        // This filters the cards with the searched text and shows how many were found.
        public RecycleListAdapter(CardsData customCardsData) {

            // Example: with an empty search every card is kept, and the toast reports the full
            // card count.
            cards = customCardsData.getFiltered(searchedString);

            Toast.makeText(getApplicationContext(), getString(R.string.found_x_cards, String.valueOf(cards.size())), Toast.LENGTH_SHORT).show();

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View inflatedView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_element_cardlist, parent, false);
            return new MyViewHolder(inflatedView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            // The card number, not the row position, is the id used with TempDeck and written to
            // the hidden id text that cardAction reads back.
            int cardIdValue = cards.get(position).getCardNumber();
            int quantity = TempDeck.getCardOccurrencies(cardIdValue);

            holder.getCardType().setText(cards.get(position).getCardType());

            TextView textQuantity = holder.getCardTextQuantity();

            // The count picks the row state: 0 shows the card with the first-add label and no
            // count; 1 shows it with the second-add label and the count 1; 2 or more shows the
            // card back and the remove label with no count.
            if (quantity < 2) {

                Glide.with(getApplicationContext())
                        .load(cards.get(position).getCardImage()).fitCenter()
                        .into(holder.getImageLayout());
                if (quantity == 0) {
                    holder.getCardButton().setText(R.string.create_deck_add_first);
                    textQuantity.setText("");
                }
                else {
                    holder.getCardButton().setText(R.string.create_deck_add_second);
                    textQuantity.setText(String.valueOf(quantity));
                }
            } else {

                Glide.with(getApplicationContext())
                        .load(R.drawable.cardback).fitCenter()
                        .into(holder.getImageLayout());
                holder.getCardButton().setText(R.string.create_deck_remove);
                textQuantity.setText("");
            }

            holder.getCardText().setText(cards.get(position).getCardName());
            holder.getCardInfo().setText(cards.get(position).getCardText());
            holder.getCardId().setText(String.valueOf(cardIdValue));

            // Each bound row's expansion panel joins the adapter's shared collection.
            expansionsCollection.add(holder.getExpansionLayout());
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }
    }
}
