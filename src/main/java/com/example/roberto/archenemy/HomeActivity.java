/*
 * Start screen. Once the start symbol has been laid out, it pulses without end. A click fades the
 * clicked view, then opens SelectDeckActivity and finishes this screen. Two more handlers show
 * DialogPlus dialogs built on the shared three-button layout: one offers to open the Planechase
 * store page, the other shows the license text with a single OK button.
 */
package com.example.roberto.archenemy;

import android.animation.Animator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.example.roberto.archenemy.fullscreen.FullScreenActivity;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import mehdi.sakout.fancybuttons.FancyButton;

public class HomeActivity extends FullScreenActivity implements View.OnClickListener {

    private ImageView start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Full screen is applied after the content view is in place.
        setFullScreen();


        start = findViewById(R.id.startButton);
        onAnimateImage(start);
    }

    /**
     * Waits for a global layout pass so the view is laid out before the pulse starts.
     */
    public void onAnimateImage(final View layoutYouWantToAnimate) {

        final ViewTreeObserver vto = layoutYouWantToAnimate.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Only the first layout pass starts the pulse.
                layoutYouWantToAnimate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                YoYo.with(Techniques.Pulse)
                        .duration(1000L)
                        .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                        .repeat(-1)
                        .playOn(layoutYouWantToAnimate);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Shows the pressed symbol while the fade runs.
        start.setImageResource(R.drawable.ic_archenemy_symbol_pressed);
        YoYo.with(Techniques.FadeOut)
                .duration(500L)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        Intent intent = new Intent(getApplicationContext(), SelectDeckActivity.class);
                        startActivity(intent);
                        // Finishing here keeps Back on the deck-selection screen from returning to
                        // this one.
                        finish();
                    }
                })
                .playOn(v);
    }

    /**
     * Yes opens the store page in whatever app handles the web address; no or any other button
     * only closes the dialog.
     */
    public void tryPlanechase(View view) {
        final String text, title;
        text = getString(R.string.wouldTryPlanechase);
        title = getString(R.string.checkPlanechase);

        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_three_buttons))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.button_action_1:
                                // startActivity throws ActivityNotFoundException if no installed
                                // app can view the address.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.planechase")));
                                dialog.dismiss();
                                break;
                            case R.id.button_action_2:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create();

        ((TextView) dialog.findViewById(R.id.text)).setText(text);
        ((TextView) dialog.findViewById(R.id.title)).setText(title);
        dialog.findViewById(R.id.button_neg_action).setVisibility(View.GONE);
        ((FancyButton) dialog.findViewById(R.id.button_action_1)).setText(getString(R.string.tryIt));
        ((FancyButton) dialog.findViewById(R.id.button_action_2)).setText(getString(R.string.back));

        dialog.show();
    }

    /**
     * Shows the license text under the app name as a notice with one button.
     */
    public void copyInfo(View view) {
        final String text, title;
        text = getString(R.string.license);
        title = getString(R.string.app_name);

        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.dialog_three_buttons))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.button_action_1:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create();

        ((TextView) dialog.findViewById(R.id.text)).setText(text);
        ((TextView) dialog.findViewById(R.id.title)).setText(title);
        dialog.findViewById(R.id.button_neg_action).setVisibility(View.GONE);
        // Only the OK button is left, and it just closes the dialog.
        dialog.findViewById(R.id.button_action_2).setVisibility(View.GONE);
        ((FancyButton) dialog.findViewById(R.id.button_action_1)).setText(getString(R.string.ok));

        dialog.show();
    }
}
