/*
 * Displays and edits the settings of one add-on as the screen side of AddOnSettingsController.
 * onCreate reads the add-on ids from the intent, builds the controller with its tracker, model and
 * admin monitor, and starts it. The controller then calls back into the render, set and show
 * methods. Each rendered property is a ConfigurationView kept in layoutElements under its property
 * name, with its view placed at a controller-chosen index in contentLayout. Row clicks, dialog
 * input, menu items and results from started activities all go back to the controller, keyed by
 * the same property name.
 */
package com.garlelia.android.crew.ui.addon

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.databinding.DataBindingUtil
import app.addons.AddOnTracker
import app.adminstatus.AdminStatusMonitor
import app.avatar.ColorResolver
import app.base.OrganizationActivity
import app.databinding.AddOnSettingsActivityBinding
import app.resources4.dismissSafely
import app.events3.EventBusHolder
import app.image.GlideImageLoader
import app.util3.TextDrawable
import addon.ConfigurationPrompts
import addon.GroupIdProperty
import addon.Option
import addon.Selectable
import addon.settings.AddOnModel
import addon.settings.AddOnSettingsController
import addon.settings.AddOnSettingsScreen
import com.garlelia.android.crew.R
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.addon.components.AddOnFormActivity
import com.garlelia.android.crew.ui.common.BaseCrewActivity.HeaderActionButtonType.PRIMARY
import com.garlelia.android.crew.ui.groupselector.GroupSelectorActivity
import com.garlelia.android.crew.ui.settings.BooleanConfigurationLayout
import com.garlelia.android.crew.ui.settings.CrewAndroidSettingsView
import com.garlelia.android.crew.ui.settings.ConfigurationView
import com.garlelia.android.crew.ui.settings.DoubleConfigurationLayout
import com.garlelia.android.crew.ui.settings.EmptyConfigurationLayout
import com.garlelia.android.crew.ui.settings.LongConfigurationLayout
import com.garlelia.android.crew.ui.settings.LongEnumConfigurationLayout
import com.garlelia.android.crew.ui.settings.SectionLayout
import com.garlelia.android.crew.ui.settings.SettingsDialogLauncher
import com.garlelia.android.crew.ui.settings.StringConfigurationLayout
import com.garlelia.android.crew.ui.settings.StringEnumConfigurationLayout

/**
 * The AddOnSettingsScreen overrides are meant to be called by mController. The value setters need
 * the property to have been rendered first, because they find its layout in layoutElements.
 */
class AddOnSettingsActivity : OrganizationActivity(), AddOnSettingsScreen {

    /* Bindings */
    lateinit var bindings: AddOnSettingsActivityBinding

    /* Constants */
    companion object {
        private const val TAG = "AddOnSttngsActvty"
        /**
         * The two request codes must differ so that onActivityResult can tell the group selector's
         * result from the add-on form's result. Any other code is passed to the superclass.
         */
        private const val GROUP_SELECTOR_REQUEST = 1
        private const val ADD_ON_FORM_REQUEST = 2

        /**
         * The add-on id goes under "addOnId", the key onCreate reads. If the key is missing or
         * empty, onCreate finishes the activity at once.
         */
        fun createBundle(addOnId: String) = Bundle().apply { putString("addOnId", addOnId) }

        /**
         * organizationAddOnId may be null. It is stored as given, read back in onCreate and passed
         * to the controller unchanged.
         */
        fun createOrganizationBundle(addOnId: String, organizationAddOnId: String?) =
                createBundle(addOnId).apply {
                    putString("organizationAddOnId", organizationAddOnId)
                }
    }

    /* Dependencies */
    private lateinit var mCrewSettingsView: SettingsDialogLauncher

    /* Variables */
    private val layoutElements = hashMapOf<String, ConfigurationView>()
    /**
     * This is assigned near the end of onCreate, and only if the id checks pass. The click
     * listeners registered earlier in onCreate are safe, because they run only after onCreate has
     * returned.
     */
    private lateinit var mController: AddOnSettingsController
    /**
     * Holds whichever uninstall-related dialog is on screen so that onDestroy can dismiss it. The
     * dialog button handlers set it back to null.
     */
    private var alertDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content view is bound before the id check, so bindings is initialised even on the
        // early-finish path.
        bindings = DataBindingUtil.setContentView(this, R.layout.add_on_settings_activity)

        // Parse extras
        val extras = intent?.extras
        // A missing extra gives null. TextUtils.isEmpty treats null and "" alike, so either one
        // ends the activity below.
        val addOnId = extras?.getString("addOnId")
        val organizationAddOnId = extras?.getString("organizationAddOnId")

        // Bail if we don't have required data
        if (TextUtils.isEmpty(getOrganizationId()) || TextUtils.isEmpty(getSignedInUserId()) || TextUtils.isEmpty(addOnId)) {
            // Returning after finish() skips building the controller. mController then stays
            // uninitialised, which onDestroy has to allow for.
            finish()
            return
        }

