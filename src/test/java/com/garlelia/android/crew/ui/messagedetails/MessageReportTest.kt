package com.garlelia.android.crew.ui.messagedetails

import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import android.view.View
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Report: "Report" in a coworker's message's details offers the server's report categories; the one picked, once
 * confirmed, files the report on the server as the reported content the admin's alerts list.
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
        SignedIn.waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { seeded.texts(it).contains("Its inappropriate") } == true }
        generateSequence(seeded.textView(ShadowDialog.getLatestDialog().window!!.decorView, "Its inappropriate")) { it.parent as? View }
            .first { it.hasOnClickListeners() }.performClick()
        seeded.confirm()
        SignedIn.waitFor { seeded.send("GET", "/organizations/${SignedIn.organizationId}/processing-exceptions?exceptionState=UNRESOLVED")
            .let { it.contains(seeded.messageId) && it.contains("INAPPROPRIATE_CONTENT") } }
    }
}
