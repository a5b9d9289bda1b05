package io.crew.styleguide;

import android.os.Bundle;

import app.resources4.BaseActivity;

import res.LayoutRes2;

/**
 * Showcase screen that only inflates the buttons layout and keeps no state.
 */
public final class ButtonsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.buttons_layout);
    }
}
