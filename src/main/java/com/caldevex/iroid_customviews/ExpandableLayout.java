package com.caldevex.iroid_customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical layout whose children are the collapsible content of a list row. It starts collapsed:
 * every child is hidden until toggleExpansion() shows them, and the next call hides them again.
 * The control that toggles it belongs outside this layout.
 */
public class ExpandableLayout extends LinearLayout {

    private boolean expanded = false;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showContent();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggleExpansion() {
        expanded = !expanded;
        showContent();
    }

    private void showContent() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }
}
