/*
 * Hosts the coverage screen. It inflates a layout with a toolbar, enables up navigation in the
 * action bar, and adds a CoverageFragment to the fragment container with the launching intent's
 * extras as its arguments.
 */
package io.crew.calendar.coverage

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.databinding4.ActivityCalendarCoverageBinding
import com.garlelia.android.crew.R

class CalendarCoverageActivity: HiltCalendarCoverageActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCalendarCoverageBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val fragment = CoverageFragment()
        // The extras bundle is passed through as is. If there are no extras, the fragment's
        // arguments stay null.
        fragment.arguments = intent?.extras
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fragment_container, fragment)
            .commit()
    }
}
