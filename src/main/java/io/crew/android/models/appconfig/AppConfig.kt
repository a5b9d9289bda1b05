package io.crew.android.models.appconfig

import com.garlelia.android.crew.objects.CrewObject
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import io.crew.android.models.message.Message
import java.io.Serializable

class AppConfig {
    class Country constructor(
            @SerializedName("dialingCode") val dialingCode: String,
            @SerializedName("country") val country: String,
            @SerializedName("iso2Code") val iso2Code: String
    ) {
        companion object {
            val DEFAULT = Country("1", "United States", "US")
        }
    }

    class Language constructor(
            @SerializedName("name") val name: String,
            @SerializedName("code") val code: String
    ) {
        companion object {
            val DEFAULT = Language("English", "en")
        }
    }

    class HelpContent {
        @SerializedName(value = "admin")
        private var admin: String? = null
        @SerializedName("profile")
        private var profile: String? = null
        @SerializedName("terms")
        private var terms: String? = null
        @SerializedName("privacy")
        private var privacy: String? = null

        fun getTerms() = terms
        fun getPrivacy() = privacy
    }

    data class ServiceStatus(
            @SerializedName("url") val url: String? = null
    ) : Serializable

    class Iap {
        enum class ConsumableProduct {
            /**
             * Gson matches enum values by these serialized names, not by constant names. A value
             * not listed here maps to null.
             */
            @SerializedName("goldStars")
            GOLD_STARS,
        }

        enum class SubscribableProduct {
            @SerializedName("sydaTo")
            CREW_PRO,
            @SerializedName("voip")
            VOIP,
        }

        enum class Vendor {
            @SerializedName("google")
            GOOGLE,
            @SerializedName("apple")
            APPLE,
        }

        enum class SubscriptionType {
            @SerializedName("plans")
            PLAN,
        }

        enum class PlanType {
            @SerializedName("unlimited")
            UNLIMITED,
            @SerializedName("tiered")
            TIERED;
        }

        /**
         * One store plan of a subscribable product; its productId names the store product.
         */
        class Plan {
            @SerializedName("productId")
            @JvmField
            val productId: String? = null
        }

        /**
         * Reads the server's list of the plans an organization may subscribe to: a JSON array of
         * product ids. Anything else throws [CrewObject.CrewObjectException].
         */
        object Parser {
            @JvmStatic
            fun parseProductIds(json: String): Array<String> {
                val productIds = try {
                    Gson().fromJson(json, Array<String?>::class.java)
                } catch (err: Exception) {
                    throw CrewObject.CrewObjectException("Couldn't parse product ids: $json")
                } ?: throw CrewObject.CrewObjectException("No product ids: $json")
                return productIds.filterNotNull().filter { it.isNotEmpty() }.toTypedArray()
            }
        }

        @SerializedName("consumables")
        private val consumables: Map<ConsumableProduct, Map<Vendor, List<Any>>> = emptyMap()

        @SerializedName("subscriptions")
        val subscriptions: Map<SubscribableProduct, Map<Vendor, Map<SubscriptionType, List<Plan>>>> = emptyMap()
    }

    class PrivacyPolicyUpdate {
        @SerializedName("title")
        val title: String? = null

        @SerializedName("body")
        val body: String? = null

        @SerializedName("updatedAt")
        val updatedAt: Long? = null
    }

    class FreeUserLimits {
        @SerializedName("coworkers")
        val coworkers: Int? = null

        @SerializedName("admin")
        val admin: Int? = null
    }

    /**
     * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson uses, and
     * absent keys keep false or null.
     */
    data class SqMigration(
            @SerializedName("disableOrgCreate")
            val disableOrgCreate: Boolean = false,
            @SerializedName("appDeprecated")
            val appDeprecated: Boolean = false,
            @SerializedName("appDeprecatedModalBody")
            val appDeprecatedModalBody: String? = null
    )

    // region allowed countries
    @SerializedName("allowedCountries")
    val allowedCountries: List<Country>? = null
    // endregion allowed countries

    @SerializedName("languages")
    val languages: List<Language>? = null

    // region help content
    @SerializedName("helpContent")
    val helpContent: HelpContent? = null
    // endregion help content

    // region extended supported reactions
    @SerializedName("extendedSupportedReactions")
    val extendedSupportedReactions: Set<Message.ReactionType>? = null
    // endregion extended supported reactions

    // region extended supported reactions v2
    @SerializedName("extendedSupportedReactionsV2")
    val extendedSupportedReactionsV2: Set<Message.ReactionType>? = null
    // endregion extended supported reactions v2

    // region service status
    @SerializedName("serviceStatus")
    val serviceStatus: ServiceStatus? = null
    // endregion service status

    // region iap
    @SerializedName("iap")
    val iap: Iap? = null
    // endregion iap

    // region privacy policy updated
    @SerializedName("privacyPolicyUpdate")
    val privacyPolicyUpdate: PrivacyPolicyUpdate? = null
    // endregion privacy policy updated

    // region free user limits
    @SerializedName("freeUserLimits")
    val freeUserLimits: FreeUserLimits? = null
    // endregion free user limits

    // region sq migration
    @SerializedName("sqMigration")
    val sqMigration: SqMigration? = null
    // endregion sq migration

    companion object {
        /**
         * Returns an [AppConfig] instance from JSON, or null if the JSON is provided has errors.
         */
        fun fromJson(json: String): AppConfig? = try {
            // Gson builds the whole tree here. Country and Language have no no-argument
            // constructor, so Gson creates them without running it, and a key missing from the
            // JSON leaves a non-null property null.
            Gson().fromJson(json, AppConfig::class.java)
        } catch (err: Exception) {
            null
        }
    }
}
