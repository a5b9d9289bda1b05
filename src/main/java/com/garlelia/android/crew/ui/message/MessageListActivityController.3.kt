package com.garlelia.android.crew.ui.message

import welravel.SelsaTorPresenter
import android.os.Handler
import android.text.TextUtils
import app.avatar.ColorResolver
import binding2.MembershipPresenter
import binding2.SyncTracker
import app.card.renderable.CardActionPerformer
import app.card.renderable.Preferences
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import com.garlelia.android.crew.network.AssetsNetworkApi
import com.garlelia.android.crew.network.HelpContentNetworkApi
import com.garlelia.android.crew.objects.UserTip
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.common.BottomModalView
import com.garlelia.android.crew.ui.message.components.Control
import app.chat.composer.MessageComposeController
import app.config3.AppConfigRepository
import conversation.Conversation
import conversation.ConversationConfigurationValue
import conversation.ConversationPreflight
import conversation.hasBackgroundColor
import conversation.isDirect
import conversation.isInactiveOrTombstoned
import conversation.isTombstoned
import conversation.resolveBoolean
import app.crew.model.EntityReference
import entity.organizationId
import io.crew.android.models.entity.EntityType
import io.crew.android.models.organization.SydaToStatus
import io.crew.android.models.organization.Domain
import io.crew.android.permissions.conversations.permissions.ConversationAttributeType
import media.MediaDownloader
import media.MediaPickerController
import app.config2.AppConfig2
import messages.MessagesLoader
import app.model.Award
import app.model.User
import organization.OrganizationManager
import api2.ReadReceiptManager
import app.data.ReadReceiptRepository
import app.org.AnnouncementSettings
import app.addons.FakeConversationModel
import app.addons.ListController
import app.listdiff.ObservableStore
import app.util3.createDefaultStyle
import success.SuccessView
import app.analytics.ClientEventTracker

/**
 * Drives MessageListView from the conversation's attributes, preflight settings and updates,
 * keeping per-conversation flags such as allowMute, isReadOnly and the files, media and tasks
 * availability.
 */
