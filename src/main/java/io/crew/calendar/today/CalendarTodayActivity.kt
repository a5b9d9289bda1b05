/*
 * Hosts TodayFragment in a screen with its own toolbar and an up button. The launching intent's
 * extras become the fragment's arguments.
 */
package io.crew.calendar.today

import android.os.Bundle
import app.databinding4.ActivityCalendarTodayBinding
import com.garlelia.android.crew.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CalendarTodayActivity : Hilt_CalendarTodayActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCalendarTodayBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val todayFragment = TodayFragment()
        // If there is no intent or it has no extras, the fragment's arguments are null.
        todayFragment.arguments = intent?.extras
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, todayFragment)
            .commit()
    }
}
