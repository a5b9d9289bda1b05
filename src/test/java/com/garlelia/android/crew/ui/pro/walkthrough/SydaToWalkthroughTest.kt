package com.garlelia.android.crew.ui.pro.walkthrough

import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.PagedLayoutBinding
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.iap.IapService
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The Pro walkthrough, opened as the invite-limit dialog's Learn more opens it, shows its cards;
 * the store (the billing stand-in) sells nothing, so no purchase is offered.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class SydaToWalkthroughTest {

    @Test
    fun theWalkthroughShowsItsCardsAndOffersNoPurchase() {
        SignedIn.signIn()
        // the server's app config names the Pro plan the store would sell
        SignedIn.call("POST", "/app", JSONObject().put("id", "config").put("iap", JSONObject().put("subscriptions", JSONObject().put("sydaTo",
            JSONObject().put("google", JSONObject().put("plans", JSONArray().put(JSONObject().put("productId", "pro_monthly"))))))))
        val home = SignedIn.openHome()
        // the Intent BaseCrewActivity.startActivityWithBundle builds for the dialog's Learn more
        home.startActivity(Intent(home, SydaToIapWalkthoughActivity::class.java).putExtras(SydaToIapWalkthoughActivity.createBundle(
            SydaToIapWalkthroughActivityController.SydaToIapWalkthroughOrigin.ALL_ADD_ONS_CREW_PRO_ADD_BUTTON)))
        val screen = Robolectric.buildActivity(SydaToIapWalkthoughActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val binding = DataBindingUtil.getBinding<PagedLayoutBinding>(screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        // the device runs the purchase service the screen starts; the store behind it is the stand-in that sells nothing
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
            ComponentName("com.android.vending", "InAppBillingService"), Binder())
        generateSequence { shadowOf(app).nextStartedService }.forEach { Robolectric.buildService(IapService::class.java, it).create().startCommand(0, 1) }
        SignedIn.waitFor { binding.viewPager.adapter?.count == 4 }
        // with nothing to buy it moves on to its last card, Go Pro now, a moment later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(3, binding.viewPager.currentItem)
        assertEquals(View.INVISIBLE, binding.submitButton.visibility)
        assertFalse(screen.isFinishing)
    }
}
