package addon.settings

import addon.ConfigurationPrompts
import addon.GroupIdProperty
import addon.Option
import addon.Selectable
import app.base.Navigator
import app.coworkers2.DeliveryExceptionScreen

/**
 * The add-on settings screen as [AddOnSettingsController] drives it. Every configuration row is
 * keyed by its property name and placed at a row index; the row types match the add-on's
 * configuration types.
 */
interface AddOnSettingsScreen : Navigator, DeliveryExceptionScreen {

    /** Progress shows while the add-on or its installation is loading. */
    fun showLoadedState()

    /** The add-on is not installed: the footer offers to add it. */
    fun showInstallState(addOnName: String)

    /** The add-on is installed: its rows show and the header menu is offered. */
    fun showEmptyState()

    fun setBooleanValue(propertyName: String, value: Boolean)

    fun setStringValue(propertyName: String, value: String)

    fun setDoubleValue(propertyName: String, value: Double)

    fun setLongValue(propertyName: String, value: Long)

    fun setStringEnumValue(propertyName: String, value: String)

    fun setLongEnumValue(propertyName: String, value: String)

    fun setDisplayName(propertyName: String, displayName: String)

    fun setDescription(propertyName: String, description: String)

    fun setNameWithHint(propertyName: String, displayName: String, badgePublicId: String)

    fun hideName(propertyName: String)

    fun hideDescription(propertyName: String)

    fun hideIcon(propertyName: String)

    fun setIconUrl(propertyName: String, publicId: String)

    fun setHeaderColor(colorHexString: String)

    fun showTitle(name: String)

    fun loadHeaderImage(publicId: String)

    /** A text row; a click asks the controller for the value. */
    fun renderStringConfiguration(propertyName: String, index: Int)

    /** A text row whose click runs the add-on action of that name. */
    fun renderEditableStringConfiguration(propertyName: String, index: Int)

    fun renderStringConfigurationWithReset(propertyName: String, index: Int)

    fun renderLongConfiguration(propertyName: String, index: Int)

    fun renderDoubleConfiguration(propertyName: String, index: Int)

    fun renderBooleanConfiguration(propertyName: String, index: Int)

    fun renderEmptyConfiguration(propertyName: String, index: Int)

    fun renderSection(propertyName: String, index: Int)

    fun renderStringEnumConfiguration(propertyName: String, index: Int)

    fun renderLongEnumConfiguration(propertyName: String, index: Int)

    fun renderResettableStringConfiguration(propertyName: String, index: Int)

    fun showStringDialog(propertyName: String, displayName: String, value: String?)

    fun showDoubleDialog(propertyName: String, displayName: String, value: Double?)

    fun showLongDialog(propertyName: String, displayName: String, value: Long?)

    fun showChoiceDialog(
        propertyName: String,
        displayName: String,
        current: Option?,
        possibleValues: Collection<Option>
    )

    fun showEnumDialog(
        propertyName: String,
        displayName: String,
        current: Selectable<*>?,
        possibleValues: Collection<Selectable<*>>
    )

    fun openGroupSelector(
        propertyName: String?,
        configuration: GroupIdProperty,
        forceIncludeGroupIds: MutableList<String>
    )

    /** Drops every row from [index] to the end. */
    fun removeConfigurationsFrom(index: Int)

    fun openAddOnForm(orgId: String, addOnId: String, formConfiguration: ConfigurationPrompts)

    fun hideElement(propertyName: String)

    fun showElement(propertyName: String)

    fun openUrl(url: String)

    fun shareText(textToShare: String)

    fun showCannotUninstallDialog()
}
