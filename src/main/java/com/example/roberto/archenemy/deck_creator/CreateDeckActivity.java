/*
 * Shows the cards now in the temporary deck, lets the user remove them, and saves the deck under a
 * typed name. Rows read card ids from TempDeck and card details from CardsData. A tap on a row's
 * button goes through the inherited cardAction to finalCardAction, which takes the card out and
 * redraws the list. Saving runs checkDeckAndSave, then showAlertNewName, then
 * DecksDatabase.addDeck. Pressing back on a non-empty deck goes through showCloseDialog instead.
 * addDeckCard opens SelectNewDeckCard, and the inherited onResume refreshes this list on return.
 */
package com.example.roberto.archenemy.deck_creator;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.roberto.archenemy.R;
import com.github.florent37.expansionpanel.ExpansionLayout;
import com.github.florent37.expansionpanel.viewgroup.ExpansionLayoutCollection;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

import mehdi.sakout.fancybuttons.FancyButton;

public class CreateDeckActivity extends CardsListShower {

    /**
     * Deck-name field, prefilled from TempDeck's title in onCreate and read only when the save
     * dialog's OK button is pressed.
     */
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before initializeInformations, which looks up the list view with
        // findViewById and would find nothing without it.
        setContentView(R.layout.activity_create_deck);
        setFullScreen();

        initializeInformations(); // This generates the basic references to the list.

        // The following lines customize the scrollable list, with the cards adapter, and the cards layout.

        cardsScrollableList.setHasFixedSize(true);
        listLayoutManager = new LinearLayoutManager(this);
        cardsScrollableList.setLayoutManager(listLayoutManager);

        // Built after initializeInformations because binding reads cardsData, which that call
        // creates.
        listAdapter = new RecycleListAdapter();
        cardsScrollableList.setAdapter(listAdapter);

