/*
 * Hosts the location picker screen. It inflates the picker layout through data binding and makes
 * the toolbar the action bar, with an up arrow and no title. It also hides the soft keyboard every
 * time the screen finishes.
 */
package com.garlelia.android.crew.profile.location

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.base.UserActivity
import app.util3.KeyboardUtils
import com.garlelia.android.crew.R

class LocationPickerActivity : UserActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.location_picker_activity_layout)
        setupToolbar()
    }

    private fun setupToolbar(){
        val toolbar = findViewById<View>(R.id.home_activity_toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun finish() {
        // Runs before super.finish, while this activity's window and focused view still exist.
        KeyboardUtils.hideKeyboard(this)
        super.finish()
    }
}
