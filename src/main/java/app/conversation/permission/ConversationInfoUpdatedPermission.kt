/*
 * Turns the repository's stream for one conversation into a stream of attribute maps keyed by
 * ConversationAttributeType. observeAttributeMap bridges the repository stream, keeps only
 * non-null conversations with the requested id, and converts each one with toAttributeMap. For
 * most toggles the map holds a ConversationConfigurationValue whose option comes from the
 * conversation's configurations or else from a hard-coded ConfigurationOption.
 * ALLOW_CHANGE_BACKGROUND_COLOR, ALLOW_MUTE, READ_ONLY and TASKS_ENABLED either ignore the
 * conversation or read only part of it.
 */
package app.conversation.permission

import conversation.ConfigurationOption
import conversation.Conversation
import conversation.ConversationConfigurationValue
import app.data.ConversationRepository
import io.crew.android.models.core.MaintenanceBehavior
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
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable

class ConversationInfoUpdatedPermission(
    private val conversationRepository: ConversationRepository,
    private val conversationId: String
) {

    /**
     * Emits one map for each matching conversation the repository emits. Nothing is emitted while
     * the repository has no conversation, because nulls are removed by filterNonNull before
     * conversion.
     */
    fun observeAttributeMap(): Observable<Map<ConversationAttributeType, Any>> {
        // The repository stream is RxJava 3, while this class returns an RxJava 2 Observable.
        // RxJavaBridge.toV2Observable adapts it before the RxJava 2 operators below.
        return RxJavaBridge.toV2Observable(
            conversationRepository
                .observeConversation(conversationId)
                .filterNonNull()
                .toObservable()
        )
            .filter { it.isSameConversation() }
            .map { it.toAttributeMap() }
    }

    /**
     * Re-checks the id even though the repository was asked for this conversation, so an emission
     * carrying a different id never produces a map.
     */
    private fun Conversation.isSameConversation(): Boolean {
        return id == conversationId
    }

    // Conversation settings take precedence over the configured default values.
    private fun Conversation.toAttributeMap(): Map<ConversationAttributeType, Any> {
        // LinkedHashMap keeps insertion order. Iteration therefore runs name (when present),
        // background colour, pin, mute, admins-only, gold stars, media, files, read-only, tasks.
        return LinkedHashMap<ConversationAttributeType, Any>().apply {
            // With a null name the CONVERSATION_NAME key is left out entirely, so readers of this
            // map must handle a missing key rather than the empty string the defaults table uses.
            name?.let {
                put(CONVERSATION_NAME, it)
            }
            // True only when configurations.behaviors contains EDIT_STYLE. A null configurations
            // or behaviors list yields false, and the option is always fixed and not modifiable.
            put(ALLOW_CHANGE_BACKGROUND_COLOR, ConversationConfigurationValue(
                value = configurations?.behaviors?.contains(MaintenanceBehavior.EDIT_STYLE) ?: false,
                configurationOption = ConfigurationOption(
                    default = false,
                    modifiable = false,
                    requiresPro = false,
                )
            ))
            // Worked case: if settings.pinToTop is null and the options' pinToTop default is true,
            // the value is true. If both are missing, the value itself is null. The option falls
            // back to a modifiable, non-Pro option with default false.
            put(PIN_TO_TOP, ConversationConfigurationValue(
                value = settings?.pinToTop ?: configurations?.options?.getPinToTop()?.default,
                configurationOption = configurations?.options?.getPinToTop()
                    ?: ConfigurationOption(default = false, modifiable = true, requiresPro = false)
            ))
            // Does not depend on the conversation: the value is always true with a modifiable,
            // non-Pro option.
            put(ALLOW_MUTE, ConversationConfigurationValue(
                value = true,
                configurationOption = ConfigurationOption(
                    default = false,
                    modifiable = true,
                    requiresPro = false,
                )
            ))
            // The fallback options here are not modifiable but require Pro, unlike the
            // other fallbacks.
            put(ONLY_ADMINS_CAN_POST, ConversationConfigurationValue(
                value = settings?.onlyAdminsCanPost
                    ?: configurations?.options?.getOnlyAdminsCanPost()?.default,
                configurationOption = configurations?.options?.getOnlyAdminsCanPost()
                    ?: ConfigurationOption(default = false, modifiable = false, requiresPro = true)
            ))
            // Same lookup order as pin-to-top. The fallback option here is modifiable and requires
            // Pro, and the media and files entries below use the same fallback.
            put(CAN_AWARD_GOLD_STARS, ConversationConfigurationValue(
                value = settings?.canAwardGoldStars
                    ?: configurations?.options?.getCanAwardGoldStars()?.default,
                configurationOption = configurations?.options?.getCanAwardGoldStars()
                    ?: ConfigurationOption(default = false, modifiable = true, requiresPro = true)
            ))
            // Value is settings.mediaEnabled, else the configured default, else null.
            put(MEDIA_ENABLED, ConversationConfigurationValue(
                value = settings?.mediaEnabled
                    ?: configurations?.options?.getMediaEnabled()?.default,
                configurationOption = configurations?.options?.getMediaEnabled()
                    ?: ConfigurationOption(default = false, modifiable = true, requiresPro = true)
            ))
            // Value is settings.filesEnabled, else the configured default, else null.
            put(FILES_ENABLED, ConversationConfigurationValue(
                value = settings?.filesEnabled
                    ?: configurations?.options?.getFilesEnabled()?.default,
                configurationOption = configurations?.options?.getFilesEnabled()
                    ?: ConfigurationOption(default = false, modifiable = true, requiresPro = true)
            ))
            // Reads only settings.readOnly, with no configured-default fallback. The value is null
            // when settings or readOnly is null, and the option is fixed and never taken from
            // configurations.
            put(
                READ_ONLY, ConversationConfigurationValue(
                    value = settings?.readOnly,
                ConfigurationOption(default = false, modifiable = false, requiresPro = false)
            ))
            // Always false with a fixed option, whatever the conversation holds.
            put(TASKS_ENABLED, ConversationConfigurationValue(
                value = false,
                ConfigurationOption(default = false, modifiable = false, requiresPro = false)
            ))
        }
    }
}
