package io.crew.styleguide;

import android.os.Bundle;

import app.resources4.BaseActivity;

import res.LayoutRes2;

/**
 * Showcase screen that only inflates the check boxes layout and keeps no state.
 */
public final class CheckBoxesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.check_boxes_layout);
    }
}