        input = findViewById(R.id.deck_name_edit_text);
        input.setText(TempDeck.getTitle());
    }

    @Override
    public void finalCardAction(View linearLayout, int cardIdValue) {
        // The deck is changed before notifyDataSetChanged, so the redraw uses the new contents.
        // The toast name is read straight from the names resource at the card id, the same index
        // CardsData uses as card number.
        deckList.reduceCard(cardIdValue);
        listAdapter.notifyDataSetChanged();

        TypedArray names = getResources().obtainTypedArray(R.array.cardsNamesArray);
        String removedMessage = String.format(getResources().getString(R.string.create_deck_removed),
                names.getText(cardIdValue));
        // The TypedArray is recycled as soon as the one name has been read.
        names.recycle();

        Toast.makeText(getApplicationContext(), removedMessage, Toast.LENGTH_SHORT).show();

    }

    public void saveDeck(View view) {
        checkDeckAndSave();
    }

    private void checkDeckAndSave () {
        // Any code other than the two handled here does nothing, so neither a dialog nor a message
        // appears.
        switch (deckList.checkDeckBasicInfo()) {
            case 103: // deck ok
                showAlertNewName();
                break;
            case 102: // empty deck
                Toast.makeText(getApplicationContext(), R.string.create_error_empty_deck, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void showAlertNewName () {
        Log.d ("SAVE", "OPEN DIALOG");

        String dialogTitle = getString(R.string.app_name);
        String dialogMessage = getString(R.string.wanna_save_deck);

        final DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_three_buttons))
                .setOnClickListener(new OnClickListener() {
                    @Override public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.button_action_1:
                                // With an empty name the toast shows and the dialog stays open.
                                // Otherwise the deck is stored with TempDeck's generated list, the
                                // database is closed, and the activity ends, so decks is not used
                                // again here.
                                if (!input.getText().toString().isEmpty()) {
                                    decks.addDeck(input.getText().toString(), TempDeck.generateDeckList());
                                    decks.close();
                                    finish();
                                } else Toast.makeText(getApplicationContext(),
                                        R.string.create_deck_noname, Toast.LENGTH_SHORT).show();
                                break;
                            case R.id.button_action_2:
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .create();

        ((TextView)dialog.findViewById(R.id.text)).setText(dialogMessage);
        ((TextView)dialog.findViewById(R.id.title)).setText(dialogTitle);
        // Only OK and dismiss are offered in this dialog.
        dialog.findViewById(R.id.button_neg_action).setVisibility(View.GONE);

        ((FancyButton)dialog.findViewById(R.id.button_action_1)).setText(getString(R.string.ok));
        ((FancyButton)dialog.findViewById(R.id.button_action_2)).setText(getString(R.string.dismiss));

        dialog.show();
    }

    /**
     * The toast covers the time SelectNewDeckCard needs to build its full list.
     */
    public void addDeckCard (View view){
        Toast.makeText(getApplicationContext(), R.string.loading, Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, SelectNewDeckCard.class));
    }

    @Override
    protected void onResume() {
        // super.onResume runs the inherited adapter refresh, so cards added or removed in
        // SelectNewDeckCard show up when the user comes back.
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // A deck with no cards is left at once; otherwise the user must choose in showCloseDialog.
        if (TempDeck.getCardSinglesQuantity() != 0) showCloseDialog();
        else super.onBackPressed();
    }

    private void showCloseDialog () {

        // One-element array so the anonymous listeners, which can only capture effectively final
        // locals, can set and read the flag.
        final boolean[] saveOnClose = {false};

        String dialogTitle = getString(R.string.app_name);
        String dialogMessage = getString(R.string.really_close_discarding);

        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_three_buttons))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.button_action_2: // GO BACK
                                dialog.dismiss();
                                break;
                            // Discard ends the activity without saving anything.
                            case R.id.button_neg_action: // DISCARD
                                finish();
                                break;
                            // Keep only sets the flag and dismisses. Saving starts in the dismiss
                            // listener, so the save dialog opens after this one has closed.
                            case R.id.button_action_1: // KEEP
                                saveOnClose[0] = true;
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        // Go back also dismisses but leaves the flag false, so only Keep leads on
                        // to checkDeckAndSave.
                        if (saveOnClose[0]) checkDeckAndSave();
                    }
                })
                .create();

        ((TextView)dialog.findViewById(R.id.text)).setText(dialogMessage);
        ((TextView)dialog.findViewById(R.id.title)).setText(dialogTitle);

        ((FancyButton)dialog.findViewById(R.id.button_action_1)).setText(getString(R.string.keep));
        ((FancyButton)dialog.findViewById(R.id.button_action_2)).setText(getString(R.string.back));
        ((FancyButton)dialog.findViewById(R.id.button_neg_action)).setText(getString(R.string.discard));

        dialog.show();
    }

    // This is the scrollable list adapter.
    private class RecycleListAdapter extends RecyclerView.Adapter<RecycleListAdapter.MyViewHolder> {

        /**
         * Keeps the row root and finds each child view with findViewById on every getter call.
         */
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

            public TextView getCardType() { return view.findViewById(R.id.cardType); }

            public TextView getCardId() {
                return view.findViewById(R.id.cardId);
            }

            public TextView getCardInfo() {
                return view.findViewById(R.id.cardInfo);
            }
        }

        private final ExpansionLayoutCollection expansionsCollection = new ExpansionLayoutCollection();

        TempDeck deckList = TempDeck.getInstance();

        public RecycleListAdapter() {
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View inflatedView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_element_decklist, parent, false);
            return new MyViewHolder(inflatedView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            // The position indexes the list TempDeck builds at each bind, while getItemCount
            // returns getCardSinglesQuantity, so the two must agree in length. Example: for the
            // array [4, 9], position 1 shows card 9.
            int cardIdValue = TempDeck.generateDeckListArray().get(position);

            holder.getCardType().setText(cardsData.getCardTypeAt(cardIdValue));

            Glide.with(getApplicationContext())
                    .load(cardsData.getCardImageAt(cardIdValue)).fitCenter()
                    .into(holder.getImageLayout());

            holder.getCardText().setText(cardsData.getCardNameAt(cardIdValue));
            holder.getCardInfo().setText(cardsData.getCardTextAt(cardIdValue));
            // The hidden id text is what cardAction in the parent parses back to an int for
            // finalCardAction.
            holder.getCardId().setText(String.valueOf(cardIdValue));

            // Each bound row's expansion panel joins the adapter's shared collection.
            expansionsCollection.add(holder.getExpansionLayout());
        }

        @Override
        public int getItemCount() {
            return TempDeck.getCardSinglesQuantity();
        }
    }
}
