/*
 * A FrameLayout that inflates the see_requests_button layout into itself and offers setters for
 * two of its text views, one for the action text and one for the secondary text.
 */
package com.garlelia.android.crew.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;

import com.garlelia.android.crew.R;

public final class SeeRequestsButton extends FrameLayout {

    private final TextView actionTextView;

    private final TextView secondaryTextView;

    public SeeRequestsButton(final Context context, final AttributeSet attrs) {
        // Delegates with 0 as defStyleAttr, so no default style attribute is applied.
        this(context, attrs, 0);
    }

    public SeeRequestsButton(final Context context, final AttributeSet attrs,
                             @AttrRes final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot set to true, the inflated views become children of this frame. The
        // findViewById lookups below depend on this and must run after it.
        inflater.inflate(R.layout.see_requests_button, this, true);
        actionTextView = findViewById(R.id.action_button);
        secondaryTextView = findViewById(R.id.see_requests);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public final void setActionText(final String actionText) {
        actionTextView.setText(actionText);
    }

    public final void setSecondaryText(final String secondaryText) {
        secondaryTextView.setText(secondaryText);
    }
}
