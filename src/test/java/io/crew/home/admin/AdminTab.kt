package io.crew.home.admin

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import io.crew.home.home.HomeActivity2
import org.json.JSONObject

/** Test helper: the Admin tab of the home shell, as an admin of a Crew Pro organization sees it. */
object AdminTab {
    /** Signs in as the admin of a Crew Pro organization with an add-on and opens the home shell's Admin tab. */
    fun open(): Pair<HomeActivity2, RecyclerView> {
        SignedIn.signIn()
        SignedIn.call("PATCH", "/organizations/${SignedIn.organizationId}", JSONObject().put("proStatus", "ACTIVE"))
        SignedIn.call("POST", "/add-ons", JSONObject().put("name", "Payroll Sync").put("description", "Sends hours to payroll").put("isFeatured", true).put("active", true).put("updatedAt", 1))
        val home = SignedIn.openHome()
        val fragments = SignedIn.selectTab(home, "Admin")
        var admin: AdminFragment? = null
        SignedIn.waitFor { (fragments().firstOrNull { it is AdminFragment } as AdminFragment?).also { admin = it } != null }
        val recycler = admin!!.requireView().findViewById<RecyclerView>(R.id.recycler)
        SignedIn.waitFor {
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
            recycler.layout(0, 0, 1080, 5000)
            recycler.findViewById<View>(R.id.admin_layout_calendar_start_of_week_layout) != null && admin!!.getOptionsMenuConfig().hasProEntitlements
        }
        return home to recycler
    }
}
