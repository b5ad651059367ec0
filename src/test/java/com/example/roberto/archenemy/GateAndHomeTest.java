/*
 * Drives the privacy and terms gate and the home screen. The gate shows Confirm only while both
 * boxes are checked, and it stores the acceptance so that later launches forward straight to home.
 * Home is checked for its dialogs, the store link, the start button, its pulse animation and full
 * screen on an old SDK level.
 */
package com.example.roberto.archenemy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.AnimationHandler;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class GateAndHomeTest extends AppTest {

    @Test
    public void acceptingBothOpensHomeNowAndOnLaterLaunches() {
        PrivacyAndTermsActivity gate = start(PrivacyAndTermsActivity.class);
        View confirm = gate.findViewById(R.id.buttonConfirm);
        click(gate, R.id.checkBoxPrivacy);
        // With one box checked, Confirm is still GONE.
        assertEquals(View.GONE, confirm.getVisibility());
        click(gate, R.id.checkBoxTerms);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        click(gate, R.id.buttonConfirm);
        assertStarted(HomeActivity.class);
        assertTrue(gate.isFinishing());

        // With the acceptance stored, a new gate opens home and finishes at once, without any
        // click.
        PrivacyAndTermsActivity again = start(PrivacyAndTermsActivity.class);
        assertStarted(HomeActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void confirmWithOneBoxWarnsAndStoresNothing() {
        PrivacyAndTermsActivity gate = start(PrivacyAndTermsActivity.class);
        click(gate, R.id.checkBoxPrivacy);
        click(gate, R.id.checkBoxTerms);
        // A second click unchecks terms, so only privacy stays checked.
        click(gate, R.id.checkBoxTerms);
        assertEquals(View.GONE, gate.findViewById(R.id.buttonConfirm).getVisibility());
        // performClick runs the listener even on a GONE view, which lets the test reach the
        // one-box warning.
        click(gate, R.id.buttonConfirm);
        assertToast(R.string.policy_warning);
        assertNull(nextStarted());
        // After the warning, the acceptance key stays false.
        assertFalse(prefs().getBoolean("preference_privacy_policy_accept", false));
    }

    @Test
    public void policyLinkOpensBrowser() {
        clickText(start(PrivacyAndTermsActivity.class), R.string.read_policy);
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
    }

    @Test
    public void homeStartsDeckSelectionAndOffersStoreAndLicence() {
        HomeActivity home = start(HomeActivity.class);
        clickText(home, R.string.planechase);
        // The planechase dialog's first button opens a view intent for a Play Store address.
        assertEquals(home.getString(R.string.wouldTryPlanechase), text(home, R.id.text));
        click(home, R.id.button_action_1);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("play.google.com/store"));

        clickText(home, R.string.info);
        assertEquals(home.getString(R.string.license), text(home, R.id.text));

        click(home, R.id.startButton);
        assertStarted(SelectDeckActivity.class);
        assertTrue(home.isFinishing());
    }

    @Test
    public void homePulsesOnceAcrossLayoutsAndGoesFullScreenOnOldDevices() {
        HomeActivity home = start(HomeActivity.class);
        // The count of running animations is taken before a new layout pass, and it must be the
        // same after one posted task runs, so a relayout adds no second pulse.
        int pulses = AnimationHandler.getAnimationCount();
        home.findViewById(R.id.startButton).requestLayout();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(pulses, AnimationHandler.getAnimationCount());

        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set to 18 through reflection and restored in finally, so later tests see the
        // real level even if the call throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 18);
        try {
            home.onWindowFocusChanged(true);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // A window focus change on SDK 18 must set the full-screen flag.
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }
}
