/*
 * Shows each ongoing scheme in a swipeable carousel and lets the player abandon the one on screen.
 * onCreate asks DeckExplorer how many ongoing schemes there are and maps each index to a card
 * image through CardsData. The carousel then pulls those images by page index as pages are shown.
 * Tapping delete opens a yes/no dialog for the current page; for a card that has duplicates,
 * closing that dialog opens a second one that asks whether to remove every copy or just one. Every
 * removal goes through DeckExplorer and then closes the activity, so the carousel is never redrawn
 * after a change.
 */
package com.example.roberto.archenemy;

import android.animation.Animator;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.example.roberto.archenemy.cards_data.CardsData;
import com.example.roberto.archenemy.fullscreen.FullScreenActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * A carousel viewer for active ongoing cards.
 * Used to remove and manage ongoing schemes and plans.
 */

public class OngoingActivity extends FullScreenActivity implements View.OnClickListener {

    /**
     * Its page count is fixed at creation to the length of cardsIds, and it asks imageListener for
     * each page by index.
     */
    CarouselView carouselView;
    //The ids for each card image
    int[] cardsIds;
    /**
     * Read once in onCreate and used to size cardsIds, so the carousel reflects DeckExplorer only
     * as it was when onCreate ran.
     */
    int ongoingSchemesQuantity;
    /**
     * Turns the card values returned by DeckExplorer.orderAndGetOngoing into image resources and
     * display names.
     */
    CardsData cardsData;

