/*
 * Base screen for the deck-playing activities. onCreate reads the ad-frequency preference, builds
 * the card data and finds the shared views. Subclasses decide how a card is drawn and how the deck
 * steps back. Pressing next first checks the static DeckExplorer state, so when the current card
 * is 45 a plots dialog comes up instead of a plain draw. The ongoing and echoes icons are
 * refreshed from DeckExplorer on every resume and after the echoes action. The echoes dialog can
 * open a second plots dialog once it has closed. A subclass must set its layout before calling
 * onCreate, because the view lookups here need it.
 */
package com.example.roberto.archenemy;

import android.animation.Animator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.example.roberto.archenemy.cards_data.CardsData;
import com.example.roberto.archenemy.fullscreen.FullScreenActivity;
import com.example.roberto.archenemy.special.ArchenemyPlotActivity;
import com.google.android.gms.ads.InterstitialAd;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.LinkedList;

import mehdi.sakout.fancybuttons.FancyButton;

public abstract class ArchenemyAbstractActivity extends FullScreenActivity {
    /**
     * Maps a card index to its image resource; the subclass asks it for the image of each card it
     * shows.
     */
    public CardsData cardsData;

    /**
     * Stays true until the first card is drawn; the subclass uses it to show the card back and
     * keep the controls hidden.
     */
    boolean FIRST_TIME = true;
    LinearLayout buttonsLayout;
    /**
     * cards is assigned by the subclass, not here. showMyLaughterEchoesDialog animates it, so it
     * must be set before that dialog can open.
     */
    ImageView cards, ongoing, echoes;
    LinkedList<Integer> randomCards;


    InterstitialAd mInterstitialAd;
    /**
     * ADS_SETTINGS is the preferred interval in minutes and adsTimeout is the wait before the next
     * ad attempt. ADS_BACKUP is the one-minute retry used when no ad had loaded.
     */
    int ADS_SETTINGS;
    int adsTimeout;
    final int ADS_BACKUP = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setScreenStatus();
        // Reads the preference before any ad is scheduled, so the subclass's first timer already
        // uses the stored interval.
        readPreferences();
        readSizesAndSetButtonSize();
        cardsData = new CardsData(this);

