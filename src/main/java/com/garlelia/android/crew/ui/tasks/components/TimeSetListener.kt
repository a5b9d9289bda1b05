package com.garlelia.android.crew.ui.tasks.components

/**
 * Told when a time or the repeat interval of the recurrence screen was picked.
 */
interface TimeSetListener {
    fun onTimeChanged()
}
