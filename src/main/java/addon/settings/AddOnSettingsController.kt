/*
 * Runs the settings screen for one add-on inside one organization. It gathers the add-on
 * definition and the organization's installed copy of it from listener callbacks, builds numbered
 * rows from the add-on's layout, and sends the user's edits back through the repository.
 * onViewStarted registers this object with the tracker, the add-on model and the admin monitor.
 * onSelected stores the definition and renders it, onAddOnsChanged finds the org add-on whose
 * add-on id matches, and onUpdated stores that org add-on and renders again once the definition is
 * present. Each value shown is read from the org add-on's client configuration, or from the
 * property's default when no value is stored. A successful edit goes through onUpdated for a full
 * rerender; a failed one shows the error and redraws that one row from the stored values.
 */
package addon.settings

import android.os.Bundle
import android.text.TextUtils
import app.addons.AddOnTracker
import app.adminstatus.AdminStatusMonitor
import app.data.ClientLongConfigurationValue
import app.data.ClientBooleanConfigurationValue
import app.data.ClientDoubleConfigurationValue
import app.data.ClientStringArrayConfigurationValue
import app.data.ClientStringConfigurationValue
import app.data.EventHandler
import app.data.OrganizationAddOnRepository
import api.ApiResult
import app.org.Position
import app.rx.addTo
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.rx3.RxUtils
import app.rx3.subscribeMaybe
import app.data.dao.GroupDao
import io.reactivex.rxjava3.core.Maybe
import app.ui.transition.getLong
import app.ui.transition.getString
import app.util3.DateTimeHelper
import addon.AddOn
import addon.ActionLayoutElement
import addon.AddOnAction
import addon.AddOnProperty
import addon.AddOnSection
import addon.ConfigurationLayoutElement
import addon.ConfigurationPrompts
import addon.DateSetting
import addon.DoubleSetting
import addon.EmptySetting
import addon.FlagSetting
import addon.GroupIdProperty
import addon.LongEnumProperty
import addon.LongSetting
import addon.MatchingValues
import addon.OrganizationAddOn
import addon.Option
import addon.PossibleValuesProperty
import addon.Selectable
import addon.SectionLayoutElement
import addon.TextProperty
import addon.TextSetting
import addon.findElementByValue
import addon.findOptionByValue
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.push.NotificationIconType
import io.crew.android.models.addon.ActionDestinationType
import io.crew.android.models.addon.AddOnType
import io.crew.android.models.addon.LayoutElement
import io.crew.android.models.addon.OrganizationAddOnStatus
import io.crew.android.models.organization.SydaToStatus
import io.crew.android.networking.error.ErrorCode
import io.crew.constants.routing.RouteType
import io.crew.home.home.HomeActivity2
import javax.inject.Inject
import logging.Logger
import logging.LoggerProvider
import org.joda.time.DateTime

/**
 * orgAddOnId may be null when the screen opens before the organization's copy is known. Of the
 * listener overrides, only the selection, change, membership-reset, non-admin and pro-status
 * callbacks act; the organization and membership detail setters are empty.
 */