        buttonsLayout = findViewById(R.id.buttons_container);
        ongoing = findViewById(R.id.ongoing);
        echoes = findViewById(R.id.abandonEchoes);
    }

    private void readPreferences() {
        // Read preferences
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // The frequency is stored as a string, so parseInt throws NumberFormatException on
        // non-numeric text. With nothing stored, the default "20" gives 20 minutes.
        ADS_SETTINGS = Integer.parseInt(sharedPref.getString("preference_ads_frequency", "20"));
        // The first ad waits the full preferred interval.
        adsTimeout = ADS_SETTINGS;
    }

    public void onNextCardPressed(final View view) {
        // When the current card is 45, the player is asked about plots first; declining there
        // still draws through nextCardPressedAction.
        if (DeckExplorer.getCardDrawn() == 45) { // plots
            showPlotsDialog(view);
        } else {
            nextCardPressedAction(view);
        }
    }


    public void onEchoesPressed(final View view) {
        ImageView button = (ImageView) view;
        button.setImageResource(R.drawable.ic_pressed);
        YoYo.with(Techniques.Pulse)
                .duration(200L)
                .onEnd(animator -> button.setImageResource(R.drawable.ic_echo))
                .playOn(view);
        showMyLaughterEchoesDialog();
    }


    public void checkOngoingSchemes() {
        // The ongoing icon shows while any scheme is held. The echoes icon shows only while 61 is
        // among them, and both are hidden when the list is empty.
        if (DeckExplorer.checkOngoing()) {
            ongoing.setVisibility(View.VISIBLE);
            if (DeckExplorer.isActuallyOngoing(61))
                echoes.setVisibility(View.VISIBLE);
            else
                echoes.setVisibility(View.INVISIBLE);
        }
        else {
            ongoing.setVisibility(View.INVISIBLE);
            echoes.setVisibility(View.INVISIBLE);
        }
    }



    public void openOngoing(final View view) {
        final ImageView button = (ImageView) view;
        button.setImageResource(R.drawable.ic_pressed);
        YoYo.with(Techniques.Pulse)
                .duration(200L)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        button.setImageResource(R.drawable.ic_ongoing);
                    }
                })
                .playOn(view);
        // The pulse keeps playing while OngoingActivity starts; coming back triggers onResume,
        // which refreshes the icons.
        Intent intent = new Intent(getApplicationContext(), OngoingActivity.class);
        startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the icons follow schemes that were removed
        // elsewhere.
        checkOngoingSchemes();
    }


    public void showMyLaughterEchoesDialog() {
        // A one-element array lets the anonymous click listener set a flag that the dismiss
        // listener reads later, since captured locals must be final.
        final boolean[] special = {false};

        final String text, title;
        text = getString(R.string.my_laughter_echoes_abandon);
        title = getString(R.string.my_laughter_echoes);

        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_three_buttons))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.button_action_1:
                                // The echoes action is refused while the face-up card is itself an
                                // ongoing scheme.
                                if (DeckExplorer.checkIfTopCardIsOngoing()) {
                                    Toast.makeText(ArchenemyAbstractActivity.this.getApplicationContext(), R.string.cannot_use_laughter, Toast.LENGTH_LONG).show();
                                } else {
                                    // Takes 61 out of the ongoing list and puts it at the bottom
                                    // of the deck, which clears the echoes icon on the next check.
                                    DeckExplorer.removeOngoing(61);
                                    YoYo.with(Techniques.FadeInDown)
                                            .duration(500L)
                                            .playOn(cards);
                                    checkOngoingSchemes();
                                    // On card 45 the plots prompt is deferred to the dismiss
                                    // listener, so it opens only after this dialog has closed.
                                    if (DeckExplorer.getCardDrawn() == 45) // plots, skipped, launch later
                                        special[0] = true;
                                }
                                dialog.dismiss();
                                break;
                            case R.id.button_action_2:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        // Runs for every dismissal, but the flag is set only on the yes path that
                        // went through.
                        if (special[0])
                            launchPlotsSpecial();
                    }
                })
                .create();

        ((TextView) dialog.findViewById(R.id.text)).setText(text);
        ((TextView) dialog.findViewById(R.id.title)).setText(title);
        // The shared layout has three buttons; hiding the third leaves a yes/no choice.
        dialog.findViewById(R.id.button_neg_action).setVisibility(View.GONE);
        ((FancyButton) dialog.findViewById(R.id.button_action_1)).setText(getString(R.string.yes));
        ((FancyButton) dialog.findViewById(R.id.button_action_2)).setText(getString(R.string.no));

        dialog.show();
    }

    /**
     * Plots prompt reached from the echoes dialog. Yes opens ArchenemyPlotActivity marked special,
     * while no only closes the dialog and, unlike showPlotsDialog, draws no card.
     */
    protected void launchPlotsSpecial() {
        final String text, title;
        text = getString(R.string.plots_message);
        title = getString(R.string.app_name);

        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_three_buttons))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.button_action_1:
                                Intent intent = new Intent(ArchenemyAbstractActivity.this.getApplicationContext(), ArchenemyPlotActivity.class);
                                // Tells ArchenemyPlotActivity it was started from this path rather
                                // than from a normal next press.
                                intent.putExtra("special", true);
                                ArchenemyAbstractActivity.this.startActivity(intent);
                                dialog.dismiss();
                                break;
                            case R.id.button_action_2:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create();

        ((TextView) dialog.findViewById(R.id.text)).setText(text);
        ((TextView) dialog.findViewById(R.id.title)).setText(title);
        dialog.findViewById(R.id.button_neg_action).setVisibility(View.GONE);
        ((FancyButton) dialog.findViewById(R.id.button_action_1)).setText(getString(R.string.yes));
        ((FancyButton) dialog.findViewById(R.id.button_action_2)).setText(getString(R.string.no));

        dialog.show();
    }


    /**
     * Yes opens ArchenemyPlotActivity without drawing. No draws the next card through
     * nextCardPressedAction with the button that was pressed, so its press animation still plays.
     */
    public void showPlotsDialog(final View button) {
        final String text, title;
        text = getString(R.string.plots_message);
        title = getString(R.string.app_name);

        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_three_buttons))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.button_action_1:
                                Intent intent = new Intent(ArchenemyAbstractActivity.this.getApplicationContext(), ArchenemyPlotActivity.class);
                                ArchenemyAbstractActivity.this.startActivity(intent);
                                dialog.dismiss();
                                break;
                            case R.id.button_action_2:
                                nextCardPressedAction(button);
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create();

        ((TextView) dialog.findViewById(R.id.text)).setText(text);
        ((TextView) dialog.findViewById(R.id.title)).setText(title);
        dialog.findViewById(R.id.button_neg_action).setVisibility(View.GONE);
        ((FancyButton) dialog.findViewById(R.id.button_action_1)).setText(getString(R.string.yes));
        ((FancyButton) dialog.findViewById(R.id.button_action_2)).setText(getString(R.string.no));

        dialog.show();
    }

    /**
     * Draws and shows the next card; called straight from the next button or after the plots
     * dialog is declined.
     */
    public abstract void nextCardPressedAction(View view);

    /**
     * Steps the deck back one card and shows it.
     */
    public abstract void onBackCardPressed(View view);
}
