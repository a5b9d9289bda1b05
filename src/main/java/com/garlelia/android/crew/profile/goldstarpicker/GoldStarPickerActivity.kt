/*
 * Hosts the gold-star picker screen with a toolbar that has up navigation and a fixed title. Its
 * companion builds the extras Bundle that starting code attaches: the profile id as a string and
 * the awarded ids wrapped in CurrentlyAwarded.
 */
package com.garlelia.android.crew.profile.goldstarpicker

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.base.UserActivity
import com.garlelia.android.crew.R
import app.events.CurrentlyAwarded

class GoldStarPickerActivity : UserActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gold_star_picker_activity_layout)
        setupToolbar()
    }

    private fun setupToolbar() {
        // The cast fails at runtime if the layout lacks this id or the view is not a Toolbar.
        val toolbar = findViewById<View>(R.id.home_activity_toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title =
            getString(R.string.work_experience_gold_star_picker_activity_title)
    }

    companion object ExtrasFactory {
        private const val EXTRA_PROFILE_ID = "profileId"
        private const val EXTRA_CURRENTLY_AWARDED_IDS = "currentlyAwarded"

        fun createArguments(profileId: String, currentlyAwarded: Set<String>): Bundle {
            val args = Bundle()
            args.putString(EXTRA_PROFILE_ID, profileId)
            // A plain Set has no Bundle setter, so the ids go in through putSerializable inside
            // CurrentlyAwarded.
            args.putSerializable(EXTRA_CURRENTLY_AWARDED_IDS, CurrentlyAwarded(currentlyAwarded))
            return args
        }
    }
}
