/*
 * Hosts ManageAvailabilityFragment2 in a basic frame layout under the availability-management
 * title. Its options menu comes from manage_availability_menu, and the add-on settings item gets a
 * text drawable as its icon each time the menu is prepared. Picking that item opens
 * AddOnSettingsActivity with a fixed id; other items fall back to the base class.
 */
package com.garlelia.android.crew.ui.availability

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import app.databinding.FrameLayoutBinding
import app.util3.TextDrawable
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.addon.AddOnSettingsActivity

class OrganizationAvailabilityActivity : HiltOrganizationAvailabilityActivity() {

    companion object {
        /**
         * Builds the extras this screen reads, using the "userId" and "organizationId" keys.
         */
        fun createArguments(userId: String, organizationId: String): Bundle {
            return Bundle().apply {
                putString("userId", userId)
                putString("organizationId", organizationId)
            }
        }
    }

    private lateinit var viewHolder: ContentContainer
    private val fragmentTag = "tagOrganizationAvailability"
    /**
     * Saved in onPrepareOptionsMenu and stays null until the menu has been prepared.
     */
    private var addOnSettingsItem: MenuItem? = null

    private fun updateAddOnIcon() {
        // Does nothing when the menu lacks the add-on settings item.
        val item = addOnSettingsItem ?: return
        // Draws the crew_settings string as text in the default TextDrawable size instead of using
        // an image icon.
        val drawable = TextDrawable(this, R.string.crew_settings, TextDrawable.defaultSize.toFloat())
        drawable.setTextColorRes(R.color.button_light)
        item.icon = drawable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<FrameLayoutBinding>(this, R.layout.basic_layout)
        viewHolder = ContentContainer(binding)
        // The tag names the fragment placed in the layout's container.
        showFragment(ManageAvailabilityFragment2(), fragmentTag, viewHolder.container, false)
        setTitleRes(R.string.title_availability_management)
        // Removes the action bar shadow.
        supportActionBar?.elevation = 0.0f
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.add_on_settings) {
            // Opens add-on settings with a fixed id string rather than one taken from this
            // screen's extras.
            startActivityWithBundle(
                AddOnSettingsActivity::class.java,
                AddOnSettingsActivity.createBundle("5a2630702f6c098a35f568ab")
            )
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // This runs each time the menu is prepared, so the item is looked up again and the icon is
        // rebuilt.
        addOnSettingsItem = menu?.findItem(R.id.add_on_settings)
        updateAddOnIcon()
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.manage_availability_menu, menu)
        // Returning true shows the inflated menu.
        return true
    }
}
