/*
 * Keeps list screens in fullscreen by setting the system UI flags again every time window focus
 * changes and on each resume. On API 19 and up it puts immersive sticky flags on the view with id
 * mainLayout, so every subclass layout needs that id. Older versions drop the title bar and set
 * the window's fullscreen flag instead.
 */
package com.example.roberto.archenemy.fullscreen;

import android.app.ListActivity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.roberto.archenemy.R;

public abstract class FullScreenListActivity extends ListActivity {

    public void setFullScreen(){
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
        // hasFocus is not checked, so the flags are also set again when focus is lost.
        setFullScreen();
    }

    @Override
    protected void onResume() {
        setFullScreen();
        super.onResume();
    }
}
