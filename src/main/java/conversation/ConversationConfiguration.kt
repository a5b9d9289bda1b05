/*
 * Gson model for a conversation's configuration: navigation bar actions, a list of behaviors, and
 * the per-option settings.
 */
package conversation

import com.google.gson.annotations.SerializedName
import io.crew.android.models.core.MaintenanceBehavior

/**
 * Only actions is nullable; behaviors and options are declared non-null.
 */
data class ConversationConfiguration(
    @SerializedName("navigationBarActions")
    var actions: ConversationActions?,
    @SerializedName("behaviors")
    var behaviors: List<MaintenanceBehavior>,
    @SerializedName("options")
    var options: ConversationConfigurationOptions

)