    /**
     * The two on-screen icons; the tap animations switch each one to a pressed drawable and then
     * back to its own icon.
     */
    ImageView delete;
    ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ongoing);
        //Turn on active fullscreen mode, immersive and locks screen
        setFullScreen();
        setScreenStatus();
        readSizesAndSetButtonSize();

        cardsData = new CardsData(this);
        ongoingSchemesQuantity = DeckExplorer.getOngoingSchemesQuantity();
        // Index i of cardsIds matches carousel page i and DeckExplorer.orderAndGetOngoing(i); with
        // zero ongoing schemes both the array and the carousel are empty.
        cardsIds = new int[ongoingSchemesQuantity];

        for (int i = 0; i < ongoingSchemesQuantity; i++) {
            cardsIds[i] = cardsData.getCardImageAt(DeckExplorer.orderAndGetOngoing(i));
        }

        carouselView = findViewById(R.id.image_carousel);
        carouselView.setPageCount(cardsIds.length);
        // Pages are filled lazily, because the carousel calls this listener with a page index only
        // when it needs that image.
        carouselView.setImageListener(imageListener);

        delete = findViewById(R.id.delete);
        back = findViewById(R.id.back);
    }

    /**
     * Loads cardsIds[i] as a drawable resource through Glide, scaled with fitCenter so the whole
     * card stays visible inside the page.
     */
    ImageListener imageListener = new ImageListener() {
        @Override
        public void setImageForPosition(int i, ImageView imageView) {
            imageView.setCropToPadding(true);
            imageView.setAdjustViewBounds(true);
            Glide.with(getApplicationContext())
                    .load(cardsIds[i])
                    .fitCenter()
                    .into(imageView);
        }
    };

    @Override
    public void onClick(View v) {
        // The delete icon gets its drawable back only when the 200 ms pulse ends, but the dialog
        // below opens at once and does not wait for the animation.
        delete.setImageResource(R.drawable.ic_pressed);
        YoYo.with(Techniques.Pulse).duration(200).onEnd(new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
                delete.setImageResource(R.drawable.ic_delete);
            }
        }).playOn(v);
        showRemoveDialog();

    }

    private void showRemoveDialog() {

        // This is a one-element array because the anonymous listeners can only capture final
        // locals, yet the click handler has to tell the dismiss listener that the card had
        // duplicates.
        final boolean [] isDuplicate = {false};

        // Both values come from the page currently shown. card is used for CardsData name lookups
        // and the duplicate check, while cardToRemove is the value handed to DeckExplorer for
        // removal.
        final int card = DeckExplorer.orderAndGetOngoing(carouselView.getCurrentItem());
        final int cardToRemove = DeckExplorer.getOngoingScheme(carouselView.getCurrentItem());

        Log.e("SELECTED", String.valueOf(cardToRemove));

        String title = getString(R.string.card_selected, cardsData.getCardNameAt(card));

        String text;
        //Can't remove the doom
        if (card == 47) {
            text = getString(R.string.cannnot_abandon_doom);
        } else {
            text = getString(R.string.readyToAbandon, cardsData.getCardNameAt(card));
        }

        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_three_buttons))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.button_action_1:
                                // Without duplicates one removal is enough and the activity
                                // closes. Otherwise the flag is set and the dismissal passes
                                // control to the dismiss listener, which asks how many copies to
                                // remove.
                                if (!DeckExplorer.isOngoingDuplicate(card)) {
                                    DeckExplorer.removeOngoing(cardToRemove);
                                    Log.e("SCHEME ABANDONED", cardsData.getCardNameAt(card));
                                    Toast.makeText(getApplicationContext(),
                                            getResources().getString(R.string.schemeRemovedDot) + cardsData.getCardNameAt(card), Toast.LENGTH_LONG).show();
                                    finish();
                                } else {
                                    isDuplicate[0] = true;
                                    dialog.dismiss();
                                }
                                break;
                            case R.id.button_action_2:
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        //Launch dialog (2) for multiple cards
                        if (isDuplicate[0]) {
                            // This runs on every dismissal, including the No button, but it
                            // continues only when the Yes branch has set the flag.
                            Log.d("Card", "Is Duplicate");
                            abandonAllCopiesOf(cardToRemove, cardsData.getCardNameAt(card));

                        }
                    }
                })
                .create();

        ((TextView)dialog.findViewById(R.id.text)).setText(text);
        ((TextView)dialog.findViewById(R.id.title)).setText(title);
        // The shared three-button layout is cut down to two buttons: button_action_1 is Yes and
        // button_action_2 is No.
        dialog.findViewById(R.id.button_neg_action).setVisibility(View.GONE);

        ((FancyButton)dialog.findViewById(R.id.button_action_1)).setText(getString(R.string.yes));
        ((FancyButton)dialog.findViewById(R.id.button_action_2)).setText(getString(R.string.no));

        dialog.show();
    }

    /**
     * Second dialog for a card held more than once: All keeps removing while DeckExplorer still
     * reports cardToRemove as ongoing, and Only one removes a single copy. Both paths close the
     * activity, so the carousel is built fresh the next time it opens.
     */
    private void abandonAllCopiesOf(final int cardToRemove, final String cardName) {
        String title = getString(R.string.multiplesCopiesAlert);

        String text = getString(R.string.readyToAbandonAll, cardName);

        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_three_buttons))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.button_action_1:
                                // The loop ends once isActuallyOngoing returns false; for example,
                                // with three copies it runs three times if each call removes one.
                                while (DeckExplorer.isActuallyOngoing(cardToRemove)) {
                                    DeckExplorer.removeOngoing(cardToRemove);
                                    Log.e("SCHEME ABANDONED", cardName);
                                }
                                finish();
                                break;
                            case R.id.button_action_2:
                                // Only this branch shows a toast; removing all copies closes
                                // without one.
                                DeckExplorer.removeOngoing(cardToRemove);
                                Log.e("SCHEME ABANDONED", cardName);
                                Toast.makeText(getApplicationContext(),
                                        getResources().getString(R.string.schemeRemovedDot) + cardName, Toast.LENGTH_LONG).show();
                                finish();
                                break;
                        }
                    }
                })
                .create();

        ((TextView)dialog.findViewById(R.id.text)).setText(text);
        ((TextView)dialog.findViewById(R.id.title)).setText(title);
        dialog.findViewById(R.id.button_neg_action).setVisibility(View.GONE);

        ((FancyButton)dialog.findViewById(R.id.button_action_1)).setText(getString(R.string.all));
        ((FancyButton)dialog.findViewById(R.id.button_action_2)).setText(getString(R.string.onlyOne));

        dialog.show();
    }

    /**
     * Takes the tapped View, as an onClick handler does. finish() is called right away, so the
     * pulse on the back icon can only be seen while the activity is closing.
     */
    public void closeActivity(View view) {
        back.setImageResource(R.drawable.ic_pressed);
        YoYo.with(Techniques.Pulse).duration(200).onEnd(new YoYo.AnimatorCallback() {
            @Override
            public void call(Animator animator) {
                back.setImageResource(R.drawable.ic_back);
            }
        }).playOn(view);
        finish();
    }
}
