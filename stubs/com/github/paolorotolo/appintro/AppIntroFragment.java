// Stand-in for the AppIntro library (com.github.paolorotolo.appintro): one slide showing a title,
// an image and a description on the page's background colour.
package com.github.paolorotolo.appintro;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.model.SliderPage;

/**
 * newInstance copies a SliderPage's values into the fragment's arguments; onCreateView reads them
 * back into a centred vertical layout of title, image filling spare height, and description, in
 * white text.
 */
public class AppIntroFragment extends Fragment {

    /** Copies the page's values now, so the page object can be changed for the next slide. */
    public static AppIntroFragment newInstance(SliderPage page) {
        Bundle args = new Bundle();
        args.putCharSequence("title", page.getTitle());
        args.putCharSequence("description", page.getDescription());
        args.putInt("image", page.getImageDrawable());
        args.putInt("bgColor", page.getBgColor());
        AppIntroFragment fragment = new AppIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(48, 48, 48, 48);
        layout.setBackgroundColor(args.getInt("bgColor"));

        layout.addView(text(args.getCharSequence("title"), 28));

        ImageView image = new ImageView(getContext());
        image.setImageResource(args.getInt("image"));
        image.setAdjustViewBounds(true);
        layout.addView(image, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1));

        layout.addView(text(args.getCharSequence("description"), 16));
        return layout;
    }

    private TextView text(CharSequence text, float size) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
