/*
 * Gate shown before the main menu until the user has accepted both the privacy policy and the
 * terms. The accepted flag is kept in the default shared preferences, and if it is already true,
 * onCreate moves straight on to HomeActivity. Otherwise the two checkboxes drive onClick, which
 * shows the confirm button only when both are ticked, and finalConfirmation saves the flag and
 * leaves.
 */
package com.example.roberto.archenemy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.example.roberto.archenemy.fullscreen.FullScreenActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import mehdi.sakout.fancybuttons.FancyButton;

public class PrivacyAndTermsActivity extends FullScreenActivity {

    private boolean policyAccepted;
    private CheckBox checkboxPrivacy;
    private CheckBox checkboxTerms;
    private FancyButton buttonConfirmation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_and_terms);
        setFullScreen();
        // Starts the Mobile Ads SDK from this first screen; the completion callback is empty, so
        // nothing here waits for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        readPreferences();

        if (policyAccepted) {
            goToMainMenu();
        }

        checkboxPrivacy = findViewById(R.id.checkBoxPrivacy);
        checkboxTerms = findViewById(R.id.checkBoxTerms);
        buttonConfirmation = findViewById(R.id.buttonConfirm);
    }

    private void goToMainMenu() {
        Intent selectDeck = new Intent(getApplicationContext(), HomeActivity.class);
        startActivity(selectDeck);
        finish();
    }

    //Load the saved app settings
    private void readPreferences() {
        // Defaults to false, so on a fresh install the checkboxes are shown.
        policyAccepted = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("preference_privacy_policy_accept", false);
    }

    public void finalConfirmation(View view) {
        // Checks both boxes again rather than trusting the visible button alone, and shows a
        // warning toast if either one is unticked.
        if (checkboxPrivacy.isChecked() && checkboxTerms.isChecked()) {
            setAcceptPrivacyPolicy();
            goToMainMenu();
        } else {
            Toast.makeText(getApplicationContext(), R.string.policy_warning, Toast.LENGTH_SHORT).show();
        }
    }

    private void setAcceptPrivacyPolicy() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        // Stores the field rather than a literal true; the field holds true only after onClick has
        // seen both boxes ticked. apply() writes the change in the background.
        editor.putBoolean("preference_privacy_policy_accept", policyAccepted);
        editor.apply();
    }

    /**
     * Called for either checkbox. Hiding the button with GONE keeps finalConfirmation out of reach
     * until both boxes are checked.
     */
    public void onClick(View view) {
        if (checkboxPrivacy.isChecked() && checkboxTerms.isChecked()) {
            policyAccepted = true;
            buttonConfirmation.setVisibility(View.VISIBLE);
        } else {
            policyAccepted = false;
            buttonConfirmation.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the policy page in whatever app handles ACTION_VIEW for that address.
     */
    public void visitPolicyUrl(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://policies.example/privacy"));
        startActivity(intent);
    }
}
