package com.example.roberto.archenemy.fullscreen;

import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.example.roberto.archenemy.R;

/**
 * Abstract class for activities in fullscreen.
 */
public abstract class FullScreenActivity extends AppCompatActivity {

    /**
     * Tells the system that the screen must stay full
     */
    public void setFullScreen(){
        // Immersive sticky mode needs API 19; older versions hide the title and set the fullscreen
        // window flag instead. The layout must contain mainLayout.
        if (Build.VERSION.SDK_INT >= 19) {
            View temp = findViewById(R.id.mainLayout);
            temp.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            // A feature can only be requested before the content is set; after that the theme's
            // title setting stays.
            if (getWindow().peekDecorView() == null)
                requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on focus loss as well as gain, because hasFocus is ignored.
        setFullScreen();
    }

    /**
     * Calls fullscreen as pausing another activity
     */
    @Override
    protected void onResume() {
        setFullScreen();
        super.onResume();
    }

    /**
     * Reads buttons height given by user in settings and set it
     *
     */
    public void readSizesAndSetButtonSize(){
        //gets from settings
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // The preference is stored as a string and must parse as an integer; it becomes a height
        // in pixels.
        int setting = Integer.parseInt(pref.getString("preference_buttons_size",
                getString(R.string.preference_buttons_size_default)));

        // Layouts using this must contain both buttons_container and buttons_container_above, and
        // both get the same height.
        View optionalIcons = findViewById(R.id.buttons_container);
        ViewGroup.LayoutParams lp = optionalIcons.getLayoutParams();
        Log.e("SETTINGS", "old sizes: " + lp.height+", new sizes: "+ setting);
        lp.height = setting;
        optionalIcons.setLayoutParams(lp);

        View optionalIcons2 = findViewById(R.id.buttons_container_above);
        ViewGroup.LayoutParams lp2 = optionalIcons2.getLayoutParams();
        Log.e("SETTINGS", "old sizes: " + lp2.height+", new sizes: "+ setting);
        lp2.height = setting;
        optionalIcons2.setLayoutParams(lp2);
    }

    /**
     * Keeps the screen on if the user asked for it
     */
    public void setScreenStatus(){
        if (readPreferenceScreenOn()){
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public boolean readPreferenceScreenOn(){
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        // Keeps the screen on when the preference was never set.
        return prefs.getBoolean("screen_awake", true);
    }
}