class AddOnSettingsController(private val addOnId: String,
                              orgAddOnId: String?,
                              private val orgId: String,
                              private val view: AddOnSettingsScreen,
                              private val addOnModel: AddOnTracker,
                              private val organizationAddOnModel: AddOnModel,
                              private val monitor: AdminStatusMonitor) : AddOnTracker.ChangeListener, AddOnTracker.SelectionListener, AdminStatusMonitor.OrgMembershipListener, AdminStatusMonitor.OrgListener, AdminStatusMonitor.ProStatusListener, AddOnModel.Listener {

    /**
     * The tag and logger are shared by every instance and are used only for the error and warning
     * reports below.
     */
    companion object {
        private val LOG_TAG = "AddOnSettingsController"

        private val LOGGER : Logger = LoggerProvider.LOGGER.get()
    }

    /**
     * Both lateinit fields are filled by the inject call in init, so they are set before any
     * method can run.
     */
    @Inject
    lateinit var organizationAddOnRepository: OrganizationAddOnRepository

    @Inject
    lateinit var groupDao: GroupDao

    /**
     * Set from the first matching org add-on in onAddOnsChanged and cleared by onDeleted. While it
     * is null, refreshOrgAddOnSubscription registers no change listener, and updateViewState may
     * show the install state.
     */
    private var orgAddOnId: String? = null
    /**
     * The add-on definition from onSelected. refreshView throws while it is null, and
     * install-state prompts need its name.
     */
    private var addOn: AddOn? = null
    /**
     * Every stored value shown or resolved on this screen is read from this object. The
     * value-change handlers throw while it is null.
     */
    private var orgAddOn: OrganizationAddOn? = null

    // null until the pro status is known
    private var hasPro: Boolean? = null
    /**
     * null until onAddOnsChanged first reports; true once a match is found or onUpdated runs;
     * false when the add-ons changed with no match. updateViewState switches on these three
     * states.
     */
    private var orgLoaded: Boolean? = null

    /**
     * Keyed by property name and filled in refreshView from the mutable configurations and then
     * the immutable ones. When a name appears in both lists, the immutable entry overwrites the
     * mutable one. Rows and edit handlers look properties up by their label here.
     */
    private val configurations = HashMap<String, AddOnProperty?>()
    private val configurationsByName = HashMap<String, AddOnProperty?>()
    /**
     * Section definitions keyed by section name. Headers for SectionLayoutElement rows are read
     * from here.
     */
    private val sectionConfigs = HashMap<String?, AddOnSection?>()
    /**
     * Holds the add-on's actions keyed by action name. renderSection and runOrgAddOnAction both
     * look up a row label here.
     */
    private val sections = HashMap<String?, AddOnAction?>()
    /**
     * Maps a mutually exclusive group to the names of the flag rows rendered in it. It is rebuilt
     * on each render, so a flag that was not rendered in the last pass is not part of its group.
     */
    private val linkedKeys = HashMap<String?, Set<String>?>()

    /**
     * Every repository call and group-name lookup started by this controller is added to this
     * container.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Copies the constructor's id into the mutable field, then injects the repository and DAO
     * before any method can use them.
     */
    init {
        this.orgAddOnId = orgAddOnId
        Application.getInstance().component.inject(this)
    }

    /**
     * Shows each child row by its label; a null child, a null label or an empty array is skipped.
     * The rule appliers call this when a behavior matches.
     */
    private fun showLayoutElements(children: Array<out LayoutElement?>?) {
        if (children.isNullOrEmpty()) {
            return
        }

        for (element in children) {
            element?.label?.let { view.showElement(it) }
        }
    }

    /**
     * Hides each child row by its label, under the same skipping rules as showLayoutElements.
     */
    private fun hideLayoutElements(children: Array<out LayoutElement?>?) {
        if (children.isNullOrEmpty()) {
            return
        }

        for (element in children) {
            element?.label?.let { view.hideElement(it) }
        }
    }

    /**
     * With nothing stored, the option from findOptionByValue is shown. Otherwise the first option
     * whose value equals the stored string is shown, for example the display name of option "b"
     * when "b" is stored. When no option matches, the row keeps its earlier text.
     */
    private fun showStringEnumValue(propertyName: String, configuration: PossibleValuesProperty) {
        val value = findPropertyValue(propertyName)
        val option = if (value.isNullOrEmpty()) {
            configuration.findOptionByValue()
        } else {
            configuration.possibleValues.firstOrNull { TextUtils.equals(it?.value, value) }
        }
        if (option != null) {
            view.setStringEnumValue(propertyName, option.getDisplayName())
        }
    }

    /**
     * Resolves the flag's value and, for each MatchingValues behavior, shows the children when the
     * value is among its booleans and hides them otherwise. Behaviors run in order, so the last
     * one decides. When no value resolves, the children are left as they are.
     */
    private fun applyBooleanRules(name: String, property: FlagSetting, layout: ConfigurationLayoutElement) {
        val behaviors = layout.behaviors
        if (behaviors.isNullOrEmpty()) {
            return
        }

        val value = resolveBooleanValue(name, property) ?: return

        for (behavior in behaviors) {
            when (behavior) {
                is MatchingValues -> {
                    if (behavior.toBooleanArray().contains(value)) {
                        showLayoutElements(layout.children)
                    } else {
                        hideLayoutElements(layout.children)
                    }
                }
            }
        }
    }

    /**
     * With orgLoaded null, the loaded state is shown. With true, the empty state is shown only
     * when both the definition and the org add-on are held. With false, the install state is shown
     * when the definition is known and no org add-on id is held. Every other case shows the loaded
     * state.
     */
    private fun updateViewState() {
        when (orgLoaded) {
            null -> view.showLoadedState()
            true -> {
                if (addOn != null && orgAddOn != null) {
                    view.showEmptyState()
                } else {
                    view.showLoadedState()
                }
            }
            false -> {
                if (addOn != null && orgAddOnId == null) {
                    view.showInstallState(addOn!!.name)
                } else {
                    view.showLoadedState()
                }
            }
        }
    }

    /**
     * Reads the JSON element stored under the name in the org add-on's client configuration. A
     * primitive yields its string. An array yields its first element's string when that element is
     * a primitive, so ["g1","g2"] gives "g1". An empty array, an object or a missing entry gives
     * null.
     */
    private fun findPropertyValue(propertyName: String): String? {
        val organizationAddOn = orgAddOn ?: return null
        val metadata = organizationAddOn.clientConfiguration?.get(propertyName)

        var found: String? = null

        if (metadata != null) {
            if (metadata.isJsonPrimitive) {
                found = metadata.asString
            } else if (metadata.isJsonArray) {
                val array = metadata.asJsonArray
                if (array.size() > 0) {
                    val value = array[0]
                    if (value.isJsonPrimitive) {
                        found = value.asString
                    }
                }
            }
        }

        return found
    }

    /**
     * A null or empty stored value falls back to the property default. When both are null, the row
     * is not touched.
     */
    private fun renderStringConfiguration(propertyName: String, configuration: TextProperty) {
        var value = findPropertyValue(propertyName)
        if (value.isNullOrEmpty()) {
            value = configuration.defaultValue
        }

        if (value != null) {
            view.setStringValue(propertyName, value)
        }
    }

    /**
     * Only TEMPLATED_LINK actions do anything here. Each template parameter key replaces the
     * matching ${key} placeholder in the action's link, and the result is opened. A missing org
     * add-on or missing parameters are logged and nothing opens; an unknown action name or a null
     * link just returns.
     */
    fun runOrgAddOnAction(propertyName: String) {
        val organizationAddOn = orgAddOn
        if (organizationAddOn == null) {
            val error = IllegalStateException("No org add on loaded yet, trying to " + "access action: $propertyName")
            LOGGER.error(throwable = error)
            return
        }

        val action = sections[propertyName] ?: return
        var link = action.getLink() ?: return

        when (action.getDestination()) {
            ActionDestinationType.TEMPLATED_LINK -> {
                val parameters = organizationAddOn.templateParameters
                if (parameters == null || parameters.isJsonNull) {
                    val error = IllegalStateException("Template parameters element not found on org add on for property: " + propertyName)
                    LOGGER.error(throwable = error)
                    return;
                }

                val keys = parameters.keySet();
                if (!keys.isNullOrEmpty()) {
                    for (key in keys) {
                        // The backslash escapes the dollar sign, so this builds the literal text
                        // "${key}" rather than a Kotlin string template.
                        val valueKey = "\${$key}"
                        val metadata = parameters[key];
                        // Each parameter value is read with asString, so each must be a JSON
                        // primitive. With {team: "t1"}, a link "x=${team}" becomes "x=t1".
                        // Placeholders with no matching key stay in the link.
                        val value = metadata.asString;

                        link = link.replace(valueKey, value)
                    }
                }

                if (link != null) {
                    view.openUrl(link);
                }
            }
            else -> {}
        }
    }

    /**
     * Requires a loaded org add-on and a LongSetting under the name, and throws otherwise. It
     * sends one long change and handles the result as the other single-value handlers do.
     */
    fun onLongValueChanged(propertyName: String, value: Long) {
        if (orgAddOn == null) {
            throw IllegalStateException("mOrganizationAddOn == null")
        }

        val configuration = configurations[propertyName]
        if (configuration !is LongSetting) {
            throw IllegalStateException("onLongValueChanged: propertyName was not found or was not a LongConfiguration")
        }

        val change: EventHandler = ClientLongConfigurationValue(propertyName, value)

        // The repository receives the org add-on's organization id, held in this local, and the
        // controller's add-on id. Without an organization id nothing is sent, and the row keeps
        // the edited value.
        val addOnId = orgAddOn?.organizationId?.id ?: return
        RxUtils.subscribeResult(organizationAddOnRepository.updateAddOn(addOnId, this.addOnId, change)) { result: ApiResult<OrganizationAddOn> ->
                    val error = result.getErrorDetails()
                    val organizationAddOn = result.getData()
                    if (error == null && organizationAddOn != null) {
                        // onUpdated stores the returned org add-on and rerenders every row from
                        // it.
                        onUpdated(organizationAddOn)
                    } else {
                        if (error != null) {
                            view.onResult(error)
                        }

                        // On failure the row is redrawn from the still-unchanged org add-on, so
                        // the display goes back to the stored value or the default.
                        renderLongConfiguration(propertyName, configuration)
                    }
                }
                .addTo(disposables)
    }

    /**
     * Matches the resolved text against each behavior's strings with TextUtils.equals, so a null
     * entry never equals a resolved value.
     */
    private fun applyStringRules(name: String, property: TextProperty, layout: ConfigurationLayoutElement) {
        val behaviors = layout.behaviors
        if (behaviors.isNullOrEmpty()) {
            return
        }

        val value = resolveStringValue(name, property) ?: return

        for (behavior in behaviors) {
            when (behavior) {
                is MatchingValues -> {
                    if (behavior.mMatchingValues.any { TextUtils.equals(value, it) }) {
                        showLayoutElements(layout.children)
                    } else {
                        hideLayoutElements(layout.children)
                    }
                }
            }
        }
    }

    /**
     * Renders an action row and its children from index onward and returns how many rows it used.
     * It throws when no action has this label. An action without a destination uses 0 rows, and
     * its children are not rendered. Children take consecutive indices after the parent; two plain
     * children under a parent at 3 land at 4 and 5, and the method returns 3.
     */
    private fun renderSection(element: ActionLayoutElement, index: Int): Int {
        val sectionName = element.label
        // ensure we have an action for the name
        val configuration = sections[sectionName] ?: throw IllegalStateException("couldn't find section: $sectionName")

        // a destination is required for this view to be clickable
        configuration.getDestination() ?: return 0

        // render the root element for the section
        view.renderEditableStringConfiguration(sectionName, index)

        // set the header (may be null)
        val displayName = configuration.getDisplayName()
        val badge = configuration.getBadgePublicId()
        if (!displayName.isNullOrEmpty()) {
            if (!badge.isNullOrEmpty()) {
                view.setNameWithHint(sectionName, displayName, badge)
            } else {
                view.setDisplayName(sectionName, displayName)
            }
        } else {
            view.hideName(sectionName)
        }

        // render the children elements inside the section
        val children = element.children ?: return 1
        var total = 1 // 1 for parent

        for (child in children) {
            child ?: continue
            total += renderElement(child, index + total)
        }

        return total
    }

    /**
     * Creates the section row before looking the section up, so an unknown name throws after the
     * view has been asked for the row. It returns 1 plus the rows used by its children.
     */
    private fun renderSectionElement(element: SectionLayoutElement, index: Int): Int {
        val sectionName = element.sectionName
        view.renderSection(sectionName, index)

        val section = sectionConfigs[sectionName] ?: throw IllegalStateException("couldn't find section: $sectionName")

        // display name and badge can be null
        val displayName = section.displayName
        val badge = section.badgePublicId
        if (!displayName.isNullOrEmpty()) {
            if (!badge.isNullOrEmpty()) {
                view.setNameWithHint(sectionName, displayName, badge)
            } else {
                view.setDisplayName(sectionName, displayName)
            }
        } else {
            view.hideName(sectionName)
        }

        val children = element.children ?: return 1
        var total = 1
        for (child in children) {
            child ?: continue
            total += renderElement(child, index + total) // add one for the parent element
        }

        return total
    }

    /**
     * The lookup runs through Maybe.fromCallable. When the DAO returns no group or a null name,
     * the Maybe completes empty and the row keeps its old text. An empty or null id starts no
     * lookup.
     */
    private fun renderGroupSelectorConfiguration(propertyName: String, configuration: GroupIdProperty) {
        val groupName: String? = resolveGroupValue(propertyName, configuration)
        // The value is the group's id; the row shows that group's name, read from the stored groups.
        if (!TextUtils.isEmpty(groupName)) Maybe.fromCallable<String> { groupDao.findById(groupName)?.name }
            .subscribeMaybe { view.setStringValue(propertyName, it) }.addTo(disposables)
    }

    /**
     * Rebuilds the screen from the add-on definition. It needs a high-resolution icon and a
     * primary color, since both are unwrapped with !!. It clears and refills the lookup maps
     * before rendering, because rows look up properties, sections and actions by label while they
     * render.
     */
    private fun refreshView() {
        if (addOn == null) {
            throw IllegalStateException("can't configure view until addons loaded")
        }

        addOn?.let {
            val publicId = it.highResolutionIconPublicId
            view.loadHeaderImage(publicId!!)
            view.showTitle(it.name)
            view.setHeaderColor(it.primaryColor!!)

            configurations.clear()
            sectionConfigs.clear()
            sections.clear()
            linkedKeys.clear()

            it.getConfigurations().let { list ->
                for (property in list) {
                    configurations[property.propertyName] = property
                }
            }

            it.getImmutableConfigurations().let { list ->
                for (property in list) {
                    configurations[property.propertyName] = property
                }
            }

            it.sections?.let { list ->
                for (section in list) {
                    // Every section and every action needs a name, because a null one throws here.
                    sectionConfigs[section.sectionName!!] = section
                }
            }

            it.actions?.let { list ->
                for (action in list) {
                    sections[action.getActionName()!!] = action
                }
            }

            val layouts = it.getLayouts()
            var elements : List<LayoutElement?>? = null

            // The first layout key, in AddOn.apiVersions order, whose list is non-empty supplies
            // the elements. If none does, only the count is set.
            for (layoutKey in AddOn.apiVersions) {
                val value = layouts?.get(layoutKey)

                if (!value.isNullOrEmpty()) {
                    elements = value;
                    break;
                }
            }

            // total is both the next free row index and the running count. Rows start at 1, and
            // each element's returned count moves the index on: two childless rows use indices 1
            // and 2 and leave total at 3.
            var total = 1
            if (elements != null) {
                for (element in elements) {
                    total += renderElement(element, total)
                }
            }

            // Drops every row from total onward, so rows left from an earlier, longer render
            // disappear. With no elements, this removes everything from 1.
            view.removeConfigurationsFrom(total)
        }
    }

    /**
     * Dispatches on the element's class. A null or unknown element is logged and takes 0 rows, so
     * the next element reuses its index.
     */
    private fun renderElement(element: LayoutElement?, index: Int): Int {
        if (element is SectionLayoutElement) {
            return renderSectionElement(element, index)
        } else if (element is ConfigurationLayoutElement) {
            return renderConfiguration(element, index)
        } else if (element is ActionLayoutElement) {
            return renderSection(element, index)
        }

        val error = IllegalStateException("ignoring unknown layout element type: " + (element?.javaClass?.name ?: "null"))
        LOGGER.error("Ignoring unknown element", LOG_TAG, error,true);

        return 0;
    }

    /**
     * Compares with exact double equality, so a stored 2.5 matches only an entry that is exactly
     * 2.5.
     */
    private fun applyDoubleRules(name: String, property: DoubleSetting, layout: ConfigurationLayoutElement) {
        val behaviors = layout.behaviors
        if (behaviors.isNullOrEmpty()) {
            return
        }

        val value = resolveDoubleValue(name, property) ?: return

        for (behavior in behaviors) {
            when (behavior) {
                is MatchingValues -> {
                    if (behavior.toDoubleArray().any { it == value }) {
                        showLayoutElements(layout.children)
                    } else {
                        hideLayoutElements(layout.children)
                    }
                }
            }
        }
    }

    /**
     * The selection and the change listener are set only once an org add-on id is known. The
     * selection listener is set and the tracker is started on every call.
     */
    private fun refreshOrgAddOnSubscription(organizationId: String?, addOnIdentifier: String?) {
        if (orgAddOnId != null) {
            addOnModel.setSelection(organizationId, addOnIdentifier)
            addOnModel.setChangeListener(this)
        }

        addOnModel.setSelectionListener(this)
        addOnModel.start()
    }

    /**
     * First creates the row and fills its value for the matching type, then sets icon, name and
     * description, renders the children, and only then applies the behaviors, so the children
     * exist when they are shown or hidden. It throws for a label with no property. An unknown
     * property type is logged and takes 0 rows, and nothing further is set for it.
     */
    private fun renderConfiguration(element: ConfigurationLayoutElement, index: Int): Int {
        val name = element.label

        val configuration = configurations[name] ?: throw IllegalStateException("couldn't find configuration: " + name)

        when (configuration) {
            is FlagSetting -> {
                view.renderBooleanConfiguration(name, index)
                renderBooleanConfiguration(name, configuration)
                val group = configuration.mutuallyExclusiveGroup
                if (!group.isNullOrEmpty()) {
                    // Adds this flag to its group's name set, creating the set when the group is
                    // new in this render pass.
                    var propertyNames: MutableSet<String>? = linkedKeys[group]?.toMutableSet()
                    if (propertyNames == null) {
                        propertyNames = HashSet()
                    }
                    propertyNames.add(name)
                    linkedKeys[group] = propertyNames
                }
            }
            is LongSetting -> {
                view.renderLongConfiguration(name, index)
                renderLongConfiguration(name, configuration)
            }
            is TextProperty -> {
                view.renderStringConfiguration(name, index)
                renderStringConfiguration(name, configuration)
            }
            is DoubleSetting -> {
                view.renderDoubleConfiguration(name, index)
                renderDoubleConfiguration(name, configuration)
            }
            is LongEnumProperty -> {
                view.renderLongEnumConfiguration(name, index)
                renderLongEnumConfiguration(name, configuration)
            }
            is PossibleValuesProperty -> {
                view.renderStringEnumConfiguration(name, index)
                showStringEnumValue(name, configuration)
            }
            is TextSetting -> {
                view.renderStringConfiguration(name, index)
                renderTextConfiguration(name, configuration)
            }
            is DateSetting -> {
                view.renderStringConfiguration(name, index)
                renderDateConfiguration(name, configuration)
            }
            is EmptySetting -> {
                view.renderEmptyConfiguration(name, index)
                renderPlaceholderConfiguration(name, configuration)
            }
            is GroupIdProperty -> {
                view.renderStringConfigurationWithReset(name, index)
                renderGroupSelectorConfiguration(name, configuration)
            }
            is ConfigurationPrompts -> {
                view.renderResettableStringConfiguration(name, index)
            }
            else -> {
                val error = IllegalStateException("ignoring unknown configuration type: " + configuration.javaClass)
                LOGGER.warning("ignoring unknown config type", LOG_TAG, error,true)
                return 0
            }
        }

        val iconPublicId: String? = configuration.iconPublicId
        if (!iconPublicId.isNullOrEmpty()) {
            view.setIconUrl(name, iconPublicId)
        } else {
            view.hideIcon(name)
        }

        // set the header (may be null)
        val displayName = configuration.displayName
        val badge = configuration.badgePublicId
        if (!displayName.isNullOrEmpty()) {
            if (!badge.isNullOrEmpty()) {
                view.setNameWithHint(name, displayName, badge)
            } else {
                view.setDisplayName(name, displayName)
            }
        } else {
            view.hideName(name)
        }

        // set the help text (may be null)
        val description: String? = configuration.description
        if (!description.isNullOrEmpty()) {
            view.setDescription(name, description)
        } else {
            view.hideDescription(name)
        }

        // render the children, then apply the behaviors to them
        val children = element.children ?: return 1
        var total = 1
        for (child in children) {
            child ?: continue
            total += renderElement(child, index + total /* offset by the rows already used, including the parent */)
        }

        // Runs only when the element has a child list, since a null list returned 1 just above.
        // The first matching branch picks the rule applier.
        when (configuration) {
            is FlagSetting -> {
                applyBooleanRules(name, configuration, element)
            }
            is LongSetting -> {
                applyLongRules(name, configuration, element)
            }
            is TextProperty -> {
                applyStringRules(name, configuration, element)
            }
            is DoubleSetting -> {
                applyDoubleRules(name, configuration, element)
            }
            is LongEnumProperty -> {
                applyLongEnumRules(name, configuration, element)
            }
            is PossibleValuesProperty -> {
                applyStringEnumRules(name, configuration, element)
            }
            is GroupIdProperty -> {
                applyGroupSelectorRules(name, configuration, element)
            }
            is ConfigurationPrompts -> {
                applyActionRules(name, configuration, element)
            }
            else -> {
                (configuration as? EmptySetting)?.let { applyPlaceholderRules(name, it, element) }
            }
        }

        return total
    }

    /**
     * Sets the double only when a stored or default value resolves.
     */
    private fun renderDoubleConfiguration(propertyName: String, configuration: DoubleSetting) {
        val value = resolveDoubleValue(propertyName, configuration)

        if (value != null) {
            view.setDoubleValue(propertyName, value)
        }
    }

    /**
     * Matches the resolved group id, stored or default, against each behavior's strings.
     */
    private fun applyGroupSelectorRules(name: String, configuration: GroupIdProperty, element: ConfigurationLayoutElement) {
        val behaviors = element.behaviors
        if (behaviors.isNullOrEmpty()) {
            return;
        }

        val value = resolveGroupValue(name, configuration) ?: return

        for (behavior in behaviors) {
            when (behavior) {
                is MatchingValues -> {
                    if (behavior.mMatchingValues.any { TextUtils.equals(value, it) }) {
                        showLayoutElements(element.children)
                    } else {
                        hideLayoutElements(element.children)
                    }
                }
            }
        }
    }

    /**
     * The stored long is passed to the Joda DateTime(long) constructor, which reads it as
     * milliseconds since the epoch. The date shows only when a stored or default date exists.
     */
    private fun renderDateConfiguration(propertyName: String, configuration: DateSetting) {
        val dateItem = parseOrgDate(propertyName) ?: configuration.defaultValue
        if (dateItem != null) {
            val formatted = DateTimeHelper.formatTimeWithDateAndTime(dateItem)
            view.setStringValue(propertyName, formatted)
        }
    }

    private fun renderPlaceholderConfiguration(propertyName: String, configuration: EmptySetting) {

    }

    /**
     * Sets the checkbox only when a stored or default flag resolves; otherwise the view's state
     * stays as it is.
     */
    private fun renderBooleanConfiguration(property: String, configuration: FlagSetting) {
        val value = resolveBooleanValue(property, configuration);

        if (value != null) {
            view.setBooleanValue(property, value)
        }
    }

    override fun setDomains(domains: Set<String>) {
    }

    override fun setOrgName(orgName: String?) {
    }

    override fun setLogoPublicId(logoPublicId: String?) {
    }

    override fun setPositions(positions: Array<out Position>) {
    }

    override fun onOrganizationUpdated() {
    }

    override fun onMembershipLoaded() {
    }

    override fun setTrialPurchasedAt(trialPurchasedAt: Long) {
    }

    override fun clearTrialPurchasedAt() {
    }

    override fun onAdminMembership() {
    }

    /**
     * Shows the uninstalled state, which offers to add the add-on again. Before the add-on has
     * loaded there is no name to offer, and the screen stays as it is.
     */
    private fun resetToUninstalled() {
        addOn?.let { view.showInstallState(it.name) }
    }

    /**
     * Clearing the selection, or losing the admin membership or the membership, all return the
     * screen to the uninstalled state.
     */
    override fun onCleared() {
        resetToUninstalled()
    }

    override fun onNonAdminMembership() {
        resetToUninstalled()
    }

    override fun onMembershipReset() {
        resetToUninstalled()
    }

    /**
     * Shows the children when the resolved long appears in the behavior's long values, and hides
     * them otherwise.
     */
    private fun applyLongRules(name: String, property: LongSetting, layout: ConfigurationLayoutElement) {
        val behaviors = layout.behaviors
        if (behaviors.isNullOrEmpty()) {
            return
        }

        val value = resolveLongValue(name, property) ?: return

        for (behavior in behaviors) {
            when (behavior) {
                is MatchingValues -> {
                    if (behavior.toLongArray().contains(value)) {
                        showLayoutElements(layout.children)
                    } else {
                        hideLayoutElements(layout.children)
                    }
                }
            }
        }
    }

    /**
     * A flag in a mutually exclusive group cannot be switched off directly; the row is ticked
     * again and nothing is sent. Ticking one sends a change for every recorded member in one call.
     * With group {a, b, c}, ticking b sends a=false, b=true and c=false, and a and c are unticked
     * at once. Flags without a group send only their own change.
     */
    fun onBooleanValueChanged(propertyName: String, value: Boolean) {
        if (orgAddOn == null) {
            throw IllegalStateException("mOrganizationAddOn == null")
        }

        val configuration = configurations[propertyName]
        if (configuration is FlagSetting) {
            val changes: Array<EventHandler?>
            val propertyNames: MutableSet<String>

            val group: String? = configuration.mutuallyExclusiveGroup
            if (!group.isNullOrEmpty()) {
                // can only uncheck this if another value from another key will be checked in the same mutually exclusive group
                if (!value) {
                    view.setBooleanValue(propertyName, true)
                    return
                }

                // A group with no recorded members sends nothing, and the row keeps whatever state
                // the user gave it.
                propertyNames = linkedKeys[group]?.toMutableSet() ?: return
                if (propertyNames.isEmpty()) {
                    return
                }

                changes = arrayOfNulls<EventHandler>(propertyNames.size)
                var index = 0
                for (name in propertyNames) {
                    val change = if (TextUtils.equals(propertyName, name)) {
                        // enabling current boolean, disable all others
                        ClientBooleanConfigurationValue(propertyName, true)
                    } else {
                        // disabling others
                        view.setBooleanValue(name, false)
                        // turning others off
                        ClientBooleanConfigurationValue(name, false)
                    }
                    changes[index++] = change
                }
            } else {
                changes = arrayOf(ClientBooleanConfigurationValue(propertyName, value))
                propertyNames = hashSetOf(propertyName)
            }

            val addOnId = orgAddOn?.organizationId?.id ?: return
            // requireNoNulls holds, because the loop filled one slot for each member of the same
            // set whose size sized the array.
            RxUtils.subscribeResult(organizationAddOnRepository.updateAddOns(addOnId, this.addOnId, changes.requireNoNulls())) { result: ApiResult<OrganizationAddOn> ->
                        val error = result.getErrorDetails()
                        val organizationAddOn = result.getData()
                        if (error == null && organizationAddOn != null) {
                            onUpdated(organizationAddOn)
                            return@subscribeResult
                        }

                        if (error != null) {
                            view.onResult(error)
                        }

                        // set all changed values to their org values
                        for (name in propertyNames) {
                            val flag = configurations[name] as? FlagSetting ?: continue
                            renderBooleanConfiguration(name, flag)
                        }
                    }
                    .addTo(disposables)

            return
        }

        // Reached when the name has no property or the property is not a FlagSetting.
        throw IllegalStateException("onBooleanValueChanged: propertyName was not found or was not a BooleanConfiguration")
    }

    /**
     * The view state is updated before rendering. When no org add-on is held yet, every row shows
     * its default.
     */
    override fun onSelected(addOn: AddOn) {
        this.addOn = addOn

        updateViewState()

        refreshView()
    }

    /**
     * The org add-on and its id are cleared (it is gone); orgLoaded keeps its value.
     */
    override fun onDeleted() {
        orgAddOn = null
        orgAddOnId = null

        resetToUninstalled()
    }

    /**
     * Takes the first org add-on whose add-on id equals this controller's addOnId, records its id
     * and points the tracker's selection at it. When nothing matches, orgLoaded becomes false but
     * any earlier org add-on id is kept.
     */
    override fun onAddOnsChanged(addOns: Collection<OrganizationAddOn>) {
        var found = false
        for (organizationAddOn in addOns) {
            val otherId: String? = organizationAddOn.addOnId?.id
            if (!TextUtils.equals(addOnId, otherId)) {
                // not for this addon, keep checking
                continue
            }

            // save the subscription
            orgAddOnId = organizationAddOn.id

            val organizationId: String? = organizationAddOn.organizationId?.id
            val addOnIdentifier: String? = organizationAddOn.addOnId?.id

            // update the addon model selection to the organization add-on so it will listen for changes
            this.refreshOrgAddOnSubscription(organizationId, addOnIdentifier)

            found = true
            break
        }

        orgLoaded = found

        updateViewState()
    }

    /**
     * The org add-on is stored and orgLoaded set true even when its status is UNINSTALLED; only
     * the rerender is skipped then.
     */
    override fun onUpdated(orgAddOn: OrganizationAddOn) {
        this.orgAddOn = orgAddOn
        orgLoaded = true

        updateViewState()

        if (this.orgAddOn!!.status == OrganizationAddOnStatus.UNINSTALLED) {
            // do not refresh the page, the add on has been uninstalled
            return
        }

        if (addOn == null) {
            // add on has not yet loaded
            return
        }

        refreshView()
    }

    /**
     * Reached from outside when loading fails. The install state shows only if the definition has
     * loaded.
     */
    fun onOrgAddOnLoadFailed() {
        resetToUninstalled()
    }

    private fun renderLongConfiguration(propertyName: String, configuration: LongSetting) {
        val value = resolveLongValue(propertyName, configuration)

        if (value != null) {
            view.setLongValue(propertyName, value)
        }
    }

    /**
     * A null or empty stored value yields the option from findElementByValue. Otherwise the stored
     * text is parsed with toLong, and a non-numeric value throws here. A number that no option
     * holds gives null.
     */
    private fun findLongEnumOption(propertyName: String, configuration: LongEnumProperty): Selectable<*>? {
        val value = findPropertyValue(propertyName)
        return if (value.isNullOrEmpty()) {
            configuration.findElementByValue()
        } else {
            val secondsInDays = value.toLong()

            configuration.possibleValues
                ?.firstOrNull { it?.value == secondsInDays }
        }
    }

    /**
     * An option with a null value throws at the !! unwrap. Otherwise its long is matched against
     * each behavior's long values.
     */
    private fun applyLongEnumRules(name: String, property: LongEnumProperty, layout: ConfigurationLayoutElement) {
        val behaviors = layout.behaviors
        if (behaviors.isNullOrEmpty()) {
            return
        }

        val option = findLongEnumOption(name, property) ?: return

        val value = option.value!!

        for (behavior in behaviors) {
            when (behavior) {
                is MatchingValues -> {
                    if (behavior.toLongArray().contains(value)) {
                        showLayoutElements(layout.children)
                    } else {
                        hideLayoutElements(layout.children)
                    }
                }
            }
        }
    }

    /**
     * Unlike findLongEnumOption, a parse failure is caught here. Null, empty or non-numeric text,
     * such as "abc", falls back to the default option, while "7" shows the option whose value is 7
     * when one exists.
     */
    private fun renderLongEnumConfiguration(propertyName: String, configuration: LongEnumProperty) {
        val value = findPropertyValue(propertyName)
        var empty = value.isNullOrEmpty()
        var secondsInDays = 0L
        try {
            secondsInDays = value!!.toLong()
        } catch (e: Exception) {
            empty = true
        }

        val option = if (!empty) {
            configuration.possibleValues
                    ?.firstOrNull { it?.value == secondsInDays }
        } else {
            configuration.findElementByValue()
        }

        if (option != null) {
            val text = option.displayName
            view.setLongEnumValue(propertyName, text)
        }
    }

    /**
     * Asks the repository for the org add-on of this organization and add-on. Only the error
     * decides between a success notification and an error result; the returned data is not stored
     * here.
     */
    fun installAddOn() {
        RxUtils.subscribeResult(organizationAddOnRepository.fetchAddOn(orgId, addOnId)) { result: ApiResult<OrganizationAddOn> ->
                    val error = result.getErrorDetails()
                    if (error == null) {
                        view.showNotification(R.string.add_on_successfully_installed, NotificationIconType.SUCCESS)
                    } else {
                        view.onResult(error)
                    }
                }
                .addTo(disposables)
    }

    /**
     * Needs both the definition and the org add-on; the first local holds the definition and
     * serves only as that check. UNABLE_UNINSTALL_SCOPE shows a dialog and stops both the tracker
     * and the model loading. Other errors are shown, and success shows the install state.
     */
    fun uninstallAddOn() {
        val organizationAddOn = addOn ?: return

        val otherOrgAddOn = orgAddOn ?: return

        val otherOrgId = otherOrgAddOn.organizationId?.id ?: return

        RxUtils.subscribeResult(this.organizationAddOnRepository.uninstallAddOn(otherOrgId, addOnId)) { result ->
                val error = result.getErrorDetails()
                if (error != null) {
                    if (error.getCode() == ErrorCode.UNABLE_UNINSTALL_SCOPE) {
                        view.showCannotUninstallDialog()
                        addOnModel.stop()
                        organizationAddOnModel.stopLoading()
                        return@subscribeResult
                    }

                    view.onResult(error)
                    return@subscribeResult
                }

                resetToUninstalled()
            }
            .addTo(disposables)
    }

    /**
     * Does nothing without a definition, and throws when the definition has no learn-more link.
     */
    fun onAddOnDetailsClicked() {
        if (addOn == null) {
            return
        }

        val link = this.addOn!!.learnMoreLink!!
        view.showDialog(link, addOn?.name)
    }

    /**
     * Returns the name only when both the definition and the org add-on are held and the add-on's
     * type is INTEGRATION; otherwise null.
     */
    fun getIntegrationAddOnName(): String? {
        val addOn = addOn
        val orgAddOn = orgAddOn
        return if (addOn != null && orgAddOn != null && addOn.type === AddOnType.INTEGRATION) {
            addOn.name
        } else {
            null
        }
    }

    /**
     * Needs a held org add-on and throws when it has no organization id. The bundle's routeType
     * key selects the new-chat route in the started activity.
     */
    fun openNewChat() {
        val organizationAddOn = orgAddOn ?: return
        val organizationId = organizationAddOn.organizationId?.id!!

        val bundle = Bundle()
        bundle.putString("userId", "000000000000000000000001")
        bundle.putString("organizationId", organizationId)
        bundle.putSerializable("routeType", RouteType.NEW_CHAT)
        view.startActivityWithBundle(HomeActivity2::class.java, bundle)
    }

    /**
     * Throws for an unknown property or type. Text and date rows open only when shareable and when
     * a value or default resolves.
     */
    fun onValueClicked(propertyName: String) {
        val configuration = configurations[propertyName] ?: throw IllegalStateException("onValueClicked for null configuration")

        when (configuration) {
            is LongSetting -> {
                val savedValue: Long? = resolveLongValue(propertyName, configuration)
                view.showLongDialog(propertyName, configuration.displayName, savedValue)
            }
            is TextSetting -> {
                if (configuration.shareable) {
                    val location: String = resolveTextValue(propertyName, configuration) ?: return
                    view.shareText(location)
                }
            }
            is DateSetting -> {
                if (configuration.shareable) {
                    val dateItem: DateTime = resolveDateValue(propertyName, configuration) ?: return
                    val formatted = DateTimeHelper.formatTimeWithDateAndTime(dateItem)
                    view.shareText(formatted)
                }
            }
            is TextProperty -> {
                val savedValue: String? = resolveStringValue(propertyName, configuration)
                view.showStringDialog(propertyName, configuration.displayName, savedValue);
            }
            is GroupIdProperty -> {
                // The selector receives the other group ids taken from the current org add-on,
                // along with the resolved id, which may be null.
                val groupIds = configuration.getOtherGroupIds(orgAddOn)
                val groupId: String? = resolveGroupValue(propertyName, configuration);
                view.openGroupSelector(groupId, configuration, groupIds.toMutableList())
            }
            is DoubleSetting -> {
                val savedValue = resolveDoubleValue(propertyName, configuration)
                view.showDoubleDialog(propertyName, configuration.displayName, savedValue)
            }
            is PossibleValuesProperty -> {
                val option = findStringEnumOption(propertyName, configuration)
                view.showChoiceDialog(propertyName, configuration.displayName, option, configuration.possibleValues);
            }
            is LongEnumProperty -> {
                val option = findLongEnumOption(propertyName, configuration)
                // A null option list is replaced by an empty list before the dialog opens.
                view.showEnumDialog(propertyName, configuration.displayName, option, configuration.possibleValues
                    ?: emptyList())
            }
            is ConfigurationPrompts -> {
                view.openAddOnForm(orgId, addOnId, configuration)
            }
            else -> {
                throw IllegalStateException("onValueClicked for unknown type: $configuration")
            }
        }
    }

    /**
     * A non-empty stored value is parsed with toLong, so "300" gives 300 and a value such as
     * "12.5" throws. Otherwise the default, possibly null, is returned.
     */
    private fun resolveLongValue(propertyName: String, configuration: LongSetting): Long? {
        val savedValue = findPropertyValue(propertyName)
        var value: Long?
        if (!savedValue.isNullOrEmpty()) {
            value = savedValue.toLong()
        } else {
            value = configuration.defaultValue
        }
        return value
    }

    /**
     * Reads through getString on the org add-on rather than findPropertyValue, then falls back to
     * the default when the result is null or empty.
     */
    private fun resolveTextValue(propertyName: String, configuration: TextSetting): String? {
        var value: String? = findStringValue(propertyName)
        if (value.isNullOrEmpty()) {
            value = configuration.defaultValue
        }
        return value
    }

    private fun findStringValue(propertyName: String): String? {
        val organizationAddOn = orgAddOn ?: return null
        return organizationAddOn.getString(propertyName)
    }

    /**
     * Returns null when no org add-on is held or no long is stored under the name; otherwise the
     * long is read as epoch milliseconds.
     */
    private fun parseOrgDate(propertyName: String): DateTime? {
        val organizationAddOn = orgAddOn ?: return null
        val value = organizationAddOn.getLong(propertyName) ?: return null
        return DateTime(value)
    }

    private fun applyPlaceholderRules(propertyName: String, configuration: EmptySetting, layout: ConfigurationLayoutElement) {

    }

    /**
     * A stored "2" gives 2.0, and non-numeric text throws. With nothing stored, the default,
     * possibly null, is returned.
     */
    private fun resolveDoubleValue(propertyName: String, configuration: DoubleSetting): Double? {
        val savedValue = findPropertyValue(propertyName)
        return if (!savedValue.isNullOrEmpty()) {
            val longValue = savedValue.toDouble()
            longValue
        } else {
            configuration.defaultValue
        }
    }

    /**
     * Uses isNullOrBlank, so whitespace-only text shows the default here. resolveTextValue checks
     * only for empty, so a stored "  " is shown as the default but shared as "  ".
     */
    private fun renderTextConfiguration(propertyName: String, configuration: TextSetting) {
        var value = findStringValue(propertyName)
        if (value.isNullOrBlank()) {
            value = configuration.defaultValue
        }
        if (value != null) {
            view.setStringValue(propertyName, value)
        }
    }

    /**
     * The value comes only from stored data, and it is matched against each behavior's strings
     * with TextUtils.equals.
     */
    private fun applyActionRules(propertyName: String, configuration: ConfigurationPrompts, layout: ConfigurationLayoutElement) {
        val behaviors = layout.behaviors
        if (behaviors.isNullOrEmpty()) {
            return
        }

        val value = resolveActionValue(propertyName, configuration) ?: return

        for (behavior in behaviors) {
            when (behavior) {
                is MatchingValues -> {
                    if (behavior.mMatchingValues.any { TextUtils.equals(value, it) }) {
                        showLayoutElements(layout.children)
                    } else {
                        hideLayoutElements(layout.children)
                    }
                }
            }
        }
    }

    private fun resolveActionValue(propertyName: String, configuration: ConfigurationPrompts): String? {
        val value = findPropertyValue(propertyName)
        // A form prompt carries no default value (AddOnPropertyDeserializer reads none), so only a stored
        // value counts.
        return if (value.isNullOrEmpty()) {
            null
        } else {
            value
        }
    }

    /**
     * Boolean.valueOf gives true only for "true" in any letter case, so "TRUE" gives true and
     * "yes" or "1" give false.
     */
    private fun resolveBooleanValue(propertyName: String, property: FlagSetting): Boolean? {
        val configurationValue = findPropertyValue(propertyName)
        return if (!configurationValue.isNullOrEmpty()) {
            java.lang.Boolean.valueOf(configurationValue)
        } else {
            property.defaultValue
        }
    }

    /**
     * Stored non-empty text wins; otherwise the property's default, possibly null, is returned.
     */
    private fun resolveStringValue(propertyName: String, configuration: TextProperty): String? {
        val value = findPropertyValue(propertyName)
        return if (!value.isNullOrEmpty()) {
            value
        } else {
            configuration.defaultValue
        }
    }

    /**
     * The stored group id wins; otherwise the property's default group id is returned.
     */
    private fun resolveGroupValue(propertyName: String, property: GroupIdProperty): String? {
        val groupName = findPropertyValue(propertyName)
        return if (!groupName.isNullOrEmpty()) {
            groupName
        } else {
            property.defaultGroupIdValue
        }
    }

    /**
     * When a stored value matches no option, the result is null and not the default option. The
     * default comes from findOptionByValue only when nothing is stored.
     */
    private fun findStringEnumOption(propertyName: String, configuration: PossibleValuesProperty): Option? {
        val propertyValue: String? = findPropertyValue(propertyName)

        return if (!propertyValue.isNullOrEmpty()) {
            for (option in configuration.possibleValues) {
                if (TextUtils.equals(option?.value, propertyValue)) {
                    return option
                }
            }

            null
        } else {
            configuration.findOptionByValue()
        }
    }

    /**
     * Uses the same order as renderDateConfiguration: the stored epoch value first, then the
     * default date.
     */
    private fun resolveDateValue(propertyName: String, configuration: DateSetting): DateTime? {
        return parseOrgDate(propertyName) ?: configuration.defaultValue
    }

    /**
     * Matches the resolved option's value, not its display name, against each behavior's strings.
     */
    private fun applyStringEnumRules(name: String, property: PossibleValuesProperty, layout: ConfigurationLayoutElement) {
        val behaviors = layout.behaviors
        if (behaviors.isNullOrEmpty()) {
            return
        }

        val value = findStringEnumOption(name, property) ?: return

        for (behavior in behaviors) {
            when (behavior) {
                is MatchingValues -> {
                    if (behavior.mMatchingValues.any { TextUtils.equals(value.value, it) }) {
                        showLayoutElements(layout.children)
                    } else {
                        hideLayoutElements(layout.children)
                    }
                }
            }
        }
    }

    /**
     * Logs and returns when no definition is held, and throws when the definition has no
     * learn-more link.
     */
    fun onLearnMoreClicked() {
        val addOn: AddOn? = addOn

        if (addOn == null) {
            LOGGER.warning("#onLearnMoreClicked(), mAddOn null", LOG_TAG)
            return
        }

        val link: String = addOn.learnMoreLink!!
        val name: String? = addOn.name

        view.showDialog(link, name)
    }

    /**
     * Unlike the other handlers, a missing organization id throws here instead of returning
     * quietly. A failure redraws the row from the stored value.
     */
    fun onDoubleValueChanged(propertyName: String, value: Double) {
        if (orgAddOn == null) {
            throw IllegalStateException("mOrganizationAddOn == null")
        }

        val configuration = configurations[propertyName]
        if (configuration !is DoubleSetting) {
            throw IllegalStateException("onDoubleValueChanged: propertyName was not found or was not a DoubleConfiguration")
        }

        val change: EventHandler = ClientDoubleConfigurationValue(propertyName, value)

        RxUtils.subscribeResult(organizationAddOnRepository.updateAddOn(orgAddOn!!.organizationId?.id!!, addOnId, change)) { result: ApiResult<OrganizationAddOn> ->
                    val error = result.getErrorDetails()
                    val organizationAddOn = result.getData()
                    if (error == null && organizationAddOn != null) {
                        onUpdated(organizationAddOn)
                    } else {
                        if (error != null) {
                            view.onResult(error)
                        }

                        renderDoubleConfiguration(propertyName, configuration)
                    }
                }
                .addTo(disposables)
    }

    /**
     * Any TextProperty accepts the new text as a string change. A failure redraws the row from the
     * stored value or the default.
     */
    fun onStringValueChanged(propertyName: String, newValue: String) {
        if (orgAddOn == null) {
            throw IllegalStateException("mOrganizationAddOn == null")
        }

        val configuration = configurations[propertyName]
        if (configuration !is TextProperty) {
            throw IllegalStateException("onStringValueChanged: propertyName was not found or was not a StringConfiguration")
        }

        val change: EventHandler = ClientStringConfigurationValue(propertyName, newValue)

        val addOnId = orgAddOn?.organizationId?.id ?: return

        RxUtils.subscribeResult(organizationAddOnRepository.updateAddOn(addOnId, this.addOnId, change)) { result: ApiResult<OrganizationAddOn> ->
                    val error = result.getErrorDetails()
                    val organizationAddOn = result.getData()
                    if (error == null && organizationAddOn != null) {
                        onUpdated(organizationAddOn)
                    } else {
                        if (error != null) {
                            view.onResult(error)
                        }

                        renderStringConfiguration(propertyName, configuration)
                    }
                }
                .addTo(disposables)
    }

    /**
     * Stops the same three sources that onViewStarted starts.
     */
    fun onViewStopped() {
        monitor.stop()
        addOnModel.stop()
        organizationAddOnModel.stopLoading()
    }

    /**
     * Reduces the monitor's status to a boolean through hasProEntitlements and hands it to the
     * private overload.
     */
    override fun setProStatus(proStatus: SydaToStatus?) {
        if (SydaToStatus.hasProEntitlements(proStatus)) {
            this.setProStatus(true)
        } else {
            this.setProStatus(false)
        }
    }

    /**
     * Skips the assignment when the known status already equals the new one; the first call always
     * stores.
     */
    private fun setProStatus(hasPro: Boolean) {
        if (this.hasPro != null && this.hasPro == hasPro) {
            return
        }

        this.hasPro = hasPro
    }

    /**
     * Sets up the tracker and its subscription first, then the add-on model's organization and
     * loading, then the monitor's three listeners. Last it updates the view state, which shows the
     * loaded state while orgLoaded is still null.
     */
    fun onViewStarted() {
        addOnModel.setOrganizationId(addOnId)
        refreshOrgAddOnSubscription(orgId, addOnId)

        organizationAddOnModel.setOrganizationId(orgId)
        organizationAddOnModel.setListener(this)
        organizationAddOnModel.startLoading()

        monitor.setMembershipListener(this)
        monitor.setOrgListener(this)
        monitor.setProStatusListener(this)
        monitor.start()

        updateViewState()
    }

    /**
     * The chosen option's long is sent as a long change, the same kind onLongValueChanged sends. A
     * failure redraws the row from stored data.
     */
    fun onLongEnumValueChanged(propertyName: String, value: Long) {
        if (orgAddOn == null) {
            throw IllegalStateException("mOrganizationAddOn == null")
        }

        val configuration = configurations[propertyName]
        if (configuration !is LongEnumProperty) {
            throw IllegalStateException("onLongEnumValueChanged: propertyName was not found or was not a LongEnumConfiguration")
        }


        val change: EventHandler = ClientLongConfigurationValue(propertyName, value)

        val addOnId = orgAddOn?.organizationId?.id ?: return
        RxUtils.subscribeResult(organizationAddOnRepository.updateAddOn(addOnId, this.addOnId, change)) { result: ApiResult<OrganizationAddOn> ->
                    val error = result.getErrorDetails()
                    val organizationAddOn = result.getData()
                    if (error == null && organizationAddOn != null) {
                        onUpdated(organizationAddOn)
                    } else {
                        if (error != null) {
                            view.onResult(error)
                        }

                        renderLongEnumConfiguration(propertyName, configuration)
                    }
                }
                .addTo(disposables)
    }

    /**
     * Sends the chosen option's value, not its display name. A failure redraws the row from the
     * stored value.
     */
    fun onStringEnumValueChanged(propertyName: String, newValue: Option) {
        if (orgAddOn == null) {
            throw IllegalStateException("mOrganizationAddOn == null")
        }

        val configuration = configurations[propertyName]
        if (configuration !is PossibleValuesProperty) {
            throw IllegalStateException("onStringEnumValueChanged: propertyName was not found or was not a StringEnumConfiguration")
        }


        val change: EventHandler = ClientStringConfigurationValue(propertyName, newValue.value)

        val addOnId = orgAddOn?.organizationId?.id ?: return
        RxUtils.subscribeResult(organizationAddOnRepository.updateAddOn(addOnId, this.addOnId, change)) { result: ApiResult<OrganizationAddOn> ->
                    val error = result.getErrorDetails()
                    val organizationAddOn = result.getData()
                    if (error == null && organizationAddOn != null) {
                        onUpdated(organizationAddOn)
                    } else {
                        if (error != null) {
                            view.onResult(error)
                        }

                        showStringEnumValue(propertyName, configuration);
                    }
                }
                .addTo(disposables)
    }

    /**
     * Note the parameter order: the new value comes first. The group id is sent as a string-array
     * change, and findPropertyValue later reads back its first element.
     */
    fun onGroupSelectorValueChanged(newValue: String, propertyName: String) {
        if (orgAddOn == null) {
            throw IllegalStateException("mOrganizationAddOn == null")
        }

        val configuration = configurations[propertyName]
        if (configuration !is GroupIdProperty) {
            throw IllegalStateException("onGroupSelectorValueChanged: propertyName was not found or was not a GroupSelectorConfiguration")
        }


        val change: EventHandler = ClientStringArrayConfigurationValue(propertyName, newValue)

        val addOnId = orgAddOn?.organizationId?.id ?: return
        RxUtils.subscribeResult(organizationAddOnRepository.updateAddOn(addOnId, this.addOnId, change)) { result: ApiResult<OrganizationAddOn> ->
                    val error = result.getErrorDetails()
                    val organizationAddOn = result.getData()
                    if (error == null && organizationAddOn != null) {
                        onUpdated(organizationAddOn)
                    } else {
                        if (error != null) {
                            view.onResult(error)
                        }

                        renderGroupSelectorConfiguration(propertyName, configuration)
                    }
                }
                .addTo(disposables)
    }
}
