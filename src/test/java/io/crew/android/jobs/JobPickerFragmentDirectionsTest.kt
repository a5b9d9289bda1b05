/*
 * Round-trips the job picker's start directions through JobPickerFragmentArgs.fromBundle, with
 * Robolectric supplying the Android Bundle, and checks the parent id, parent type and job id.
 */
package io.crew.android.jobs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class JobPickerFragmentDirectionsTest {

    @Test
    fun pickerStartArgumentsReadBackIncludingNoJob() {
        val withJob = JobPickerFragmentDirections.jobPickerStart("u1", "USER", "j1").arguments
        assertEquals("j1", JobPickerFragmentArgs.fromBundle(withJob).jobId)

        // A null job id must read back as null, with both parent fields intact.
        val noJob = JobPickerFragmentArgs.fromBundle(JobPickerFragmentDirections.jobPickerStart("u1", "USER", null).arguments)
        assertEquals("u1", noJob.parentId)
        assertEquals("USER", noJob.parentType)
        assertNull(noJob.jobId)
    }
}
