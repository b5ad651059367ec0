/*
 * Lets the player pick one of three cards shown in a carousel. Normally all three are drawn
 * through DeckExplorer; when the launching intent has the special extra, card 45 comes first,
 * followed by two draws. Card ids and image resources live in two arrays indexed by carousel page,
 * read by the image listener and by the laughter dialog. The again flag, set while the carousel is
 * built, makes the next-card button offer a new round in a fresh instance of this activity;
 * otherwise one card is drawn and the screen closes. Choosing card 45 in the laughter dialog calls
 * launchPlotsSpecial once the dialog is dismissed.
 */
package com.example.roberto.archenemy.special;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.example.roberto.archenemy.ArchenemyAbstractActivity;
import com.example.roberto.archenemy.DeckExplorer;
import com.example.roberto.archenemy.R;
import com.example.roberto.archenemy.cards_data.CardsData;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;

import mehdi.sakout.fancybuttons.FancyButton;

public class ArchenemyPlotActivity extends ArchenemyAbstractActivity {

    CarouselView carouselView;
    /**
     * Parallel to cardIds: index i holds the image resource of the card whose id is cardIds[i],
     * one entry per carousel page.
     */
    int cardsImgs[];
    int cardIds[];
    /**
     * Set while building the carousel; when true, the next-card button offers another round of
     * plots instead of drawing and closing.
     */
    boolean again=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_archenemy_plot);
        //put it after content view!
        super.onCreate(savedInstanceState);
        //load three cards and set listener
        carouselView = findViewById(R.id.card_carousel);
        //if special is true
        if (this.getIntent().getBooleanExtra("special", false))
            loadCarouselSpecial();
        else
            loadCarousel();
        // Going back to a previous card is not allowed here, so its button is hidden, and
        // onBackCardPressed does nothing.
        findViewById(R.id.previousCard).setVisibility(View.INVISIBLE);

    }

    private void loadCarousel(){
        cardsImgs = new int[3];
        cardIds = new int[3];
        CardsData cardsData = new CardsData(this);
        for (int i=0; i<3; i++){
            // Each pass draws first and then takes both the id and the image from the card just
            // drawn, so both arrays stay aligned by index.
            DeckExplorer.draw(getApplicationContext());
            cardIds[i]= DeckExplorer.getCardDrawn();
            cardsImgs[i] = cardsData.getCardImageAt(DeckExplorer.getCardDrawn());
            // This is checked after every draw, so if any of the three cards is card 45, again
            // turns on, and it is never turned back off.
            checkIfAgain();
        }
        carouselView.setPageCount(3);
        carouselView.setImageListener(imageListener);
    }

    private void checkIfAgain() {
        if (DeckExplorer.getCardDrawn() == 45) {
            again = true;
        }
    }

    //uses the plots card set in motion again (45) as first card, then draws two more; on a plot
    //screen the card drawn last is not always the one chosen
    private void loadCarouselSpecial(){
        cardsImgs = new int[3];
        cardIds = new int[3];
        CardsData cardsData = new CardsData(this);
        cardIds[0]= 45;
        cardsImgs[0] = cardsData.getCardImageAt(45);
        // The first card is the plots card, so another round is offered; the two drawn after it
        // are not checked.
        again = true;
        for (int i=1; i<3; i++){
            DeckExplorer.draw(getApplicationContext());
            cardIds[i]= DeckExplorer.getCardDrawn();
            cardsImgs[i] = cardsData.getCardImageAt(DeckExplorer.getCardDrawn());

        }
        // The page count must match the three-element arrays, since the image listener indexes
        // them by position.
        carouselView.setPageCount(3);
        carouselView.setImageListener(imageListener);
    }

    ImageListener imageListener = new ImageListener() {
        @Override
        public void setImageForPosition(int position, ImageView imageView) {
            imageView.setCropToPadding(true);
            imageView.setAdjustViewBounds(true);
            // Position comes from the carousel and runs from 0 to 2; it reads cardsImgs, which was
            // filled before the listener was set.
            Glide.with(getApplicationContext()).load(cardsImgs[position]).fitCenter().into(imageView);
        }
    };

    @Override
    public void nextCardPressedAction(View v) {
        final ImageView nextCardView = (ImageView) v;
        nextCardView.setImageResource(R.drawable.ic_pressed);
        // The button shows the pressed image while it pulses and gets its normal image back when
        // the 200 ms animation ends.
        YoYo.with(Techniques.Pulse).duration(200).onEnd(animator -> nextCardView.setImageResource(R.drawable.ic_archenemy)).playOn(v);
        //if an Again plot was drawn, show plots dialog
        if (again){
            showPlotsDialog(v);
        } else {
            //draw a new card and close
            DeckExplorer.draw(getApplicationContext());
            finish();
        }
    }

    @Override
    public void showPlotsDialog(View v) {
        //overridden to launch a new ArchenemyPlotActivity
        String mes = getString(R.string.plots_message);
        String title = getString(R.string.app_name);

        //now dialog
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_three_buttons))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.button_action_1: {
                                //launches activity
                                Intent intent = new Intent(getApplicationContext(),
                                        ArchenemyPlotActivity.class);
                                // The new instance gets no special extra, so it builds its
                                // carousel with loadCarousel and three fresh draws; finishing this
                                // one keeps only one plot screen open.
                                startActivity(intent);
                                dialog.dismiss();
                                finish();
                                break;
                            }
                            case R.id.button_action_2: {
                                // Declining the new round draws one card and closes, the same as
                                // pressing next when again is false.
                                DeckExplorer.draw(getApplicationContext());
                                dialog.dismiss();
                                finish();
                                break;

                            }
                        }
                    }
                })
                .create();

        ((TextView) dialog.findViewById(R.id.text)).setText(mes);
        ((TextView) dialog.findViewById(R.id.title)).setText(title);

        // Only the two answer buttons are used, so the negative one is hidden.
        dialog.findViewById(R.id.button_neg_action).setVisibility(View.GONE);

        ((FancyButton) dialog.findViewById(R.id.button_action_1)).setText(getString(R.string.yes));
        ((FancyButton) dialog.findViewById(R.id.button_action_2)).setText(getString(R.string.no));

        dialog.show();
    }

    @Override
    public void onBackCardPressed(View v) {
        //does nothing, can't go to previous
    }

    @Override
    public void showMyLaughterEchoesDialog(){
        // A one-element array lets the click listener set the flag and the dismiss listener read
        // it, because locals captured by anonymous classes must be effectively final.
        final boolean special[] = {false};
        String mes = getString(R.string.my_laughter_echoes_abandon);
        // This is the card under the carousel's current page, looked up by page index in cardIds.
        final int card=cardIds[carouselView.getCurrentItem()];
        String title = getString(R.string.card_selected, cardsData.getCardNameAt(card));

        //now dialog
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_three_buttons))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.button_action_1: {
                                // If the chosen card is ongoing, it is refused with a toast and
                                // nothing else changes.
                                if (DeckExplorer.checkIfOngoing(card)) {
                                    Toast.makeText(getApplicationContext(),
                                            R.string.cannot_use_laughter, Toast.LENGTH_LONG).show();
                                } else {
                                    //must remove
                                    DeckExplorer.removeOngoing(61);
                                    // Otherwise card 61 is removed from the ongoing ones, the
                                    // carousel fades in and the ongoing schemes are checked again.
                                    YoYo.with(Techniques.FadeInDown).duration(500).playOn(carouselView);
                                    checkOngoingSchemes();
                                    if (card==45){
                                        special[0] =true;
                                    }
                                }
                                dialog.dismiss();
                                break;
                            }
                            case R.id.button_action_2: {
                                dialog.dismiss();
                                break;
                            }
                        }
                    }
                })
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        // This runs on every dismissal, whichever button closed the dialog, but
                        // launchPlotsSpecial is only called when card 45 was chosen and accepted.
                        // Calling it here means the launch happens after the dialog is gone.
                        if (special[0])
                            //an Again plot was chosen
                            launchPlotsSpecial();
                    }
                })
                .create();

        ((TextView) dialog.findViewById(R.id.text)).setText(mes);
        ((TextView) dialog.findViewById(R.id.title)).setText(title);

        dialog.findViewById(R.id.button_neg_action).setVisibility(View.GONE);

        ((FancyButton) dialog.findViewById(R.id.button_action_1)).setText(getString(R.string.yes));
        ((FancyButton) dialog.findViewById(R.id.button_action_2)).setText(getString(R.string.no));

        dialog.show();
    }

}
