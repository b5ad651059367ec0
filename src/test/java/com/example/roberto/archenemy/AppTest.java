package com.example.roberto.archenemy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Predicate;

/**
 * Drives the screens as a user does: starts activities, clicks views by id or by their text
 * (the topmost dialog first) and lets the animations and posted work run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Lets real time pass (for the screens' worker threads) until the activity finishes. */
    static void waitForFinish(Activity activity) throws InterruptedException {
        for (int i = 0; i < 20 && !activity.isFinishing(); i++) {
            Thread.sleep(500);
            idle();
        }
    }

    /** Finds a view by id, searching the last added (topmost) child of the content first. */
    static View find(Activity activity, int id) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View view = content.getChildAt(i).findViewById(id);
            if (view != null) return view;
        }
        return null;
    }

    static void click(Activity activity, int id) {
        View view = find(activity, id);
        assertNotNull(view);
        view.performClick();
        idle();
    }

    /** Clicks the view that shows the given text. */
    static void clickText(Activity activity, String text) {
        View view = first(activity.getWindow().getDecorView(),
                v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        assertNotNull(view);
        view.performClick();
        idle();
    }

    static void clickText(Activity activity, int string) {
        clickText(activity, activity.getString(string));
    }

    /** The first view under root, depth first, that matches. */
    static View first(View root, Predicate<View> match) {
        if (match.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = first(((ViewGroup) root).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) find(activity, id)).getText().toString();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertStarted(Class<?> type) {
        Intent intent = nextStarted();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    static void assertToast(int string, Object... args) {
        assertEquals(RuntimeEnvironment.getApplication().getString(string, args), ShadowToast.getTextOfLatestToast());
    }
}
