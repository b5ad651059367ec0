/*
 * Plays a shuffled deck built from the card ids passed in the "mode" extra, which are loaded into
 * DeckExplorer. The first tap on the card back reveals the controls; after that, the next and back
 * buttons move through the deck and Glide shows each card image. Interstitial ads run on a
 * single-thread scheduler: each run shows or skips an ad, starts loading another, then schedules
 * itself again. onDestroy shuts that scheduler down. The back key asks for confirmation before the
 * screen closes.
 */
package com.example.roberto.archenemy;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.Collections;
import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import mehdi.sakout.fancybuttons.FancyButton;

public class ArchenemyActivity extends ArchenemyAbstractActivity {

    /**
     * Also kept so onDestroy can stop the self-rescheduling ad timer.
     */
    ScheduledExecutorService adsScheduler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate because the base class looks up the buttons
        // container and the icons.
        setContentView(R.layout.activity_archenemy);
        super.onCreate(savedInstanceState);

        // Ads
        // Create the InterstitialAd and set the adUnitId.
        mInterstitialAd = new InterstitialAd(this);
        // The ad unit must be set before the first loadAd in initializeAdsSchedule.
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        initializeAdsSchedule();

        // Init deck
        initializeDeck(getIntent().getIntArrayExtra("mode"));

        cards = findViewById(R.id.card);
        // Hidden until the first draw; nextCard reveals it.
        buttonsLayout.setVisibility(View.INVISIBLE);

        Glide.with(getApplicationContext()).load(R.drawable.cardback).into(cards);
    }

    @Override
    public void nextCardPressedAction(final View view) {
        ImageView button = (ImageView) view;
        button.setImageResource(R.drawable.ic_pressed);
        YoYo.with(Techniques.Pulse)
                .duration(200L)
                .onEnd(animator -> button.setImageResource(R.drawable.ic_archenemy))
                .playOn(view);
        nextCard();
    }


    private void initializeAdsSchedule() {
        // Request	for AD
        loadAd();
        // Assigning the field inside the call ties the running timer and the one onDestroy shuts
        // down to the same executor.
        scheduleAd(adsScheduler = Executors.newSingleThreadScheduledExecutor());
        // ads every ADS_SETTINGS minutes
        Log.d("AD TIMEOUT", String.valueOf(adsTimeout));
    }

    private void scheduleAd(final ScheduledExecutorService scheduler) {
        // The task runs on a background thread, so it posts to the UI thread before touching the
        // ad. After each show attempt a new ad starts loading for the next turn, which waits the
        // adsTimeout that showAd has just set.
        scheduler.schedule(
                () -> runOnUiThread(() -> {
                    // The screen may have been destroyed after the timer fired.
                    if (scheduler.isShutdown())
                        return;
                    showAd();
                    loadAd();
                    scheduleAd(scheduler);
                }),
                adsTimeout,
                TimeUnit.MINUTES);
    }

    private void showAd() {
        // Sets the next wait: with 20 in the preference, a loaded ad gives a 20-minute wait and a
        // missing one a 1-minute retry.
        if (mInterstitialAd.isLoaded()) {
            adsTimeout = ADS_SETTINGS;
            mInterstitialAd.show();
            Log.e("AD", "SHOWING, SET ADS TO " + ADS_SETTINGS + " MIN");
        } else {
            adsTimeout = ADS_BACKUP;
            Log.e("AD", "NOT LOADED, SET ADS TO " + ADS_BACKUP + " MIN");
        }
    }

    private void loadAd() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        Log.d("AD", "START LOAD");
    }

    /**
     * The launching intent must carry the "mode" int array; without it sequence is null and the
     * loop throws.
     */
    private void initializeDeck(int[] sequence) {
        randomCards = new LinkedList<>();
        for (int i = 0; i < sequence.length; i++) {
            randomCards.add(sequence[i]);
        }
        // Shuffles the copied ids, so each game starts in a different order.
        Collections.shuffle(randomCards);
        // The instance is discarded; the constructor only resets DeckExplorer's static deck,
        // current card and ongoing list.
        new DeckExplorer(randomCards);
    }


    @Override
    protected void onDestroy() {
        // shutdownNow cancels a pending timer. A task already posted to the UI thread is stopped
        // by the isShutdown check in scheduleAd.
        adsScheduler.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The back key opens a confirmation dialog instead of closing the screen.
        showCloseDialog();
    }

    private void showCloseDialog() {
        final String text, title;
        text = getString(R.string.reallyClose);
        title = getString(R.string.app_name);

        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_three_buttons))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.button_action_1:
                                ArchenemyActivity.this.finish();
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

    @Override
    public void onBackCardPressed(final View view) {
        final ImageView button = (ImageView) view;
        button.setImageResource(R.drawable.ic_pressed);
        YoYo.with(Techniques.Pulse)
                .duration(200L)
                .onEnd(animator -> {
                    button.setImageResource(R.drawable.ic_archenemy);
                    // After the pulse, the back button keeps the archenemy icon turned half a
                    // turn.
                    button.setRotation(180f);
                })
                .playOn(view);
        previousCard();
    }




    private void nextCard() {
        if (FIRST_TIME) {
            // Drops the tap-to-start listener that onResume installed, so tapping the card no
            // longer draws.
            cards.setOnClickListener(null);
            buttonsLayout.setVisibility(View.VISIBLE);
            FIRST_TIME = false; // sort of constructor...
        }


        // A draw can set an ongoing scheme aside, so the icons are refreshed after it.
        showCard(DeckExplorer.draw(getApplicationContext()));
        checkOngoingSchemes();
    }

    private void previousCard() {
        // goBack takes the card from the bottom of the deck.
        showCard(DeckExplorer.goBack());
        checkOngoingSchemes();
    }

    private void showCard(int card) {
        // The card id is turned into an image resource through CardsData before Glide loads it.
        int image = cardsData.getCardImageAt(card);
        Glide.with(getApplicationContext()).load(image).into(cards);
        YoYo.with(Techniques.FadeInDown)
                .duration(500L)
                .playOn(cards);
    }


    @Override
    protected void onResume() {
        // Before the first draw the card back shows and a tap draws. Afterwards the current card
        // is shown again, for example on return from OngoingActivity.
        if (FIRST_TIME) {
            Glide.with(getApplicationContext()).load(R.drawable.cardback).into(cards);
            cards.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nextCard();
                }
            });
            ongoing.setVisibility(View.INVISIBLE);
            buttonsLayout.setVisibility(View.INVISIBLE);
        }
        else {
            showCard(DeckExplorer.getCardDrawn());
        }
        // super.onResume comes last, so the base refresh of the ongoing icons overrides the hiding
        // done above.
        super.onResume();
    }
}
