/*
 * Hosts ManageAvailabilityFragment in a plain frame layout and adds a menu entry that opens
 * AddOnSettingsActivity. Android inflates the menu in onCreateOptionsMenu before calling
 * onPrepareOptionsMenu, which caches the settings item and gives it a text-drawn icon.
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

class ManageAvailabilityActivity : HiltManageAvailabilityActivity() {

    /**
     * Wraps the data-bound frame layout. As a lateinit, it can be read only after onCreate has set
     * it.
     */
    private lateinit var contentHolder: ContentContainer

    private val tag = "tagManageAvailability"

    companion object {
        /**
         * Builds the extras for this activity under the keys "userId" and "organizationId", so
         * whatever reads them must use the same strings.
         */
        fun createArguments(userId: String, organizationId: String): Bundle {
            val bundle = Bundle()
            bundle.putString("userId", userId)
            bundle.putString("organizationId", organizationId)
            return bundle
        }
    }

    /**
     * Set in onPrepareOptionsMenu. It stays null when no menu is passed, and updateSettingsIcon
     * then does nothing.
     */
    private var addOnSettingsItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        contentHolder = ContentContainer(
            DataBindingUtil.setContentView<FrameLayoutBinding>(
                this,
                R.layout.basic_layout
            )
        )
        showFragment(ManageAvailabilityFragment(), tag, contentHolder.container, false)
        setTitleRes(R.string.title_availability_management)
        // Zero elevation removes the action bar shadow.
        supportActionBar?.elevation = 0f
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.add_on_settings -> {
                // Opens the settings of a fixed add-on
                startActivityWithBundle(
                    AddOnSettingsActivity::class.java,
                    AddOnSettingsActivity.createBundle("5a2630702f6c098a35f568ab")
                )
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        addOnSettingsItem = menu?.findItem(R.id.add_on_settings)
        // onPrepareOptionsMenu runs before each display of the menu, so the icon is rebuilt and
        // reapplied every time.
        updateSettingsIcon()
        return super.onPrepareOptionsMenu(menu)
    }

    private fun updateSettingsIcon() {
        addOnSettingsItem?.let {
            // Draws the crew_settings string as the icon at the default TextDrawable size,
            // coloured with button_light.
            val settingsDrawable = TextDrawable(
                this,
                R.string.crew_settings,
                TextDrawable.defaultSize.toFloat()
            )
            settingsDrawable.setTextColorRes(R.color.button_light)
            it.icon = settingsDrawable
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.manage_availability_menu, menu)
        return true
    }
}
