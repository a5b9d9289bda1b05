package com.garlelia.android.crew.ui.messagedetails

import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J7 report: "Report" in a coworker's message's details, once confirmed, files the report on the server. The
 * server offers the report categories PUT at their path as a list (CrewStubServer's list rule).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class MessageReportTest {

    private val seeded = OpenedDetails()

    @Test
    fun reportOnceConfirmedReachesTheServer() {
        val details = seeded.open()
        SignedIn.waitFor { seeded.texts(details).contains("Report") }
        seeded.textView(details, "Report").performClick()
        seeded.confirm()
        SignedIn.waitFor { seeded.send("GET", "/incidents/message/${seeded.messageId}/reports").contains("INAPPROPRIATE_CONTENT") }
    }
}
