/*
 * Drives SelectDeckActivity and the screens it leads to: the three premade modes through
 * LoadingActivity, a saved deck's play, edit and delete actions, the back prompt, the tutorial
 * gate, the rating dialog that leads to a support ad, and how settings change what later screens
 * read. Most tests assume the tutorial has been seen, so that start does not jump to
 * IntroActivity.
 */
package com.example.roberto.archenemy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.example.roberto.archenemy.deck_creator.CreateDeckActivity;
import com.example.roberto.archenemy.deck_creator.TempDeck;
import com.example.roberto.archenemy.settings.SettingsActivity;
import com.example.roberto.archenemy.utilities.Constants;
import com.example.roberto.archenemy.utilities.DecksDatabase;
import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

public class SelectDeckActivityTest extends AppTest {

    @Before
    public void tutorialSeen() {
        // With this flag false, SelectDeckActivity opens IntroActivity first, as the tutorial test
        // checks.
        prefs().edit().putBoolean("HAS_SEEN_TUTORIAL", true).commit();
    }

    @Test
    public void eachModeStartsAMatchWithItsCardsThroughLoading() throws Exception {
        SelectDeckActivity select = start(SelectDeckActivity.class);
        // The three dialog buttons map in order to ARCH, ARCH_NB and ARCH_ALL, and each one first
        // starts LoadingActivity with that mode.
        int[] buttons = {R.id.button_action_1, R.id.button_action_2, R.id.button_neg_action};
        int[][] modes = {Constants.ARCH, Constants.ARCH_NB, Constants.ARCH_ALL};
        Intent load = null;
        for (int i = 0; i < buttons.length; i++) {
            click(select, R.id.startButton);
            click(select, buttons[i]);
            load = nextStarted();
            assertEquals(LoadingActivity.class.getName(), load.getComponent().getClassName());
            assertArrayEquals(modes[i], load.getIntArrayExtra("mode"));
        }
        // Only the last load intent, the ARCH_ALL one, is run to the end, to check that it hands
        // the same mode to ArchenemyActivity.
        waitForFinish(start(LoadingActivity.class, load));
        Intent match = nextStarted();
        assertEquals(ArchenemyActivity.class.getName(), match.getComponent().getClassName());
        assertArrayEquals(Constants.ARCH_ALL, match.getIntArrayExtra("mode"));
    }

    private void openRow(SelectDeckActivity select) {
        ListView list = select.getListView();
        // Clicking the first attached row opens the saved deck's dialog, and idle lets it show.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
    }

    @Test
    public void savedDeckRowPlaysEditsAndDeletes() {
        DecksDatabase decks = new DecksDatabase(RuntimeEnvironment.getApplication());
        // The card list is stored as the text "1,2,2" and comes back as the int array {1, 2, 2}
        // when played.
        decks.addDeck("Mine", "1,2,2");
        SelectDeckActivity select = start(SelectDeckActivity.class);
        assertEquals("Mine", select.getListAdapter().getItem(0));

        openRow(select);
        click(select, R.id.button_action_1);
        assertArrayEquals(new int[]{1, 2, 2}, nextStarted().getIntArrayExtra("mode"));

        openRow(select);
        click(select, R.id.button_action_2);
        // Edit loads the deck's title and card list into TempDeck before it opens the editor.
        assertStarted(CreateDeckActivity.class);
        assertEquals("Mine", TempDeck.getTitle());
        assertEquals("1,2,2", TempDeck.generateDeckList());

        openRow(select);
        // Delete asks with a text naming the deck. Confirming empties both the list and the
        // database.
        click(select, R.id.button_neg_action);
        assertTrue(text(select, R.id.text).contains("Mine"));
        click(select, R.id.button_action_1);
        assertEquals(0, select.getListAdapter().getCount());
        assertTrue(decks.generateDeckLists().isEmpty());
    }

