package com.example.roberto.archenemy.settings;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.example.roberto.archenemy.R;

/**
 * Edits the default shared preferences read across the app.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
