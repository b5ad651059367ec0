// Stand-in for the ExpansionPanel library (com.github.florent37.expansionpanel): keeps at most
// one of its ExpansionLayouts open.
package com.github.florent37.expansionpanel.viewgroup;

import com.github.florent37.expansionpanel.ExpansionLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers each layout once with a shared listener; expanding one calls collapse(false) on every
 * other registered layout.
 */
public class ExpansionLayoutCollection {

    private final List<ExpansionLayout> expansions = new ArrayList<>();

    private final ExpansionLayout.Listener listener = new ExpansionLayout.Listener() {
        @Override
        public void onExpansionChanged(ExpansionLayout expansionLayout, boolean expanded) {
            if (expanded) {
                for (ExpansionLayout other : expansions) {
                    if (other != expansionLayout) {
                        other.collapse(false);
                    }
                }
            }
        }
    };

    public ExpansionLayoutCollection add(ExpansionLayout expansionLayout) {
        if (!expansions.contains(expansionLayout)) {
            expansions.add(expansionLayout);
            expansionLayout.setListener(listener);
        }
        return this;
    }
}