    @Test
    public void backAsksBeforeClosing() {
        SelectDeckActivity select = start(SelectDeckActivity.class);
        clickText(select, R.string.back);
        assertEquals(select.getString(R.string.reallyClose), text(select, R.id.text));
        // Button 2 cancels the prompt and leaves the screen open. A system back then gives the
        // same prompt, and button 1 closes the screen.
        click(select, R.id.button_action_2);
        assertFalse(select.isFinishing());
        select.onBackPressed();
        click(select, R.id.button_action_1);
        assertTrue(select.isFinishing());
    }

    @Test
    public void tutorialOpensUntilSeenAndDoneStoresIt() {
        prefs().edit().putBoolean("HAS_SEEN_TUTORIAL", false).commit();
        start(SelectDeckActivity.class);
        assertStarted(IntroActivity.class);
        IntroActivity intro = start(IntroActivity.class);
        ViewPager pager = (ViewPager) first(intro.getWindow().getDecorView(), v -> v instanceof ViewPager);
        // The tutorial has 5 pages. DONE stores the seen flag, shows a toast about settings and
        // closes the tutorial.
        assertEquals(5, pager.getAdapter().getCount());
        clickText(intro, "DONE");
        assertTrue(prefs().getBoolean("HAS_SEEN_TUTORIAL", false));
        assertToast(R.string.follow_settings_for_tutorial);
        assertTrue(intro.isFinishing());
    }

    @Test
    public void ratingDialogAfterFiveLaunchesAndThreeDaysLeadsToSupportAd() {
        // Four launches bring no rating dialog. After first_date is moved 3 days back, the fifth
        // launch shows it.
        for (int i = 0; i < 4; i++) start(SelectDeckActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        RuntimeEnvironment.getApplication().getSharedPreferences("RateThisApp", 0).edit()
                .putLong("first_date", System.currentTimeMillis() - Duration.ofDays(3).toMillis()).commit();
        SelectDeckActivity select = start(SelectDeckActivity.class);
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rating.isShowing());
        // The neutral button leads to a dialog whose first button opens RewardedActivity.
        rating.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        click(select, R.id.button_action_1);
        Intent support = nextStarted();
        assertEquals(RewardedActivity.class.getName(), support.getComponent().getClassName());
        MobileAds.testAdWatched = false;
        try {
            // With the ad reported as not watched, the activity shows the not-entirely toast,
            // closes and starts nothing further.
            RewardedActivity rewarded = start(RewardedActivity.class, support);
            assertToast(R.string.ad_seen_not_entirely);
            assertTrue(rewarded.isFinishing());
            assertNull(nextStarted());
        } finally {
            MobileAds.testAdWatched = null;
        }
    }

    @Test
    public void settingsChangeWhatTheScreensRead() {
        // Preference changes made on the settings screen are saved to the default preferences that
        // the other screens read.
        SettingsActivity settings = start(SettingsActivity.class);
        ((ListPreference) settings.findPreference("preference_buttons_size")).setValue("250");
        ((CheckBoxPreference) settings.findPreference("screen_awake")).setChecked(false);
        ((CheckBoxPreference) settings.findPreference("HAS_SEEN_TUTORIAL")).setChecked(false);

        ArchenemyActivity match = start(ArchenemyActivity.class,
                new Intent(settings, ArchenemyActivity.class).putExtra("mode", Constants.ARCH));
        // The button size "250" becomes the height of the buttons container, and with screen_awake
        // off the keep-screen-on flag is not set.
        assertEquals(250, match.findViewById(R.id.buttons_container).getLayoutParams().height);
        assertEquals(0, match.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        start(SelectDeckActivity.class);
        assertStarted(IntroActivity.class);
        // SKIP stores the seen flag just as DONE does.
        clickText(start(IntroActivity.class), "SKIP");
        assertTrue(prefs().getBoolean("HAS_SEEN_TUTORIAL", false));
    }
}
