package com.garlelia.android.crew.profile

import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CheckableItemBinding
import app.databinding.ProfileGoldStarBinding2
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.profile.OwnProfile.views
import com.garlelia.android.crew.profile.goldstarpicker.GoldStarPickerActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J15/J26: the own profile's gold-star header opens the picker, which lists the gold stars a coworker gave; the one picked is saved on the server to show on the profile. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class GoldStarPickerTest {

    @Test
    fun pickedGoldStarIsSavedToTheProfile() {
        val (screen, content) = OwnProfile.open()
        val ada = SignedIn.userId
        // A coworker gives the person a gold star from their own device.
        SignedIn.signInOnServer("5550102")
        val award = SignedIn.call("POST", "/users/$ada/awards/gold-stars", JSONObject().put("reason", "Covered my shift")
            .put("organizationId", SignedIn.organizationId)).getString("id")

        // The gold-star header is a row of the profile's list, below the others: scroll down to it and tap its Edit.
        val list = views(content).filterIsInstance<RecyclerView>().first()
        var header: ProfileGoldStarBinding2? = null
        SignedIn.waitFor { list.adapter?.itemCount?.takeIf { it > 0 }?.let { list.scrollToPosition(it - 1) }
            header = views(content).firstNotNullOfOrNull { DataBindingUtil.getBinding<ViewDataBinding>(it) as? ProfileGoldStarBinding2 }; header?.valueText?.isShown == true }
        header!!.valueText.performClick()
        val next = shadowOf(screen).nextStartedActivityForResult
        assertEquals(GoldStarPickerActivity::class.java.name, next.intent.component!!.className)
        val picker = Robolectric.buildActivity(GoldStarPickerActivity::class.java, next.intent).setup().get()
        val root = picker.findViewById<android.view.View>(android.R.id.content)
        var row: CheckableItemBinding? = null
        SignedIn.waitFor { row = views(root).firstNotNullOfOrNull { DataBindingUtil.getBinding<ViewDataBinding>(it) as? CheckableItemBinding }
            row?.toggleRow?.root?.let { views(it) }?.any { it is TextView && it.isShown && it.text.toString() == "Covered my shift" } == true }
        row!!.checkBox.performClick()
        shadowOf(picker).clickMenuItem(R.id.gold_star_picker_submit)
        SignedIn.waitFor { SignedIn.call("GET", "/profiles/${OwnProfile.profileId}").optJSONArray("awardIds")?.toString() == "[\"$award\"]" }
    }
}
