/*
 * Shows a toolbar with an up button and hosts a MultiDayTimeOffFragment, passing on the launching
 * intent's extras as the fragment's arguments.
 */
package io.crew.calendar.multidaytimeoff

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.databinding4.TimeOffListBinding
import com.garlelia.android.crew.R

/**
 * Displays multi-day time off for all members on the same day
 */
class MultiDayTimeOffActivity : MultiDayTimeOffActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = TimeOffListBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val fragment = MultiDayTimeOffFragment()
        fragment.arguments = intent?.extras
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the earlier one and adding again would stack a duplicate.
        if (savedInstanceState == null) supportFragmentManager
            .beginTransaction()
            .add(R.id.fragment_container, fragment)
            .commit()
    }

}
