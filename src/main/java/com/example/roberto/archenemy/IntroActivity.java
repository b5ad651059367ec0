/*
 * Five-slide tutorial built with AppIntro from one SliderPage object, whose title, description and
 * image are overwritten before each addSlide. Skip and Done both store HAS_SEEN_TUTORIAL in the
 * default shared preferences and then close the screen.
 */
package com.example.roberto.archenemy;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.github.paolorotolo.appintro.model.SliderPage;

public class IntroActivity extends AppIntro {

    SliderPage sliderPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tutorial runs with the status bar hidden.
        showStatusBar(false);

        // One page object is reused; each slide is created right after its fields are set, so the
        // setter and addSlide order matters.
        sliderPage = new SliderPage();

        sliderPage.setTitle(getResources().getString(R.string.tut_01_title));
        sliderPage.setDescription(getResources().getString(R.string.tut_01_description));
        sliderPage.setImageDrawable(R.drawable.ic_archenemy_symbol);
        // The background is set only here, so later slides carry it on from the reused page
        // object.
        setColor(R.color.colorPrimary);
        addSlide(AppIntroFragment.newInstance(sliderPage));

        sliderPage.setTitle(getResources().getString(R.string.tut_02_title));
        sliderPage.setDescription(getResources().getString(R.string.tut_02_description));
        sliderPage.setImageDrawable(R.drawable.tut_decks);
        addSlide(AppIntroFragment.newInstance(sliderPage));

        sliderPage.setTitle(getResources().getString(R.string.tut_03_title));
        sliderPage.setDescription(getResources().getString(R.string.tut_03_description));
        sliderPage.setImageDrawable(R.drawable.ic_archenemy);
        addSlide(AppIntroFragment.newInstance(sliderPage));

        sliderPage.setTitle(getResources().getString(R.string.tut_04_title));
        sliderPage.setDescription(getResources().getString(R.string.tut_04_description));
        sliderPage.setImageDrawable(R.drawable.ic_ongoing);
        addSlide(AppIntroFragment.newInstance(sliderPage));

        sliderPage.setTitle(getResources().getString(R.string.tut_05_title));
        sliderPage.setDescription(getResources().getString(R.string.tut_05_description));
        sliderPage.setImageDrawable(R.drawable.ic_archenemy_logo);
        addSlide(AppIntroFragment.newInstance(sliderPage));
    }

    private void setColor(int color) {
        // getColor turns the resource id into a color value for the page; the navigation bar call
        // gets the id itself.
        sliderPage.setBgColor(getResources().getColor(color));
        setNavBarColor(color);
    }


    @Override
    public void onSkipPressed(Fragment currentFragment) {
        setTutorialAsSeen();
        super.onSkipPressed(currentFragment);
        // finish runs after the library's handler has seen the skip.
        finish();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        setTutorialAsSeen();
        super.onDonePressed(currentFragment);
        finish();
    }

    private void setTutorialAsSeen() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        // apply saves in the background and does not report failure.
        editor.putBoolean("HAS_SEEN_TUTORIAL", true);
        editor.apply();
        // The toast points the player to the settings for viewing the tutorial again.
        Toast.makeText(getApplicationContext(), R.string.follow_settings_for_tutorial, Toast.LENGTH_LONG).show();
    }
}