        //setup header button
        setHeaderActionButtonClick(PRIMARY, R.string.crew_triple_dot_vertical) {
            // A new popup menu is built on every click of the header button, so its items and
            // icons are always created fresh.
            val menu = MenuBuilder(this@AddOnSettingsActivity)
            // Each item's listener returns true, which marks the click as handled by that item.
            menu.add(R.string.help_and_tutorial)
                    .setIcon(TextDrawable(this@AddOnSettingsActivity, R.string.crew_question, TextDrawable.defaultSize.toFloat()))
                    .setOnMenuItemClickListener { onHelpMenuItem(it) }
            menu.add(R.string.contact_support)
                    .setIcon(TextDrawable(this@AddOnSettingsActivity, R.string.crew_telephone, TextDrawable.defaultSize.toFloat()))
                    .setOnMenuItemClickListener { onContactSupportMenuItem(it) }
            // Uninstall may first ask for confirmation or may uninstall straight away;
            // onUninstallMenuItem decides which.
            menu.add(R.string.uninstall)
                    .setIcon(TextDrawable(this@AddOnSettingsActivity, R.string.crew_trash, TextDrawable.defaultSize.toFloat()))
                    .setOnMenuItemClickListener { onUninstallMenuItem(it) }

            // The popup is anchored to the clicked header view. setForceShowIcon makes the
            // TextDrawable icons appear, which a popup would otherwise leave out.
            MenuPopupHelper(this@AddOnSettingsActivity, menu, it!!)
                    .apply { setForceShowIcon(true) }
                    .show()
        }
        // The button is visible from the start. showLoadedState and showInstallState hide it, and
        // showEmptyState shows it again.
        showHeaderButton(PRIMARY)

        //setup listener
        bindings.titleView.setOnClickListener { mController.onLearnMoreClicked() }

        // Setup views
        showBackButtonDefault()

        // Setup controller
        val loaderManager = supportLoaderManager
        // Both the tracker and the model get the bus from EventBusHolder, so they share one event
        // bus.
        val addOnTracker = AddOnTracker(EventBusHolder.getBus())
        val adminStatusMonitor = AdminStatusMonitor(this, loaderManager, getSignedInUserId(), getOrganizationId())
        val addOnModel = AddOnModel(EventBusHolder.getBus())
        // The isEmpty check above makes addOnId non-null here, which is what the !! relies on.
        // organizationAddOnId can still be null.
        mController = AddOnSettingsController(
                addOnId!!, organizationAddOnId, getOrganizationId(), this, addOnTracker, addOnModel, adminStatusMonitor
        )
        // After this call the controller drives the screen. It is paired with onViewStopped in
        // onDestroy.
        mController.onViewStarted()

