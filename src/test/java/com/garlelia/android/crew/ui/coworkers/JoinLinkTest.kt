package com.garlelia.android.crew.ui.coworkers

import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.groupdetails.GroupDetailAddToEveryoneActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The add-coworkers screen's join-link row shows the organization's join link, its QR row shows it as a QR code that reads back as the link. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class JoinLinkTest {

    @Test
    fun joinLinkIsShownAsTextAndQrCode() {
        SignedIn.signIn()
        // the join link turned on as the app turns it on: the server makes the link
        val link = SignedIn.call("PATCH", "/organizations/${SignedIn.organizationId}/settings", JSONObject().put("invite", JSONObject().put("joinLinkEnabled", true)))
            .getJSONObject("settings").getJSONObject("invite").getString("joinLink")
        val home = SignedIn.openHome()
        CrewLinkRouter2(home).open("/internal/app/organizations/${SignedIn.organizationId}/members/add")
        val add = Robolectric.buildActivity(GroupDetailAddToEveryoneActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        SignedIn.waitFor { add.bindings.secondStatus.isShown }
        add.bindings.lastStatus.performClick()
        val share = Robolectric.buildActivity(ShareJoinLinkActivity::class.java, shadowOf(add).nextStartedActivity).setup().get()
        SignedIn.waitFor { share.bindings.labelText.text == link }
        add.bindings.secondStatus.performClick()
        val next = shadowOf(add).nextStartedActivity
        assertEquals(DisplayOrgQRCodeActivity::class.java.name, next.component!!.className)
        val qr = Robolectric.buildActivity(DisplayOrgQRCodeActivity::class.java, next).setup().get()
        SignedIn.waitFor { qr.bindings.icon.drawable != null }
        // the code shown reads back, through ZXing's own decoder, as the join link
        val bitmap = (qr.bindings.icon.drawable as android.graphics.drawable.BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        val read = com.google.zxing.qrcode.QRCodeReader().decode(com.google.zxing.BinaryBitmap(com.google.zxing.common.HybridBinarizer(
            com.google.zxing.RGBLuminanceSource(bitmap.width, bitmap.height, pixels))))
        assertEquals(link, read.text)
    }
}
