// Stand-in for the RateThisApp library (com.kobakei.ratethisapp): counts launches and days since
// the first launch, then asks once for a rating with an AlertDialog.
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateThisApp {

    private static final String PREFS = "RateThisApp";
    private static final String KEY_FIRST_DATE = "first_date";
    private static final String KEY_LAUNCHES = "launches";
    private static final String KEY_OPT_OUT = "opt_out";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static Config config;
    private static Callback callback;

    public static class Config {
        private final int days;
        private final int launches;
        private String url;
        private int title;
        private int message;
        private int yesButtonText;
        private int noButtonText;
        private int cancelButtonText;

        public Config(int days, int launches) {
            this.days = days;
            this.launches = launches;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitle(int title) {
            this.title = title;
        }

        public void setMessage(int message) {
            this.message = message;
        }

        public void setYesButtonText(int yesButtonText) {
            this.yesButtonText = yesButtonText;
        }

        public void setNoButtonText(int noButtonText) {
            this.noButtonText = noButtonText;
        }

        public void setCancelButtonText(int cancelButtonText) {
            this.cancelButtonText = cancelButtonText;
        }
    }

    public interface Callback {
        void onYesClicked();

        void onNoClicked();

        void onCancelClicked();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Counts this launch; the first one also records the date. */
    public static void onCreate(Context context) {
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(KEY_FIRST_DATE)) {
            editor.putLong(KEY_FIRST_DATE, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCHES, prefs.getInt(KEY_LAUNCHES, 0) + 1).apply();
    }

    public static void init(Config config) {
        RateThisApp.config = config;
    }

    public static void setCallback(Callback callback) {
        RateThisApp.callback = callback;
    }

    public static boolean showRateDialogIfNeeded(final Context context) {
        final SharedPreferences prefs = prefs(context);
        long days = (System.currentTimeMillis()
                - prefs.getLong(KEY_FIRST_DATE, System.currentTimeMillis())) / DAY_MILLIS;
        // This stub asks only when both the day count and the launch count are reached, unlike
        // RateThisApp, which asks when either one is.
        if (prefs.getBoolean(KEY_OPT_OUT, false) || days < config.days
                || prefs.getInt(KEY_LAUNCHES, 0) < config.launches) {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(config.title)
                .setMessage(config.message);
        builder.setPositiveButton(config.yesButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                prefs.edit().putBoolean(KEY_OPT_OUT, true).apply();
                try {
                    // The configured url is used as it is, with no fallback, unlike RateThisApp,
                    // which opens the app's store page when no url is set.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.url)));
                } catch (ActivityNotFoundException ignored) {
                }
                if (callback != null) {
                    callback.onYesClicked();
                }
            }
        });
        builder.setNegativeButton(config.noButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                prefs.edit().putBoolean(KEY_OPT_OUT, true).apply();
                if (callback != null) {
                    callback.onNoClicked();
                }
            }
        });
        builder.setNeutralButton(config.cancelButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Maybe later: start counting days and launches again.
                prefs.edit().remove(KEY_FIRST_DATE).remove(KEY_LAUNCHES).apply();
                if (callback != null) {
                    callback.onCancelClicked();
                }
            }
        });
        builder.show();
        return true;
    }
}
