/*
 * Runs the DAO query for a user's active availabilities in an organization on a background thread.
 * It blocks the calling thread for up to two seconds until AvailabilityShiftSelector has turned
 * the results into a snapshot.
 */
package com.garlelia.android.crew.ui.availability

import app.data.dao.AvailabilityDao
import app.util3.BackgroundRunner
import availability.AvailabilitySnapshot
import kotlin.jvm.internal.Ref
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class CompositeAvailabilityLoader(private val availabilityDao: AvailabilityDao) {
    fun loadCompositeAvailability(forUserId: String, forOrganizationId: String): AvailabilitySnapshot {
        val compositeRef = Ref.ObjectRef<AvailabilitySnapshot?>()
        val latch = CountDownLatch(1)
        // The time is captured on the calling thread, so the query uses the moment of the call
        // rather than when the background task starts.
        val currentTime = System.currentTimeMillis()

        BackgroundRunner.runInBackground {
            val currentAvailabilities = availabilityDao.findActiveByUser(forUserId, forOrganizationId, currentTime)
            compositeRef.element = AvailabilityShiftSelector.selectSlots(currentAvailabilities)
            latch.countDown()
        }
        latch.await(2, TimeUnit.SECONDS) // Blocks until the background load finishes or the wait times out.

        // Throws IllegalStateException when no snapshot was stored before the wait ended, for
        // example after the two-second timeout.
        return checkNotNull(compositeRef.element) { "No composite availability" }
    }
}
