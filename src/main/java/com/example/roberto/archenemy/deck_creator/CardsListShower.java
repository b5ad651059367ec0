package com.example.roberto.archenemy.deck_creator;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.roberto.archenemy.R;
import com.example.roberto.archenemy.cards_data.CardsData;
import com.example.roberto.archenemy.fullscreen.FullScreenActivity;
import com.example.roberto.archenemy.utilities.DecksDatabase;
import com.github.florent37.expansionpanel.ExpansionLayout;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import mehdi.sakout.fancybuttons.FancyButton;

public abstract class CardsListShower extends FullScreenActivity{

    // Base for the screens that show a scrollable list of cards.
    // It's an abstract class because the action executed when clicking on a card is left to the subclasses.

    CardsData cardsData;

    DecksDatabase decks;
    TempDeck deckList;

    RecyclerView cardsScrollableList; // This is the real list.
    RecyclerView.Adapter listAdapter;
    RecyclerView.LayoutManager listLayoutManager;

    /**
     * Subclasses call this after setContentView, because findViewById needs the inflated layout to
     * find R.id.list.
     */
    public void initializeInformations(){
        // This retrieves references to the basic elements (the deck, the cards, and the list).

        deckList = TempDeck.getInstance();
        cardsScrollableList = findViewById(R.id.list);
        cardsData = new CardsData(this);
        decks = new DecksDatabase(this);
    }

    public void cardAction(View view){
        // Called when clicking on a card button; passes the card's layout and id to finalCardAction.

        View linearLayout = (View)view.getParent().getParent().getParent();
        TextView cardId = linearLayout.findViewById(R.id.cardId);
        // The id is read back from the cardId text set in onBindViewHolder. Non-numeric text would
        // throw here.
        int cardIdValue = Integer.valueOf(cardId.getText().toString());

        ExpansionLayout expansionLayout = linearLayout.findViewById(R.id.expansionLayout);
        expansionLayout.toggle(false);

        finalCardAction(linearLayout, cardIdValue);
    }

    @Override
    protected void onResume() {
        Log.i("ACTIVITY RESUMED", "OK");
        // Rebinds the list on return to this screen, since the deck is shared through TempDeck and
        // may have changed meanwhile. listAdapter must already be set in onCreate.
        listAdapter.notifyDataSetChanged();
        super.onResume();
    }

    public void back(View view){
        onBackPressed();
    }

    public void openDeckInfoAlert(View view) {
        // This shows an alert with tips and advice when the info button in the toolbar is clicked.

        String dialogMessage = getString(R.string.create_deck_info_rules, String.valueOf(TempDeck.getCardSinglesQuantity()));
        String dialogTitle = getString(R.string.create_deck_info);

        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_three_buttons))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .create();

        ((TextView)dialog.findViewById(R.id.text)).setText(dialogMessage);
        ((TextView)dialog.findViewById(R.id.title)).setText(dialogTitle);

        // Only the first button stays visible. Any click closes the dialog.
        dialog.findViewById(R.id.button_neg_action).setVisibility(View.GONE);
        dialog.findViewById(R.id.button_action_2).setVisibility(View.GONE);

        FancyButton okButton = (FancyButton) dialog.findViewById(R.id.button_action_1);
        okButton.setText(getString(R.string.back));

        dialog.show();
    }

    public abstract void finalCardAction(View linearLayout, int cardIdValue);

}