class MessageListActivityController : MessageListContract,
    OrganizationManager.OrgTimeZoneListener,
    OrganizationManager.OrgListener,
    OrganizationManager.OrgMembershipListener,
    OrganizationManager.AdminStatusListener,
    OrganizationManager.ProStatusListener,
    ListController.ControllerListener,
    MediaDownloader.MediaDownloadCallback,
    MessagesLoader.MessagesCallback,
    FakeConversationModel.SummaryListener,
    OrganizationManager.FeatureListener,
    BottomModalView.ModalListener,
    SuccessView.SuccessListener {

    private lateinit var messageListView:MessageListView
    lateinit var adapter:ReadReceiptManager
    private lateinit var handler:Handler
    private lateinit var analytics:ClientEventTracker
    private lateinit var conversationNavigator:FakeConversationModel
    lateinit var attachmentStore:AppConfig2
    private lateinit var chatCache:SyncTracker
    private lateinit var assetsApi:AssetsNetworkApi
    private lateinit var cardPreviewNetworkApi:Preferences
    private lateinit var helpContentNetworkApi:HelpContentNetworkApi
    private lateinit var cardActionHandler:CardActionPerformer
    lateinit var conversationsProvider:ObservableStore<User>
    private lateinit var cameraController:MediaPickerController
    private var attachedView:MessageComposeController? = null
    private lateinit var conversationsRepository:MediaDownloader
    lateinit var appConfigRepository:AppConfigRepository
    private lateinit var featureChecker:MembershipPresenter
    private lateinit var analytics2:SelsaTorPresenter
    private lateinit var userTip:UserTip
    lateinit var messageRepository2:ReadReceiptRepository
    private lateinit var crewLinkRouter:CrewLinkRouter2
    private lateinit var conversationId3:String
    private var lastReadTime2:Long? = null
    private var lastReadTimestamp:Long = 0L
    private var allowMute:Boolean = false
    private var insertionCutoff:Long? = null

    private var currentOrganization:EntityReference? = null
    private var currentConversation:Conversation? = null
    private var currentUser:User? = null
    private var conversationId2:String? = null
    private var action:Action? = null
    private var initialConversationId:String? = null
    private var conversation:EntityReference? = null
    private var autoScrollEnabled = false
    private var sydaToStatus:SydaToStatus? = null
    private var adminStatus:Boolean? = null
    private var isFirstLoad = false //Can award gold stars
    private var isSearching = false
    private var colorChanged = false
    private var conversationId:String? = null
    private var listController:ListController? = null

    private var conversationSettings:AnnouncementSettings? = null
    private var isLoading2 = false
    private var isReadOnly = false

    enum class Action {
        SHOW_OPENED_TO_TASK_LIST,
        SHOW_OPENED_TO_TASK_LIST_COMPOSING_NEW_TASK,
        NEW_MESSAGE_WITH_RECIPIENTS_CHOOSER,
        NEW_MESSAGE_WITHOUT_RECIPIENTS_CHOOSER,
        SHOW_OPENED_TO_DELIVERY_EXCEPTIONS,
        NEW_ANNOUNCEMENT
    }

    /**
     * Runs the start-up behavior for the current action. The branches are exclusive and are
     * checked in order.
     */
    private fun handleAction() {
        val hasConversationId = !TextUtils.isEmpty(conversationId)

        // defaultActions holds only NEW_MESSAGE_WITH_RECIPIENTS_CHOOSER. A non-empty
        // conversationId is checked next, so it takes precedence over
        // NEW_MESSAGE_WITHOUT_RECIPIENTS_CHOOSER and NEW_ANNOUNCEMENT, which are never handled
        // when an id is present.
        if (defaultActions.contains(action)) {
            analytics2.showLoadedState()

            val organizationId = currentOrganization?.organizationId
            if (organizationId != null) {
                startConversationLoader(organizationId, conversationId3)
            }
            resetListState()

            // Posted rather than called, so the flush runs after this method returns, after
            // resetListState and the tracking call below.
            handler.post { flushConversationStore(this) }
        } else if (hasConversationId) {
            val isReturning = action == Action.SHOW_OPENED_TO_TASK_LIST_COMPOSING_NEW_TASK
            val isDeliveryExceptions = action == Action.SHOW_OPENED_TO_DELIVERY_EXCEPTIONS

            // The id is non-empty here, because the check above used TextUtils.isEmpty, which also
            // covers null.
            showConversation(conversationId!!)

            if (isReturning) {
                attachedView?.onPreviewClosed()

            } else if (isDeliveryExceptions) {
                refreshIfNotLoading()

                messageListView.showDeliveryExceptions(conversationId!!)

            }

        } else if (action == Action.NEW_MESSAGE_WITHOUT_RECIPIENTS_CHOOSER) {

            // This action requires a preselected recipient. Without one, it fails immediately
            // instead of opening an empty conversation.
            if (!analytics2.hasSelections()) {

                throw IllegalStateException("noOneToChatWith")

            }

            // The first callback opens an existing conversation by id. The second builds a new one
            // from the current selections.
            analytics2.lookupConversation({ conversationId -> showConversation(conversationId) }, {

                    if (analytics2.selectedUserIds.size == 1) {

                        val senderId = selectedIds.iterator().next()

                        removeItem(senderId)

                        conversationNavigator.setListener(this)
                        conversationNavigator.start()

                        analytics2.showEmptyState()

                        refreshConversation()
                        setStatus(senderId)


                    } else if (analytics2.hasSelections()) {

                        val hasSenderIds = !analytics2.selectedUserIds.isEmpty()

                        val hasNewInvitableUsers = !analytics2.invitableUsers.isEmpty()

                        val hasGroupIds = !analytics2.addressableGroupIds.isEmpty()

                        // At least one of users, groups or invitable users must be present.
                        if (!hasSenderIds && !hasGroupIds && !hasNewInvitableUsers) {

                            throw IllegalStateException("must have user ids and/or group ids and/or NewInvitableUsers")
                        }

                        //Preload the checked users
                        if (hasSenderIds) {

                            // A HashSet copy is passed, so later changes to the presenter's
                            // collection do not reach the navigator.
                            val selectedUserIds = HashSet<String>(analytics2.selectedUserIds)

                            conversationNavigator.setSelectedUserIds(selectedUserIds)
                        }


                        if (hasGroupIds) {

                            val existingConversationId = resolveConversationId()

                            if (existingConversationId != null) {
                                //Preset the filter text when it is present
                                conversationNavigator.setFilterText(existingConversationId)
                            }

                            // When groups are selected, this replaces any user ids preloaded
                            // above, so the navigator keeps only conversationId3 as its selected
                            // user.
                            val selectedUserIds = setOf(conversationId3)

                            conversationNavigator.setSelectedUserIds(selectedUserIds)

                            val groupIds = HashSet(analytics2.addressableGroupIds)

                            conversationNavigator.setGroupIds(groupIds)
                        }

                        if (hasNewInvitableUsers) {

                            val newInvitableUsers = HashSet(analytics2.invitableUsers)

                            conversationNavigator.setSelectedCrews(newInvitableUsers)
                        }

                        conversationNavigator.setListener(this)
                        conversationNavigator.start()

                        analytics2.showEmptyState()


                        refreshConversation()
                    }
                })

        } else if (action == Action.NEW_ANNOUNCEMENT) {
            showAnnouncements()

        }

        // This runs after every action branch, including the default action.
        if (!TextUtils.isEmpty(initialConversationId)) {
            attachedView?.onLinkRemoved(initialConversationId!!)
        }

        // Only the recipients-chooser action is tracked, after its branch has run.
        if (action == Action.NEW_MESSAGE_WITH_RECIPIENTS_CHOOSER) {
            analytics.trackEvent(conversationId3, resolveConversationId(), ClientEventCategory.GROUPS, ClientEventName.VIEW_CREATE_MESSAGE)
        }
    }


    private fun updateHistoryVisibility() {
        // Mute is off until an ALLOW_MUTE attribute enables it, and it is also off for read-only
        // chats.
        if (!allowMute) {

            messageListView.hideHistoryIndicator()

        } else {

            // The value is copied into a local so the null check can smart-cast it; the mutable
            // property cannot be smart-cast.
            val lastReadTime = lastReadTime2

            if (lastReadTime == null) {

                messageListView.hideMessageHistory()

            } else if (lastReadTimestamp > lastReadTime) {

                messageListView.hideMessageHistory()

            } else {

                messageListView.showMessageHistory()
            }
        }
    }

    /**
     * Applies the conversation attribute settings to the conversation settings and the view state
     */
    private fun applyConversationAttributes(attributeMap: Map<ConversationAttributeType, Any?>?) {

        // Reset on every call, so colorChanged reflects only the attributes in this map.
        colorChanged = false

        if (conversationSettings == null) {
            val applicationContext = Application.getInstance().applicationContext
            conversationSettings = createDefaultStyle(applicationContext)
        }

        // If createDefaultStyle returns null, nothing is applied and neither refresh runs.
        if (conversationSettings == null) {
            return
        }

        // A null map throws here, even though the parameter type allows null.
        for (ks in attributeMap!!) {

            val attributeType = ks.key

            val value = ks.value

            when (attributeType) {

                ConversationAttributeType.ALLOW_MUTE -> {

                    // Every branch casts without checking, so a null value or any other type
                    // throws.
                    val configVal = value as ConversationConfigurationValue

                    // READ_ONLY is read straight from the map, so the result does not depend on
                    // iteration order. A missing READ_ONLY, or one that is not a
                    // ConversationConfigurationValue, counts as not read-only.
                    val existingValue = attributeMap[ConversationAttributeType.READ_ONLY]

                    val readOnly = if (existingValue is ConversationConfigurationValue) {
                        existingValue
                    } else null

                    val muteVisible = resolveBoolean(configVal)
                    val isReadOnly = if (readOnly != null) resolveBoolean(readOnly) else false

                    // don't allow mute when chat is readOnly
                    allowMute = muteVisible && !isReadOnly

                    updateHistoryVisibility()

                }

                ConversationAttributeType.PIN_TO_TOP -> {

                    val configVal = value as ConversationConfigurationValue
                    var setting = configVal.value
                    val config = configVal.configurationOption

                    // A null value falls back to the option's default. If the configurationOption
                    // is also null, this throws.
                    if (setting == null) setting = config!!.defaultValue

                    conversationSettings = conversationSettings?.copy(pinToTop = setting as Boolean)

                    // config is forced non-null even when a value was present, so a missing
                    // configurationOption throws here. colorChanged follows whether the option is
                    // modifiable, not the pin setting itself.
                    if (config!!.modifiable != null && config.modifiable!!) {
                        colorChanged = true
                    }
                }


                ConversationAttributeType.ALLOW_CHANGE_BACKGROUND_COLOR -> {


                    val configVal = value as ConversationConfigurationValue
                    var setting = configVal.value
                    val config = configVal.configurationOption

                    if (setting == null) setting = config!!.defaultValue

                    setting = setting as Boolean

                    conversationSettings = conversationSettings?.copy(backgroundColorModifiable = setting)

                    // Unlike PIN_TO_TOP, this sets colorChanged from the setting value.
                    if (setting) {
                        colorChanged = true
                    }
                }



                ConversationAttributeType.ONLY_ADMINS_CAN_POST -> {

                    val configVal = value as ConversationConfigurationValue
                    var setting = configVal.value

                    val config = configVal.configurationOption
                    if (setting == null) setting = config!!.defaultValue
                    // The ONLY_ADMINS_CAN_POST setting is kept in isSearching and mirrored into
                    // conversationSettings.
                    isSearching = setting as Boolean

                    conversationSettings = conversationSettings?.copy(onlyAdminsCanPost = isSearching)

                    updateViewState()

                }


                ConversationAttributeType.READ_ONLY -> {


                    val configVal = value as ConversationConfigurationValue
                    isReadOnly = resolveBoolean(configVal)
                    updateViewState()

                }


                ConversationAttributeType.CAN_AWARD_GOLD_STARS -> {

                    val configVal = value as ConversationConfigurationValue
                    var setting = configVal.value
                    val config = configVal.configurationOption
                    if (setting == null) setting = config!!.defaultValue
                    isFirstLoad = setting as Boolean

                    updateViewState()
                }


                ConversationAttributeType.MEDIA_ENABLED -> {

                    val configVal = value as ConversationConfigurationValue
                    var setting = configVal.value
                    val config = configVal.configurationOption
                    if (setting == null) setting = config!!.defaultValue

                    if (setting as Boolean) {
                        enableMedia()
                    } else {
                        disableMedia()
                    }
                }

                ConversationAttributeType.FILES_ENABLED -> {

                    val configVal = value as ConversationConfigurationValue
                    var setting = configVal.value
                    val config = configVal.configurationOption
                    if (setting == null) setting = config!!.defaultValue

                    setting = setting as Boolean

                    val organizationDetailsResponse =
                        organizationsCache.get(resolveConversationId())
                    //'allow_sharing_documents' organization setting
                    val invitable =
                        organizationDetailsResponse?.settings?.conversations?.allowSharingDocuments ?: true

                    // An unknown admin status is treated as not admin.
                    val admin = if (adminStatus != null) adminStatus!! else false
                    val adminsOnly = organizationDetailsResponse?.settings?.files?.isOnlyAdminsCanCreate ?: false

                    if (!setting) {

                        disableFiles()

                    } else {

                        when (conversation?.entityType) {
                            EntityType.COORDINATOR -> {

                                enableFiles()

                            }
                            EntityType.ORGANIZATION -> {
                                if(invitable) {

                                    if (admin || !adminsOnly) {

                                        enableFiles()

                                    } else {

                                        disableFiles()

                                    }
                                }
                                else{

                                    disableFiles()

                                }



                            }
                            else -> {

                                enableFiles()

                            }
                        }
                    }


                }

                // The attribute's own value is ignored. Visibility comes only from the
                // organization: for example, with the TASKS domain present, a non-admin user and
                // onlyAdminsCanCreate true, tasks are disabled.
                ConversationAttributeType.TASKS_ENABLED -> {

                    val organizationDetailsResponse =
                        organizationsCache.get(resolveConversationId())

                    val taskFeatureAvailable =
                        organizationDetailsResponse?.domains?.contains(Domain.TASKS) ?: false
                    val isCurrentUserAdmin = adminStatus ?: false
                    val onlyAdminsCanCreate =
                        organizationDetailsResponse?.settings?.tasks?.onlyAdminsCanCreate ?: false

                    val visible =
                        taskFeatureAvailable && (isCurrentUserAdmin || !onlyAdminsCanCreate)

                    if (visible) {
                        enableTasks()
                    } else {
                        disableTasks()
                    }

                }

                else -> {
                }
            }
        }

        // Both refreshes run once, after every attribute has been applied.
        refreshToolbar()
        refreshConversationSettings()
    }

    private fun applyConversationState(preflight: ConversationPreflight) {

        val defaultName = preflight.defaultName

        // A null defaultName leaves the previous conversationId2 and avatar unchanged.
        if (defaultName != null) {

            conversationId2 = defaultName

            messageListView.showAvatar(defaultName)

        }
        val settings = preflight.settings

        // Without settings, gold stars are allowed, posting is not admins-only and media is
        // enabled.
        isFirstLoad = settings?.canAwardGoldStars ?: true

        isSearching = settings?.onlyAdminsCanPost ?: false

        //Should media be displayed?
        if (settings?.mediaEnabled ?: true) {
            enableMedia()
        } else {
            disableMedia()
        }

        settings?.filesEnabled

        val organizationDetailsResponse = organizationsCache.get(resolveConversationId())

        val invitable = organizationDetailsResponse?.settings?.conversations?.allowSharingDocuments ?: true
        val admin = adminStatus ?: false
        val adminsOnly =
            organizationDetailsResponse?.settings?.files?.isOnlyAdminsCanCreate ?: false


        //Should files be displayed?
        if (settings?.filesEnabled == false) {

            disableFiles()

        } else {


            // Files are shown only when filesEnabled is not explicitly false. A null settings
            // object or a null filesEnabled falls through to the entity check, and any type other
            // than COORDINATOR or ORGANIZATION disables files.
            when (conversation?.entityType) {
                EntityType.COORDINATOR -> {

                    enableFiles()

                }
                EntityType.ORGANIZATION -> {
                    if (invitable && (admin || !adminsOnly)) {

                        enableFiles()

                    } else {

                        disableFiles()
                    }
                }
                else -> {
                    disableFiles()

                }
            }
        }


        // Unlike applyConversationAttributes, this does not create default settings. If
        // conversationSettings is still null, only isSearching and the view state change.
        conversationSettings =
            conversationSettings?.copy(onlyAdminsCanPost = isSearching)
        updateViewState()

        refreshConversation()

        refreshToolbar()

        refreshConversationSettings()

    }


    private fun handleReaction(updatedConversation: Conversation?) {

        // A null update is ignored, and currentConversation keeps its previous value.
        if (updatedConversation == null) {
            return
        }

        currentConversation = updatedConversation

        attachedView?.onControlRemoved(Control.REACTION)

        // The list is reset when the conversation is inactive or tombstoned, or when
        // featureChecker reports isMember.
        val pause = isInactiveOrTombstoned(updatedConversation) || featureChecker.isMember

        if (pause) {

            resetListState()

        }

        if (isTombstoned(updatedConversation)) {

            scheduleScrollToBottom()

        }

        if (hasBackgroundColor(updatedConversation)) {
            val background = updatedConversation.style


            val backgroundColor = background?.backgroundColor

            val backColor = ColorResolver.resolveColor(backgroundColor)


            // An unresolvable color leaves the stored settings and the header unchanged, but the
            // settings are still refreshed below.
            if (backColor != null) {

                // The raw color value is stored, not the resolved one.
                conversationSettings =
                    conversationSettings?.copy(backgroundColor = backgroundColor)

                val resources = messageListView.host.hostActivity.resources

                val headerColor =
                    ColorResolver.resolveColorResource(backColor, resources)

                messageListView.setHeaderColor(headerColor)


            }

            refreshConversationSettings()
        }

        if (isDirect(updatedConversation)) {

            messageListView.showDirectConversationHeader()

            attachedView?.onTextChanged2(conversationId)

        }

    }




    private fun showGoldStarAwarded(award: Award) {

        messageListView.showGoldStarSnackbar(R.string.you_gave_a_star, NotificationIconType.AWARD_GOLD_STAR)

        messageListView.showAwardType(award.goldStarType)
        messageListView.dismissAwardDialog()

    }


    companion object {

        private val defaultActions = listOf(
            Action.NEW_MESSAGE_WITH_RECIPIENTS_CHOOSER)

    }
}