        // Create
        mCrewSettingsView = CrewAndroidSettingsView(this)
    }


    /**
     * The isInitialized check covers an activity that finished early in onCreate, where no
     * controller was ever built. Any dialog still held is dismissed before the superclass tears
     * the activity down.
     */
    override fun onDestroy() {
        if (::mController.isInitialized) mController.onViewStopped()
        alertDialog?.dismissSafely()
        super.onDestroy()
    }

    /**
     * This is wired to the footer action button in showInstallState.
     */
    private fun onAddOnSubmitClick(view: View) = mController.installAddOn()

    /**
     * This is wired to the footer's first text in showInstallState. The title view in onCreate
     * calls the same controller method directly.
     */
    private fun onLearnMoreClick(view: View) = mController.onLearnMoreClicked()

    private fun onHelpMenuItem(item: MenuItem): Boolean {
        // The "help and tutorial" item leads to the add-on details.
        mController.onAddOnDetailsClicked()
        return true
    }

    private fun onContactSupportMenuItem(item: MenuItem): Boolean {
        mController.openNewChat()
        return true
    }

    /**
     * If the controller returns a name, a confirmation dialog titled with that name is shown, and
     * uninstalling waits for its OK. If the name is null, the elvis branch uninstalls immediately
     * with no dialog.
     */
    private fun onUninstallMenuItem(item: MenuItem): Boolean {
        mController.getIntegrationAddOnName()?.apply { openUninstallDialog(this) }
                ?: mController.uninstallAddOn()
        return true
    }

    /**
     * Shows the divider and progress indicator, hides the footer, and hides the header menu.
     */
    override fun showLoadedState() {
        bindings.divider.visibility = View.VISIBLE
        bindings.progress.visibility = View.VISIBLE
        bindings.footerLayout.visibility = View.GONE
        hideHeaderButton(PRIMARY)
    }

    /**
     * Shows the footer in place of the progress indicator, with both footer texts built from
     * addOnName. For example, for the name "Polls" they come from the add_x and learn_more_about_x
     * format strings.
     */
    override fun showInstallState(addOnName: String) {
        bindings.divider.visibility = View.VISIBLE
        bindings.progress.visibility = View.GONE
        bindings.footerLayout.visibility = View.VISIBLE

        val secondButtonText = getString(R.string.add_x, addOnName)
        // Html.fromHtml renders the markup in the formatted string, so the learn-more text can
        // carry styling.
        val firstButtonText = Html.fromHtml(getString(R.string.learn_more_about_x, addOnName))
        bindings.firstText.text = firstButtonText
        bindings.secondText.text = secondButtonText
        bindings.footerLayout.visibility = View.VISIBLE

        // The listeners are attached on every call. Each call replaces the previous listener
        // rather than adding another one.
        bindings.actionButton.setOnClickListener { onAddOnSubmitClick(it) }
        bindings.firstText.setOnClickListener { onLearnMoreClick(it) }

        // The header menu is hidden here as well, so it is available only in the empty state.
        hideHeaderButton(PRIMARY)
    }

    /**
     * Hides the divider, progress and footer, and brings back the header menu with help, support
     * and uninstall.
     */
    override fun showEmptyState() {
        bindings.divider.visibility = View.GONE
        bindings.progress.visibility = View.GONE
        bindings.footerLayout.visibility = View.GONE
        showHeaderButton(PRIMARY)
    }

    /**
     * Like the other typed setters below, this throws IllegalStateException if the property was
     * never rendered or was rendered as another layout type. For example, a property rendered by
     * renderLongConfiguration makes this call throw.
     */
    override fun setBooleanValue(propertyName: String, value: Boolean) {
        getBooleanConfigurationLayout(propertyName).setChecked(value)
    }

    override fun setStringValue(propertyName: String, value: String) {
        getStringConfigurationLayout(propertyName).setStringValue(value)
    }

    override fun setDoubleValue(propertyName: String, value: Double) {
        getDoubleConfigurationLayout(propertyName).setDoubleValue(value)
    }

    override fun setLongValue(propertyName: String, value: Long) {
        getLongConfigurationLayout(propertyName).setLongValue(value)
    }

    override fun setStringEnumValue(propertyName: String, value: String) {
        getStringEnumConfigurationLayout(propertyName).setStringEnumValue(value)
    }

    /**
     * The long-enum value arrives as a String and is handed to the layout as is.
     */
    override fun setLongEnumValue(propertyName: String, value: String) {
        getLongEnumConfigurationLayout(propertyName).setValue(value)
    }

    /**
     * This and the name, description and icon methods below work on any layout type. They throw
     * only when the property has no layout at all.
     */
    override fun setDisplayName(propertyName: String, displayName: String) {
        getLayoutElement(propertyName).setName(displayName)
    }

    override fun setDescription(propertyName: String, description: String) {
        getLayoutElement(propertyName).setDescription(description)
    }

    /**
     * Shows the display name together with a hint tied to badgePublicId.
     */
    override fun setNameWithHint(propertyName: String, displayName: String, badgePublicId: String) {
        getLayoutElement(propertyName).setNameWithHint(displayName, badgePublicId)
    }

    override fun hideName(propertyName: String) {
        getLayoutElement(propertyName).hideName()
    }

    override fun hideDescription(propertyName: String) {
        getLayoutElement(propertyName).hideDescription()
    }

    override fun hideIcon(propertyName: String) {
        getLayoutElement(propertyName).hideIcon()
    }

    override fun setIconUrl(propertyName: String, publicId: String) {
        getLayoutElement(propertyName).setIconUrl(publicId)
    }

    /**
     * The resolved colour fills the header's buttonContainer.
     */
    override fun setHeaderColor(colorHexString: String) {
        val color = ColorResolver.resolveColor(colorHexString, Color.WHITE)
        bindings.buttonContainer.setBackgroundColor(color)
    }

    /**
     * The plain name goes into the body text. The title view gets the styled learn-more text, and
     * its click listener from onCreate opens the learn-more flow.
     */
    override fun showTitle(name: String) {
        bindings.bodyText.text = name
        val learnMoreAboutString = Html.fromHtml(getString(R.string.learn_more_about_x, name))
        bindings.titleView.text = learnMoreAboutString
    }

    /**
     * The image named by publicId is loaded into iconView through GlideImageLoader.
     */
    override fun loadHeaderImage(publicId: String) {
        GlideImageLoader.loadArgb(publicId, bindings.iconView)
    }

    /**
     * Reuses or builds a StringConfigurationLayout for the property and puts its view at the given
     * index. For example, with children [A, B, C] and B requested at 2: B is found at 1 and
     * removed, leaving [A, C], then added at 2 to give [A, C, B]. The index counts positions after
     * the removal and must lie between 0 and that child count. The listener is set only when the
     * layout is created, so a reused layout keeps its first listener.
     */
    override fun renderStringConfiguration(propertyName: String, index: Int) {
        var view: View
        val layoutElement = layoutElements[propertyName]
        if (layoutElement is StringConfigurationLayout) {
            // Short-circuit if it's already at the right index
            view = layoutElement.view
            // indexOfChild gives -1 when the view is not in contentLayout, for example after
            // removeConfigurationsFrom. The view is then simply added back at index.
            val currentIndex = bindings.contentLayout.indexOfChild(view)
            if (index == currentIndex) return

            // Otherwise remove it to re-insert at correct index
            if (currentIndex >= 0) bindings.contentLayout.removeViewAt(currentIndex)
        } else {
            // Otherwise clean up and make it from scratch
            val stringLayout = StringConfigurationLayout(this)
            view = stringLayout.view

            // Set the delegate for behavior
            stringLayout.setConfigurationListener { resetStringListProperty(propertyName) }
            // The new layout replaces any layout of another type under this name. That old
            // layout's view is then removed by reference, because its position is not tracked.
            layoutElements[propertyName] = stringLayout

            // Clean up the previous view
            if (layoutElement != null) {
                val previousView = layoutElement.view
                bindings.contentLayout.removeView(previousView)
            }
        }

        // Add it back to the parent at the correct level
        bindings.contentLayout.addView(view, index)
    }

    /**
     * This uses the same StringConfigurationLayout type as the other string renders, but a click
     * runs the org add-on action instead of onValueClicked. Because the type matches, an existing
     * string layout for this property is reused with whatever listener it already had.
     */
    override fun renderEditableStringConfiguration(propertyName: String, index: Int) {
        var view: View
        val layoutElement = layoutElements[propertyName]
        if (layoutElement is StringConfigurationLayout) {
            // Short-circuit if it's already at the right index
            view = layoutElement.view
            val currentIndex = bindings.contentLayout.indexOfChild(view)
            if (index == currentIndex) return

            // Otherwise remove it to re-insert at correct index
            if (currentIndex >= 0) bindings.contentLayout.removeViewAt(currentIndex)
        } else {
            // Otherwise clean up and make it from scratch
            val stringLayout = StringConfigurationLayout(this)
            view = stringLayout.view

            // Set the delegate for behavior
            stringLayout.setConfigurationListener { editStringProperty(propertyName) }
            layoutElements[propertyName] = stringLayout

            // Clean up the previous view
            if (layoutElement != null) {
                val previousView = layoutElement.view
                bindings.contentLayout.removeView(previousView)
            }
        }

        // Add it back to the parent at the correct level
        bindings.contentLayout.addView(view, index)
    }

    /**
     * A click on this string row goes to onValueClicked, through resetStringProperty.
     */
    override fun renderStringConfigurationWithReset(propertyName: String, index: Int) {
        var view: View
        var layoutElement = layoutElements[propertyName]
        if (layoutElement is StringConfigurationLayout) {
            // Short-circuit if it's already at the right index
            view = layoutElement.view
            val currentIndex = bindings.contentLayout.indexOfChild(view)
            if (index == currentIndex) return

            // Otherwise remove it to re-insert at correct index
            if (currentIndex >= 0) bindings.contentLayout.removeViewAt(currentIndex)
        } else {
            // Otherwise clean up and make it from scratch
            val stringLayout = StringConfigurationLayout(this)
            view = stringLayout.view

            // Set the delegate for behavior
            stringLayout.setConfigurationListener { resetStringProperty(propertyName) }
            layoutElements[propertyName] = stringLayout

            // Clean up the previous view
            if (layoutElement != null) {
                val previousView = layoutElement.view
                bindings.contentLayout.removeView(previousView)
            }
        }

        // Add it back to the parent at the correct level
        bindings.contentLayout.addView(view, index)
    }

    /**
     * The variable is named stringLayout but holds a LongConfigurationLayout. A click goes to
     * onValueClicked, through resetLongProperty.
     */
    override fun renderLongConfiguration(propertyName: String, index: Int) {
        var view: View
        val layoutElement = layoutElements[propertyName]
        if (layoutElement is LongConfigurationLayout) {
            // Short-circuit if it's already at the right index
            view = layoutElement.view
            val currentIndex = bindings.contentLayout.indexOfChild(view)
            if (index == currentIndex) return

            // Otherwise remove it to re-insert at correct index
            if (currentIndex >= 0) bindings.contentLayout.removeViewAt(currentIndex)
        } else {
            // Otherwise clean up and make it from scratch
            val stringLayout = LongConfigurationLayout(this)
            view = stringLayout.view

            // Set the delegate for behavior
            stringLayout.setConfigurationListener { resetLongProperty(propertyName) }
            layoutElements[propertyName] = stringLayout

            // Clean up the previous view
            if (layoutElement != null) {
                val previousView = layoutElement.view
                bindings.contentLayout.removeView(previousView)
            }
        }

        // Add it back to the parent at the correct level
        bindings.contentLayout.addView(view, index)
    }

    /**
     * A click on this row goes to onValueClicked, through resetDoubleProperty. The reuse and
     * reordering steps match renderStringConfiguration.
     */
    override fun renderDoubleConfiguration(propertyName: String, index: Int) {
        var view: View
        val layoutElement = layoutElements[propertyName]
        if (layoutElement is DoubleConfigurationLayout) {
            // Short-circuit if it's already at the right index
            view = layoutElement.view
            val currentIndex = bindings.contentLayout.indexOfChild(view)
            if (index == currentIndex) return

            // Otherwise remove it to re-insert at correct index
            if (currentIndex >= 0) bindings.contentLayout.removeViewAt(currentIndex)
        } else {
            // Otherwise clean up and make it from scratch
            val stringLayout = DoubleConfigurationLayout(this)
            view = stringLayout.view

            // Set the delegate for behavior
            stringLayout.setConfigurationListener { resetDoubleProperty(propertyName) }
            layoutElements[propertyName] = stringLayout

            // Clean up the previous view
            if (layoutElement != null) {
                val previousView = layoutElement.view
                bindings.contentLayout.removeView(previousView)
            }
        }

        // Add it back to the parent at the correct level
        bindings.contentLayout.addView(view, index)
    }

    /**
     * The listener receives the new checked state and passes it straight to onBooleanValueChanged,
     * with no dialog in between.
     */
    override fun renderBooleanConfiguration(propertyName: String, index: Int) {
        var view: View
        val layoutElement = layoutElements[propertyName]
        if (layoutElement is BooleanConfigurationLayout) {
            // Short-circuit if it's already at the right index
            view = layoutElement.view
            val currentIndex = bindings.contentLayout.indexOfChild(view)
            if (index == currentIndex) return

            // Otherwise remove it to re-insert at correct index
            if (currentIndex >= 0) bindings.contentLayout.removeViewAt(currentIndex)
        } else {
            // Otherwise clean up and make it from scratch
            val booleanLayout = BooleanConfigurationLayout(this)
            view = booleanLayout.view

            // Set the delegate for behavior
            booleanLayout.setConfigurationListener { value ->
                updateBooleanProperty(propertyName, value)
            }
            layoutElements[propertyName] = booleanLayout

            // Clean up the previous view
            if (layoutElement != null) {
                val previousView = layoutElement.view
                bindings.contentLayout.removeView(previousView)
            }
        }

        // Add it back to the parent at the correct level
        bindings.contentLayout.addView(view, index)
    }

    /**
     * The layout gets no listener, so it takes up a slot in the list but reacts to nothing.
     */
    override fun renderEmptyConfiguration(propertyName: String, index: Int) {
        var view: View
        val layoutElement = layoutElements[propertyName]
        if (layoutElement is EmptyConfigurationLayout) {
            // Short-circuit if it's already at the right index
            view = layoutElement.view
            val currentIndex = bindings.contentLayout.indexOfChild(view)
            if (index == currentIndex) return

            // Otherwise remove it to re-insert at correct index
            if (currentIndex >= 0) bindings.contentLayout.removeViewAt(currentIndex)
        } else {
            // Otherwise clean up and make it from scratch
            val emptyLayout = EmptyConfigurationLayout(this)
            layoutElements[propertyName] = emptyLayout
            view = emptyLayout.view

            // Clean up the previous view
            if (layoutElement != null) {
                val previousView = layoutElement.view
                bindings.contentLayout.removeView(previousView)
            }
        }

        // Add it back to the parent at the correct level
        bindings.contentLayout.addView(view, index)
    }

    /**
     * A section gets no listener. On creation the SectionLayout object itself is inserted as the
     * child view. The reuse branch looks up its view property instead.
     */
    override fun renderSection(propertyName: String, index: Int) {
        var view: View
        val layoutElement = layoutElements[propertyName]
        if (layoutElement is SectionLayout) {
            // Short-circuit if it's already at the right index
            view = layoutElement.view
            val currentIndex = bindings.contentLayout.indexOfChild(view)
            if (index == currentIndex) return

            // Otherwise remove it to re-insert at correct index
            if (currentIndex >= 0) bindings.contentLayout.removeViewAt(currentIndex)
        } else {
            // Otherwise clean up and make it from scratch
            val sectionLayout = SectionLayout(this)
            view = sectionLayout

            layoutElements[propertyName] = sectionLayout

            // Clean up the previous view
            if (layoutElement != null) {
                val previousView = layoutElement.view
                bindings.contentLayout.removeView(previousView)
            }
        }

        // Add it back to the parent at the correct level
        bindings.contentLayout.addView(view, index)
    }

    /**
     * A click on this row goes to onValueClicked, through resetStringEnumListProperty.
     */
    override fun renderStringEnumConfiguration(propertyName: String, index: Int) {
        var view: View
        val layoutElement = layoutElements[propertyName]
        if (layoutElement is StringEnumConfigurationLayout) {
            // Short-circuit if it's already at the right index
            view = layoutElement.view

            val currentIndex = bindings.contentLayout.indexOfChild(view)
            if (index == currentIndex) return

            // Otherwise remove it to re-insert at correct index
            if (currentIndex >= 0) bindings.contentLayout.removeViewAt(currentIndex)
        } else {
            // Otherwise clean up and make it from scratch
            val sectionLayout = StringEnumConfigurationLayout(this)
            view = sectionLayout.view

            // Set the delegate for behavior
            sectionLayout.setConfigurationListener { resetStringEnumListProperty(propertyName) }
            layoutElements[propertyName] = sectionLayout

            // Clean up the previous view
            if (layoutElement != null) {
                val previousView = layoutElement.view
                bindings.contentLayout.removeView(previousView)
            }
        }

        // Add it back to the parent at the correct level
        bindings.contentLayout.addView(view, index)
    }

    /**
     * A click on this row goes to onValueClicked, through resetLongEnumProperty.
     */
    override fun renderLongEnumConfiguration(propertyName: String, index: Int) {
        var view: View
        val layoutElement = layoutElements[propertyName]
        if (layoutElement is LongEnumConfigurationLayout) {
            // Short-circuit if it's already at the right index
            view = layoutElement.view

            val currentIndex = bindings.contentLayout.indexOfChild(view)
            if (index == currentIndex) return

            // Otherwise remove it to re-insert at correct index
            if (currentIndex >= 0) bindings.contentLayout.removeViewAt(currentIndex)
        } else {
            // Otherwise clean up and make it from scratch
            val sectionLayout = LongEnumConfigurationLayout(this)
            view = sectionLayout.view

            // Set the delegate for behavior
            sectionLayout.setConfigurationListener { resetLongEnumProperty(propertyName) }
            layoutElements[propertyName] = sectionLayout

            // Clean up the previous view
            if (layoutElement != null) {
                val previousView = layoutElement.view
                bindings.contentLayout.removeView(previousView)
            }
        }

        // Add it back to the parent at the correct level
        bindings.contentLayout.addView(view, index)
    }

    /**
     * This builds a StringConfigurationLayout whose click goes to onValueClicked, through
     * resetStringEnumProperty.
     */
    override fun renderResettableStringConfiguration(propertyName: String, index: Int) {
        var view: View
        val layoutElement = layoutElements[propertyName]
        if (layoutElement is StringConfigurationLayout) {
            // Short-circuit if it's already at the right index
            view = layoutElement.view
            val currentIndex = bindings.contentLayout.indexOfChild(view)
            if (index == currentIndex) return

            // Otherwise remove it to re-insert at correct index
            if (currentIndex >= 0) bindings.contentLayout.removeViewAt(currentIndex)
        } else {
            // Otherwise clean up and make it from scratch
            val stringLayout = StringConfigurationLayout(this)
            view = stringLayout.view

            // Set the delegate for behavior
            stringLayout.setConfigurationListener { resetStringEnumProperty(propertyName) }
            layoutElements[propertyName] = stringLayout

            // Clean up the previous view
            if (layoutElement != null) {
                val previousView = layoutElement.view
                bindings.contentLayout.removeView(previousView)
            }
        }

        // Add it back to the parent at the correct level
        bindings.contentLayout.addView(view, index)
    }

    /**
     * The listener captures propertyName, so the entered text is reported to the controller for
     * the property that opened the dialog.
     */
    override fun showStringDialog(propertyName: String, displayName: String, value: String?) {
        mCrewSettingsView.showStringDialog(
                displayName,
                value,
                object : CrewAndroidSettingsView.StringInputListener {

                    override fun accept(value: String) {
                        mController.onStringValueChanged(propertyName, value)
                    }

                })
    }

    /**
     * Input that cannot be read as a double only shows an error notification. The controller is
     * not called in that case.
     */
    override fun showDoubleDialog(propertyName: String, displayName: String, value: Double?) {
        mCrewSettingsView.showDoubleDialog(
                displayName,
                value,
                object : CrewAndroidSettingsView.DoubleInputListener {

                    override fun accept(value: Double) {
                        mController.onDoubleValueChanged(propertyName, value)
                    }

                    override fun onInputError(value: String) {
                        showNotification(R.string.invalid_input, NotificationIconType.ERROR)
                    }

                })
    }

    /**
     * Like the double dialog: valid input goes to onLongValueChanged, and invalid text only shows
     * an error notification.
     */
    override fun showLongDialog(propertyName: String, displayName: String, value: Long?) {
        mCrewSettingsView.showLongDialog(
                displayName,
                value,
                object : CrewAndroidSettingsView.LongInputListener {

                    override fun accept(value: Long) {
                        mController.onLongValueChanged(propertyName, value)
                    }

                    override fun onInputError(value: String) {
                        showNotification(R.string.invalid_input, NotificationIconType.ERROR)
                    }

                })
    }

    /**
     * The selected Option goes to onStringEnumValueChanged under the captured propertyName.
     */
    override fun showChoiceDialog(
            propertyName: String, displayName: String, current: Option?, possibleValues: Collection<Option>
    ) {
        mCrewSettingsView.showSingleChoiceDialog(
                displayName,
                current,
                possibleValues,
                object : CrewAndroidSettingsView.ChoiceListener {

                    override fun accept(value: Option) {
                        mController.onStringEnumValueChanged(propertyName, value)
                    }

                })
    }

    /**
     * Only the inner value of the chosen Selectable is passed on, not the Selectable itself.
     */
    override fun showEnumDialog(
            propertyName: String,
            displayName: String,
            current: Selectable<*>?,
            possibleValues: Collection<Selectable<*>>
    ) {
        mCrewSettingsView.showEnumDialog(
                displayName,
                current,
                possibleValues,
                object : CrewAndroidSettingsView.EnumInputListener {

                    override fun accept(value: Selectable<*>) {
                        // value.value is whatever the Selectable wraps, which its star projection
                        // leaves untyped.
                        mController.onLongEnumValueChanged(propertyName, value.value)
                    }

                    override fun onInputError(label: String) {
                        showNotification(R.string.invalid_input, NotificationIconType.ERROR)
                    }

                })
    }

    /**
     * The configuration is stored in the bundle under "groupConfiguration". onActivityResult reads
     * it back from the result intent under the same key to learn which property the chosen group
     * belongs to.
     */
    override fun openGroupSelector(
            propertyName: String?,
            configuration: GroupIdProperty,
            forceIncludeGroupIds: MutableList<String>
    ) {
        val bundle = GroupSelectorActivity.createArguments(propertyName, forceIncludeGroupIds)
        bundle.putSerializable("groupConfiguration", configuration)
        startActivityWithBundleForResult(GroupSelectorActivity::class.java, bundle, GROUP_SELECTOR_REQUEST)
    }

    /**
     * Removes every child from index to the end. For example, with 5 children and index 2, it
     * removes 3 views at positions 2, 3 and 4. An index at or past the child count does nothing.
     * The entries in layoutElements are kept, so a later render call for one of those names reuses
     * its layout.
     */
    override fun removeConfigurationsFrom(index: Int) {
        val childCount = bindings.contentLayout.childCount
        if (index >= childCount) return
        bindings.contentLayout.removeViews(index, childCount - index)
    }

    /**
     * The form's result comes back with ADD_ON_FORM_REQUEST. Only RESULT_OK leads to the success
     * notification.
     */
    override fun openAddOnForm(orgId: String, addOnId: String, formConfiguration: ConfigurationPrompts) {
        val bundle = AddOnFormActivity.buildArguments(orgId, addOnId, formConfiguration)
        startActivityWithBundleForResult(AddOnFormActivity::class.java, bundle, ADD_ON_FORM_REQUEST)
    }

    /**
     * Unlike the value setters, this and showElement do nothing for a property that has no layout.
     */
    override fun hideElement(propertyName: String) {
        setElementVisibility(propertyName, View.GONE)
    }

    override fun showElement(propertyName: String) {
        setElementVisibility(propertyName, View.VISIBLE)
    }

    /**
     * The URL is opened through CrewLinkRouter2, with an empty Bundle as the extra arguments.
     */
    override fun openUrl(url: String) {
        CrewLinkRouter2(this).open(url, Bundle())
    }

    /**
     * Sharing is left entirely to the superclass.
     */
    override fun shareText(textToShare: String) {
        super.shareText(textToShare)
    }

    /**
     * The dialog has a single OK button. Holding it in alertDialog lets onDestroy dismiss it if it
     * is still open.
     */
    override fun showCannotUninstallDialog() {
        val alertDialogBuilder = AlertDialog.Builder(getContext())
        alertDialogBuilder.setTitle(getString(R.string.cannot_uninstall))
        alertDialogBuilder.setMessage(getString(R.string.cannot_uninstall_description))
        // The method reference fits the (DialogInterface, Int) shape of a button click listener.
        // The Int is the clicked button's id and is not used.
        alertDialogBuilder.setPositiveButton(R.string.global_OK, this::dismissCannotUninstallDialog)

        alertDialog = alertDialogBuilder.show()
    }

    /**
     * Clearing the field after dismissing stops onDestroy from dismissing the same dialog a second
     * time.
     */
    private fun dismissCannotUninstallDialog(di: DialogInterface, key: Int) {
        di.dismiss()
        alertDialog = null
    }

    /**
     * For the group selector, a cancelled result or missing data is ignored. For the form, only
     * RESULT_OK is handled here, so any other form result falls through to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == GROUP_SELECTOR_REQUEST) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The propertyName comes from the GroupIdProperty that openGroupSelector put into
                // its bundle, not from any state held by this activity.
                val groupConfiguration = data.getSerializableExtra("groupConfiguration") as GroupIdProperty
                val propertyName = groupConfiguration.propertyName
                // A missing groupId reaches the controller as an empty string rather than null.
                val groupid = data.getStringExtra("groupId") ?: ""
                mController.onGroupSelectorValueChanged(groupid, propertyName)
            }
        } else if (requestCode == ADD_ON_FORM_REQUEST && resultCode == Activity.RESULT_OK) {
            showNotification(R.string.success, NotificationIconType.SUCCESS)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * OK uninstalls and clears the field, and Cancel only clears it. A dialog closed some other
     * way stays referenced until it is replaced or onDestroy runs.
     */
    private fun openUninstallDialog(addOnName: String) {
        val alertDialogBuilder = AlertDialog.Builder(getContext())
        alertDialogBuilder.setTitle(getString(R.string.uninstall_x, addOnName))
        alertDialogBuilder.setMessage(getString(R.string.uninstall_add_on_msg))
        alertDialogBuilder.setPositiveButton(R.string.global_OK) { _, _ ->
            mController.uninstallAddOn()
            alertDialog = null
        }
        alertDialogBuilder.setNegativeButton(R.string.cancel) { _, _ ->
            alertDialog = null
        }

        alertDialog = alertDialogBuilder.show()
    }

    /**
     * A name with no layout is ignored, so hiding or showing something not yet rendered has no
     * effect.
     */
    private fun setElementVisibility(propertyName: String, visibility: Int) {
        val layoutElement = layoutElements[propertyName] ?: return
        layoutElement.view.visibility = visibility
    }

    /**
     * The boolean rows report their value directly. The other helpers below take only the property
     * name.
     */
    private fun updateBooleanProperty(propertyName: String, value: Boolean) =
            mController.onBooleanValueChanged(propertyName, value)

    /**
     * Only renderEditableStringConfiguration uses this, and it runs the org add-on action rather
     * than opening a value editor.
     */
    private fun editStringProperty(propertyName: String) =
            mController.runOrgAddOnAction(propertyName)

    /**
     * All of the reset helpers from here down call the same onValueClicked. They differ only in
     * which render method attaches them, so the controller decides what a click does for each
     * property.
     */
    private fun resetDoubleProperty(propertyName: String) =
            mController.onValueClicked(propertyName)

    private fun resetStringProperty(propertyName: String) =
            mController.onValueClicked(propertyName)

    private fun resetStringListProperty(propertyName: String) =
            mController.onValueClicked(propertyName)

    private fun resetLongProperty(propertyName: String) =
            mController.onValueClicked(propertyName)

    private fun resetLongEnumProperty(propertyName: String) =
            mController.onValueClicked(propertyName)

    private fun resetStringEnumProperty(propertyName: String) =
            mController.onValueClicked(propertyName)

    private fun resetStringEnumListProperty(propertyName: String) =
            mController.onValueClicked(propertyName)

    // region Layout element lookup
    private fun getLayoutElement(propertyName: String): ConfigurationView {
        // Throws IllegalStateException naming the property when no layout has been rendered for
        // it.
        return layoutElements[propertyName] ?: throw IllegalStateException(
                "LayoutElement doesn't exists for propertyName: $propertyName"
        )
    }

    /**
     * Casts the found layout to the expected type. A mismatch throws with the actual class in the
     * message, which shows which render method was used for the name. The typed getters below
     * follow the same pattern.
     */
    private fun getBooleanConfigurationLayout(propertyName: String): BooleanConfigurationLayout {
        val layoutElement = getLayoutElement(propertyName)
        return if (layoutElement is BooleanConfigurationLayout) {
            layoutElement
        } else {
            throw IllegalStateException(
                    "LayoutElement for propertyName: $propertyName was not a " +
                            "BooleanConfigurationLayout; type= ${layoutElement.javaClass}"
            )
        }
    }

    /**
     * This is used by setStringValue. Every string render variant creates a
     * StringConfigurationLayout, so any of them satisfies it.
     */
    private fun getStringConfigurationLayout(propertyName: String): StringConfigurationLayout {
        val layoutElement = getLayoutElement(propertyName)
        return if (layoutElement is StringConfigurationLayout) {
            layoutElement
        } else {
            throw IllegalStateException(
                    "LayoutElement for propertyName: $propertyName was not a " +
                            "StringConfigurationLayout; type= ${layoutElement.javaClass}"
            )
        }
    }

    private fun getDoubleConfigurationLayout(propertyName: String): DoubleConfigurationLayout {
        val layoutElement = getLayoutElement(propertyName)
        return if (layoutElement is DoubleConfigurationLayout) {
            layoutElement
        } else {
            throw IllegalStateException(
                    "LayoutElement for propertyName: $propertyName was not a " +
                            "DoubleConfigurationLayout; type= ${layoutElement.javaClass}"
            )
        }
    }

    private fun getLongConfigurationLayout(propertyName: String): LongConfigurationLayout {
        val layoutElement = getLayoutElement(propertyName)
        return if (layoutElement is LongConfigurationLayout) {
            layoutElement
        } else {
            throw IllegalStateException(
                    "LayoutElement for propertyName: $propertyName was not a " +
                            "LongConfigurationLayout; type= ${layoutElement.javaClass}"
            )
        }
    }

    private fun getStringEnumConfigurationLayout(propertyName: String): StringEnumConfigurationLayout {
        val layoutElement = getLayoutElement(propertyName)
        return if (layoutElement is StringEnumConfigurationLayout) {
            layoutElement
        } else {
            throw IllegalStateException(
                    "LayoutElement for propertyName: $propertyName was not a " +
                            "StringEnumConfigurationLayout; type= ${layoutElement.javaClass}"
            )
        }
    }

    /**
     * This is used by setLongEnumValue. Only renderLongEnumConfiguration creates this layout type.
     */
    private fun getLongEnumConfigurationLayout(propertyName: String): LongEnumConfigurationLayout {
        val layoutElement = getLayoutElement(propertyName)
        return if (layoutElement is LongEnumConfigurationLayout) {
            layoutElement
        } else {
            throw IllegalStateException(
                    "LayoutElement for propertyName: $propertyName was not a " +
                            "LongEnumConfigurationLayout; type= ${layoutElement.javaClass}"
            )
        }
    }

    // endregion
}
