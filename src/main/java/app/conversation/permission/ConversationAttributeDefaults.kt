/*
 * Declares a fixed attribute table, `defaults`, and a RepositoryContainer entry point for the live
 * attribute stream of one conversation. The table has ten entries. Nine are
 * ConversationConfigurationValue pairs of a current value and a ConfigurationOption (default,
 * modifiable, requiresPro). CONVERSATION_NAME maps to a plain empty string, which is why the map's
 * value type is Any and readers must cast by key. observeAttributes does not read this table; it
 * delegates to ConversationInfoUpdatedPermission and only removes repeated maps from that stream.
 */
package app.conversation.permission

import conversation.ConfigurationOption
import conversation.ConversationConfigurationValue
import app.di4.RepositoryContainer
import io.crew.android.permissions.conversations.permissions.ConversationAttributeType
import io.crew.android.permissions.conversations.permissions.ConversationAttributeType.ALLOW_CHANGE_BACKGROUND_COLOR
import io.crew.android.permissions.conversations.permissions.ConversationAttributeType.ALLOW_MUTE
import io.crew.android.permissions.conversations.permissions.ConversationAttributeType.CAN_AWARD_GOLD_STARS
import io.crew.android.permissions.conversations.permissions.ConversationAttributeType.CONVERSATION_NAME
import io.crew.android.permissions.conversations.permissions.ConversationAttributeType.FILES_ENABLED
import io.crew.android.permissions.conversations.permissions.ConversationAttributeType.MEDIA_ENABLED
import io.crew.android.permissions.conversations.permissions.ConversationAttributeType.ONLY_ADMINS_CAN_POST
import io.crew.android.permissions.conversations.permissions.ConversationAttributeType.PIN_TO_TOP
import io.crew.android.permissions.conversations.permissions.ConversationAttributeType.READ_ONLY
import io.crew.android.permissions.conversations.permissions.ConversationAttributeType.TASKS_ENABLED
import io.reactivex.Observable

// Default attribute values.
val defaults: Map<ConversationAttributeType, Any> = mapOf(
    ALLOW_MUTE to ConversationConfigurationValue(
        value = false, ConfigurationOption(
            default = true,
            modifiable = false,
            requiresPro = false
        )
    ),
    ALLOW_CHANGE_BACKGROUND_COLOR to ConversationConfigurationValue(
        value = false,
        ConfigurationOption(default = false, modifiable = false, requiresPro = false)
    ),
    CONVERSATION_NAME to "",
    ONLY_ADMINS_CAN_POST to ConversationConfigurationValue(
        value = false,
        configurationOption = ConfigurationOption(
            default = false,
            modifiable = false,
            requiresPro = true
        )
    ),
    PIN_TO_TOP to ConversationConfigurationValue(
        value = true,
        configurationOption = ConfigurationOption(
            default = false,
            modifiable = true,
            requiresPro = false,
        )
    ),
    CAN_AWARD_GOLD_STARS to ConversationConfigurationValue(
        value = true,
        configurationOption = ConfigurationOption(
            default = false,
            modifiable = true,
            requiresPro = true
        )
    ),
    MEDIA_ENABLED to ConversationConfigurationValue(
        value = true,
        configurationOption = ConfigurationOption(
            default = false,
            modifiable = true,
            requiresPro = true
        )
    ),
    FILES_ENABLED to ConversationConfigurationValue(
        value = true,
        configurationOption = ConfigurationOption(
            default = false,
            modifiable = true,
            requiresPro = true
        )
    ),
    READ_ONLY to ConversationConfigurationValue(
        value = false,
        configurationOption = ConfigurationOption(
            default = false,
            modifiable = false,
            requiresPro = false
        )
    ),
    TASKS_ENABLED to ConversationConfigurationValue(
        value = false,
        configurationOption = ConfigurationOption(
            default = false,
            modifiable = false,
            requiresPro = false
        )
    )
)

/**
 * Emits a fresh attribute map whenever the repository emits this conversation.
 * distinctUntilChanged compares each map with the previous one through Map.equals, entry by entry,
 * so a conversation update that changes nothing the map reads is not passed on.
 */
fun RepositoryContainer.observeAttributes(
    conversationId: String
): Observable<Map<ConversationAttributeType, Any>> {
    // Each call builds its own ConversationInfoUpdatedPermission over the container's
    // conversationRepository, so separate callers share no state.
    return ConversationInfoUpdatedPermission(conversationRepository, conversationId)
        .observeAttributeMap()
        .distinctUntilChanged()
}
