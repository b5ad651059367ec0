// Stand-in for the ExpansionPanel library (com.github.florent37.expansionpanel): a panel whose
// content starts collapsed (children GONE) and is toggled by tapping its parent, the row header.
package com.github.florent37.expansionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ExpansionLayout extends FrameLayout {

    public interface Listener {
        void onExpansionChanged(ExpansionLayout expansionLayout, boolean expanded);
    }

    private boolean expanded;
    private Listener listener;

    public ExpansionLayout(Context context) {
        super(context);
    }

    public ExpansionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showContent();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ((View) getParent()).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(true);
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void collapse(boolean animated) {
        if (expanded) {
            toggle(animated);
        }
    }

    /**
     * The animated flag is ignored in this stub, unlike the library, which animates the height
     * change when it is true.
     */
    public void toggle(boolean animated) {
        expanded = !expanded;
        showContent();
        if (listener != null) {
            listener.onExpansionChanged(this, expanded);
        }
    }

    private void showContent() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
        }
    }
}
