/*
 * Activity that, after the base class setup in onCreate, shows one fixed marketing colors layout.
 */
package io.crew.styleguide;

import android.os.Bundle;

import app.resources4.BaseActivity;

import com.garlelia.android.crew.R;

public final class MarketingColorsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.marketing_colors_layout);
    }
}
