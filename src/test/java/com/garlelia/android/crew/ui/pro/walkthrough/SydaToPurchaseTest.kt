/*
 * Runs the Pro purchase walkthrough against a fake billing service and checks that Pro stays off.
 * The test posts an app config naming a pro_monthly plan and PUTs that id as the organization's
 * allowed plans. It then opens SydaToIapWalkthoughActivity as from the Pro settings upgrade. A
 * Stub answers getSkuDetails with one priced product and passes every other call to a proxy over a
 * bare Binder. Queued IapService starts are run by hand on each poll while the test pages on, taps
 * the priced button and waits for the refusal dialog.
 */
package com.garlelia.android.crew.ui.pro.walkthrough

import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.PagedLayoutBinding
import com.android.vending.billing.IInAppBillingService
import app.config2.getAccessToken
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.iap.IapService
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The walkthrough offers the Pro plan the store lists; buying it is answered unpaid by the
 * billing stand-in, so the screen says Pro can't be had now and the organization stays without Pro.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class SydaToPurchaseTest {

    @Test
    fun anUnpaidPurchaseLeavesProOff() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        // The config nests the plan under iap, subscriptions, sydaTo, google, plans, as a list of
        // objects with a productId.
        SignedIn.call("POST", "/app", JSONObject().put("id", "config").put("iap", JSONObject().put("subscriptions", JSONObject().put("sydaTo",
            JSONObject().put("google", JSONObject().put("plans", JSONArray().put(JSONObject().put("productId", "pro_monthly"))))))))
        // the plans the server lets the organization subscribe to
        val auth = "CREW " + app.config2.AppConfig2.getInstance().getCredentialId() + "." + RuntimeEnvironment.getApplication().getAccessToken()
        // This PUT goes straight through OkHttp with the same CREW credential.token header the
        // memberships call uses. Its response is closed unread.
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(InstalledApplication.server.url() + "/organizations/$org/subscriptions/sydaTo/google/plans")
            .header("Authorization", auth).put(okhttp3.RequestBody.create(null, "[\"pro_monthly\"]")).build()).execute().close()
        val home = SignedIn.openHome()
        home.startActivity(Intent(home, SydaToIapWalkthoughActivity::class.java).putExtras(SydaToIapWalkthoughActivity.createBundle(
            SydaToIapWalkthroughActivityController.SydaToIapWalkthroughOrigin.CREW_PRO_SETTINGS_UPGRADE)))
        val screen = Robolectric.buildActivity(SydaToIapWalkthoughActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // the store lists the plan with its price; everything else it answers as the billing stand-in does (unpaid)
        val unpaid = IInAppBillingService.Stub.asInterface(Binder())
        val store = object : IInAppBillingService.Stub() {
            override fun getSkuDetails(apiVersion: Int, packageName: String?, type: String?, skus: Bundle?) = Bundle().apply {
                // RESPONSE_CODE 0 is the billing API's OK code, so the one entry in DETAILS_LIST
                // is taken as the store's listing.
                putInt("RESPONSE_CODE", 0)
                putStringArrayList("DETAILS_LIST", arrayListOf(JSONObject().put("productId", "pro_monthly").put("title", "Crew Pro").put("price", "$9.99").toString()))
            }
            override fun getPurchases(a: Int, p: String?, t: String?, c: String?) = unpaid.getPurchases(a, p, t, c)
            override fun getBuyIntent(a: Int, p: String?, s: String?, t: String?, d: String?) = unpaid.getBuyIntent(a, p, s, t, d)
            override fun consumePurchase(a: Int, p: String?, t: String?) = unpaid.consumePurchase(a, p, t)
        }
        val app = RuntimeEnvironment.getApplication()
        // A bindService with the BIND action limited to the store's package connects to this Stub.
        // The action and package must match the app's intent for this to apply.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
            ComponentName("com.android.vending", "InAppBillingService"), store)
        // Drains every queued service start: each intent builds an IapService, runs onCreate, then
        // onStartCommand with flags 0 and start id 1. generateSequence stops at the first null.
        fun runServices() = generateSequence { shadowOf(app).nextStartedService }.forEach { Robolectric.buildService(IapService::class.java, it).create().startCommand(0, 1) }

        var buy: View? = null
        // The content view's first child carries the PagedLayoutBinding; !! fails at once if it
        // was not inflated through data binding.
        val pages = DataBindingUtil.getBinding<PagedLayoutBinding>(screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        // Four pages and a visible submit button mean the walkthrough has loaded. Draining
        // services on each poll lets work they queue go on.
        SignedIn.waitFor { runServices(); pages.viewPager.adapter?.count == 4 && pages.submitButton.visibility == View.VISIBLE }
        pages.submitButton.performClick() // View plans: on to the card with the plans
        // The button is found by the price from getSkuDetails and must be enabled. This shows the
        // store's answer reached the plans card.
        SignedIn.waitFor { runServices(); buy = find(screen.window.decorView) { it is Button && it.text.toString().contains("$9.99") && it.isEnabled }; buy != null }
        buy!!.performClick()
        val refused = screen.getString(R.string.sorry_but_you_cannot_upgrade_to_crew_pro_at_this_time)
        // The ?.let with == true turns a missing or hidden dialog into false, so the poll
        // continues until the refusal message shows.
        SignedIn.waitFor { runServices(); ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == refused } == true }
        // optString gives an empty string when proStatus is absent, which also passes.
        assertNotEquals("ACTIVE", SignedIn.call("GET", "/organizations/$org").optString("proStatus"))
    }

    /**
     * Depth-first, and the first match wins: the view itself, then each child's subtree in order.
     * It returns null when nothing matches.
     */
    private fun find(v: View, match: (View) -> Boolean): View? =
        if (match(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }
}
