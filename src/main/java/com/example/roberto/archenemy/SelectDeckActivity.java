/*
 * Lists every saved scheme deck by name and sends the user on to a match, the deck editor,
 * settings or deletion. The decks are read from DecksDatabase into the list field and mirrored by
 * position into a plain string adapter, so a row index is also an index into list. Every match,
 * whether one of the three built-in modes from Constants or a saved deck's card list, goes to
 * LoadingActivity as an int array extra named mode. onResume reloads the database so decks made in
 * CreateDeckActivity show up, and the back key is intercepted by a close confirmation. Further
 * dialogs handle the rating prompt and an optional rewarded ad.
 */
package com.example.roberto.archenemy;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.roberto.archenemy.deck_creator.CreateDeckActivity;
import com.example.roberto.archenemy.deck_creator.TempDeck;
import com.example.roberto.archenemy.fullscreen.FullScreenListActivity;
import com.example.roberto.archenemy.settings.SettingsActivity;
import com.example.roberto.archenemy.utilities.Constants;
import com.example.roberto.archenemy.utilities.DecksDatabase;
import com.example.roberto.archenemy.utilities.SchemeDeck;
import com.kobakei.ratethisapp.RateThisApp;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.ArrayList;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * A mini main menu.
 * The user can choose between playing archenemy with pre-made decks or
 * playing custom decks (even the full card pool deck) or creating new ones.
 * Tapping a saved deck also lets the user edit or remove it.
 * The main layout is just a list view of all decks saved in the database.
 */

public class SelectDeckActivity extends FullScreenListActivity implements View.OnClickListener {

    /**
     * Opened in initializeDatabase and closed in onDestroy; it is the only source of the list
     * contents.
     */
    DecksDatabase decks;
    /**
     * Kept in the same order as the rows on screen, and every position-based handler indexes into
     * it.
     */
    ArrayList <SchemeDeck> list;

    ImageView imageStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_deck);
        //Turn on active fullscreen mode, immersive and locks screen
        setFullScreen();

        imageStart = findViewById(R.id.startButton);

        initializeDatabase();

        // The tutorial and the rating prompt are started only after the deck list has been set up.
        openTutorial();

        showStarsDialog();
    }

    private void openTutorial() {
        // The flag is read here but not written anywhere in this class; while it stays false, each
        // creation of this screen starts IntroActivity again.
        boolean tutorialSeenAlready = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("HAS_SEEN_TUTORIAL", false);
        if (!tutorialSeenAlready) {
            Intent intro = new Intent(this, IntroActivity.class);
            startActivity(intro);
        }
    }

    private void showStarsDialog() {
        // RateThisApp.onCreate records this launch, so it has to run before showRateDialogIfNeeded
        // for the launch count to include it.
        RateThisApp.onCreate(this);

        // The library's Config takes thresholds for days since install and for number of launches,
        // here 3 and 5.
        RateThisApp.Config config = new RateThisApp.Config(3, 5);
        config.setUrl(getString(R.string.playstore_url));
        config.setTitle(R.string.app_name);
        config.setMessage(R.string.pref_rate_me);
        config.setYesButtonText(R.string.rate_it);
        config.setNoButtonText(R.string.never_show);
        config.setCancelButtonText(R.string.maybe_later);

        // Yes and No add nothing here; only the cancel button leads on to the support ad offer.
        RateThisApp.setCallback(new RateThisApp.Callback() {
            @Override
            public void onYesClicked() {
            }

            @Override
            public void onNoClicked() {
            }

            @Override
            public void onCancelClicked() {
                //Launch dialog (2)
                showSupportAd();
            }
        });
        RateThisApp.init(config);
        RateThisApp.showRateDialogIfNeeded(this);
    }

    /**
     * OK opens RewardedActivity, which shows a rewarded ad, and Back only dismisses; the third
     * button is hidden.
     */
    private void showSupportAd() {
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_three_buttons))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.button_action_1:
                                Intent rewarded = new Intent(getApplicationContext(), RewardedActivity.class);
                                startActivity(rewarded);
                                dialog.dismiss();
                                break;
                            case R.id.button_action_2:
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .create();

        dialog.findViewById(R.id.button_neg_action).setVisibility(View.GONE);
        String title = getString(R.string.pref_ads_one_shot);
        String text = getString(R.string.pref_ads_one_shot_info_extended);
        ((TextView)dialog.findViewById(R.id.text)).setText(text);
        ((TextView)dialog.findViewById(R.id.title)).setText(title);
        ((FancyButton)dialog.findViewById(R.id.button_action_1)).setText(getString(R.string.ok));
        ((FancyButton)dialog.findViewById(R.id.button_action_2)).setText(getString(R.string.back));
        dialog.show();
    }

    private void initializeDatabase() {
        // list is replaced with a fresh read each time, so it reflects the database as it stands
        // at the moment of this call.
        decks = new DecksDatabase(this);
        list = decks.generateDeckLists();

        initialiseList();
    }

    private void initialiseList() {
        // The local name decks here is the adapter and shadows the database field inside this
        // method. The adapter is rebuilt from list each time, so calling this after list changes
        // is what updates the rows.
        ArrayAdapter<String> decks = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, generateDecksList());
        setListAdapter(decks);
    }

    @Override
    protected void onDestroy() {
        // Closes the database object that initializeDatabase opened most recently.
        decks.close();
        super.onDestroy();
    }

    private String [] generateDecksList() {
        // One name per SchemeDeck in list order; an empty list gives an empty array and an empty
        // ListView.
        String [] items = new String[list.size()];

        for (int i = 0; i < list.size(); i++) {
            items[i] = list.get(i).getName();
        }

        return items;
    }

    /**
     * Handles the start button. The dialog uses all three buttons of the shared layout for the
     * three built-in modes, and each one hands its Constants array to launchMatch.
     */
    @Override
    public void onClick(View view) {

        Log.d("LAUNCHING", "FULL ARCHENEMY");

        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_three_buttons))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.button_action_1:
                                launchMatch(Constants.ARCH);
                                Log.d("LAUNCHING", "Archenemy");
                                dialog.dismiss();
                                break;
                            case R.id.button_action_2:
                                launchMatch(Constants.ARCH_NB);
                                Log.d("LAUNCHING", "Archenemy Nicol Bolas");
                                dialog.dismiss();
                                break;
                            case R.id.button_neg_action:
                                launchMatch(Constants.ARCH_ALL);
                                Log.d("LAUNCHING", "Archenemy ALL CARDS");
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .create();

        String title = getString(R.string.app_name);
        String text = getString(R.string.chooseMode);
        ((TextView)dialog.findViewById(R.id.text)).setText(text);
        ((TextView)dialog.findViewById(R.id.title)).setText(title);
        ((FancyButton)dialog.findViewById(R.id.button_action_1)).setText(getString(R.string.archenemy));
        ((FancyButton)dialog.findViewById(R.id.button_action_2)).setText(getString(R.string.archenemy_NB));
        ((FancyButton)dialog.findViewById(R.id.button_neg_action)).setText(getString(R.string.archenemy_all));
        dialog.show();
    }

    public void createNewDeck(View view) {
        // CreateDeckActivity works on TempDeck. Here it is prepared with an empty name, while
        // editCustomDeck prepares it with a saved deck's name and cards, so one screen serves both
        // creating and editing.
        TempDeck.getNewInstance("");
        Intent createDeck = new Intent(getApplicationContext(), CreateDeckActivity.class);
        startActivity(createDeck);
    }

    public void openSettings(View view) {
        Intent settings = new Intent(getApplicationContext(), SettingsActivity.class);
        startActivity(settings);
    }

    /**
     * Goes through LoadingActivity, which reads this mode extra and later passes it on to
     * ArchenemyActivity.
     */
    private void launchMatch(int [] mode) {
        Intent load = new Intent(getApplicationContext(), LoadingActivity.class);
        load.putExtra("mode", mode);
        startActivity(load);
    }

    public void playCustomDeck(int position) {
        // A saved deck's card list is sent exactly like the built-in mode arrays; for example, row
        // 2 launches list.get(2).getCardList().
        launchMatch(list.get(position).getCardList());
    }

    private void editCustomDeck(int position) {
        TempDeck.getNewInstance(list.get(position).getName());
        TempDeck.loadDeck(list.get(position).getCardList());
        Intent createDeck = new Intent(getApplicationContext(), CreateDeckActivity.class);
        startActivity(createDeck);
    }

    @Override
    protected void onListItemClick(ListView l, View v, final int position, long id) {
        //Gather list info such as the item position and short description/detail.
        Log.d("LAUNCHING", list.get(position).getString());

        // Set by the delete button and read after dismissal, so the confirmation dialog opens only
        // once this dialog has closed.
        final boolean [] delete = new boolean[]{false};

        //Configure and create dialog for user options on selection
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_three_buttons))
        .setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                switch (view.getId()) {
                    case R.id.button_action_1:
                        playCustomDeck(position);
                        dialog.dismiss();
                        break;
                    case R.id.button_action_2:
                        editCustomDeck(position);
                        dialog.dismiss();
                        break;
                    case R.id.button_neg_action:
                        delete[0] = true;
                        dialog.dismiss();
                        break;
                }
            }
        }).setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogPlus dialog) {
                //Launch dialog (2) for deletion
                if (delete[0]) {
                    // Opening the second dialog from the dismiss listener rather than from the
                    // click handler keeps the two dialogs from being on screen together.
                    askForDeletionConfirmation(position);
                }
            }
        }).create();

        dialog.show();
    }

    private void askForDeletionConfirmation(final int position) {
        Log.d("DELETING", list.get(position).getString());

        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_three_buttons))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.button_action_1:
                                // Deletes by deck name, then rebuilds list and the adapter so that
                                // row positions match the database again.
                                decks.removeDeck(list.get(position).getName());

                                //Restore the list without that item
                                list = decks.generateDeckLists();
                                initialiseList();
                                Toast.makeText(getApplicationContext(), R.string.create_deleted_toast, Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                                break;
                            case R.id.button_action_2:
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .create();

        // Only the message is filled in here; unlike the other dialogs, no title text is set.
        String text = String.format(getResources().getString(R.string.create_really_delete_deck), list.get(position).getName());
        ((TextView)dialog.findViewById(R.id.text)).setText(text);
        dialog.findViewById(R.id.button_neg_action).setVisibility(View.GONE);
        ((FancyButton)dialog.findViewById(R.id.button_action_1)).setText(getString(R.string.yes));
        ((FancyButton)dialog.findViewById(R.id.button_action_2)).setText(getString(R.string.no));
        dialog.show();
    }

    @Override
    protected void onResume() {
        // Reloading here picks up decks saved or edited in CreateDeckActivity when the user comes
        // back to this screen.
        initializeDatabase();
        initialiseList();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so the activity finishes only when the user
        // confirms with Yes.
        showCloseDialog();
    }

    private void showCloseDialog() {
        String text = getString(R.string.reallyClose);
        String title = getString(R.string.app_name);

        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_three_buttons))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.button_action_1:
                                finish();
                                break;
                            case R.id.button_action_2:
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .create();

        ((TextView)dialog.findViewById(R.id.text)).setText(text);
        ((TextView)dialog.findViewById(R.id.title)).setText(title);
        dialog.findViewById(R.id.button_neg_action).setVisibility(View.GONE);
        ((FancyButton)dialog.findViewById(R.id.button_action_1)).setText(getString(R.string.yes));
        ((FancyButton)dialog.findViewById(R.id.button_action_2)).setText(getString(R.string.no));
        dialog.show();
    }

    /**
     * On-screen back control; it takes the same path as the hardware back key, including the
     * confirmation dialog.
     */
    public void back(View view) {
        onBackPressed();
    }
}
