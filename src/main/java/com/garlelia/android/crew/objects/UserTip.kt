package com.garlelia.android.crew.objects

import android.text.TextUtils
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import io.crew.android.models.card.Card
import io.crew.android.models.entity.EntityType
import app.crew.model.EntityReference
import app.renderable.RowText

/**
 * Gson-parsed tip. Build it through fromJson so the conversation and timestamp checks run.
 */
class UserTip : CrewObject<UserTip?>() {

    override fun getEntityType(): EntityType {
        return EntityType.USER_TIP
    }

    @SerializedName("organizationId")
    private var mOrganizationId: EntityReference? = null

    @SerializedName("conversationId")
    var conversationId: EntityReference? = null
        private set

    @SerializedName("messageId")
    private var mMessageId: EntityReference? = null

    @SerializedName("batchId")
    var batchId: String? = null
        private set

    @SerializedName("icon")
    var icon: Icon? = null

    @SerializedName("text")
    var text: String? = null

    @SerializedName("action")
    var action: Action? = null
        private set


    @SerializedName("layout")
    var layout: Layout? = null
        private set

    /** Identifies a tip that the app makes itself (the announcements tip), so it can be found again. */
    @SerializedName("key")
    private var mKey: Key? = null

    fun getKey(): Key? = mKey

    fun setKey(key: Key?) {
        mKey = key
    }

    class Key {
        @SerializedName("id")
        private var mId: String? = null

        fun getId(): String? = mId

        fun setId(id: String?) {
            mId = id
        }
    }

    /**
     * Two icons are equal only when publicId, unicode and color all match.
     */
    class Icon : Any() {
        @SerializedName("publicId")
        var publicId: String? = null

        @SerializedName("unicode")
        private var unicode: String? = null

        @SerializedName("color")
        private var color: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this.javaClass != other.javaClass) return false

            other as Icon
            if (publicId != other.publicId) return false
            return if (unicode != other.unicode) false else color == other.color
        }

        override fun hashCode(): Int {
            // Kotlin's hashCode on a null String returns 0, so an Icon with every field null
            // hashes to 0.
            var result = publicId.hashCode()
            result = 31 * result + unicode.hashCode()
            result = 31 * result + color.hashCode()
            return result
        }

        override fun toString(): String {
            return "Icon{" +
                    "mPublicId='" + publicId + '\'' +
                    ", mUnicode='" + unicode + '\'' +
                    ", mColor='" + color + '\'' +
                    '}'
        }
    }

    class Action : Any() {
        @SerializedName("location")
        var location: String? = null
            private set

        @SerializedName("label")
        var label: String? = null
            private set

        @SerializedName("labelColor")
        var labelColor: String? = null
            private set

        @SerializedName("buttonColor")
        var buttonColor: String? = null
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this.javaClass != other.javaClass) return false

            other as Action
            if (location != other.location) return false
            if (label != other.label) return false
            return if (labelColor != other.labelColor) false else buttonColor == other.buttonColor
        }

        override fun hashCode(): Int {
            var result = location.hashCode()
            result = 31 * result + label.hashCode()
            result = 31 * result + labelColor.hashCode()
            result = 31 * result + buttonColor.hashCode()
            return result
        }

        override fun toString(): String {
            return "Action{" +
                    "mLocation='" + location + '\'' +
                    ", mLabel='" + label + '\'' +
                    ", mLabelColor='" + labelColor + '\'' +
                    ", mButtonColor='" + buttonColor + '\'' +
                    '}'
        }
    }

    enum class LayoutType {
        /**
         * The wire name differs from the constant name. Renaming the constant is harmless, but
         * changing this string stops existing payloads from mapping to it.
         */
        @SerializedName("HALF_MODAL_PROMO_IMAGE_TWO_BUTTONS")
        HalfModalPromo
    }

    data class Layout(
        @SerializedName("type")
        var type: LayoutType,
        @SerializedName("image")
        var image: Card.ImageElement,
        @SerializedName("title")
        var title: RowText,
        @SerializedName("body")
        var body: RowText,
        @SerializedName("primaryButton")
        var primaryButton: Card.CardAction? = null,
        @SerializedName("secondaryButton")
        var secondaryButton: Card.CardAction? = null
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this.javaClass != other.javaClass) return false
        /**
         * CrewObject's own fields must match too. The javaClass check above means an instance of a
         * subclass never equals a plain UserTip.
         */
        if (!super.equals(other)) return false

        other as UserTip
        if (mOrganizationId != other.mOrganizationId) return false
        if (conversationId != other.conversationId) return false
        if (mMessageId != other.mMessageId) return false
        if (batchId != other.batchId) return false
        if (icon != other.icon) return false
        if (text != other.text) return false
        return if (action != other.action) false else true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Each step folds in one field as 31 * result + hash, and a null field adds 0. For
        // example, starting from 2 with a null organization id gives 62.
        result = 31 * result + mOrganizationId.hashCode()
        result = 31 * result + conversationId.hashCode()
        result = 31 * result + mMessageId.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + action.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserTip{" +
                "mOrganizationId=" + mOrganizationId +
                ", mConversationId=" + conversationId +
                ", mMessageId=" + mMessageId +
                ", mIcon=" + icon +
                ", mText='" + text + '\'' +
                ", mAction=" + action +
                '}'
    }

    companion object {
        fun fromJson(jsonElement: JsonElement): UserTip {
            val tip = try {
                CrewObject.jsonParser.fromJson(
                    jsonElement,
                    UserTip::class.java
                )
            } catch (e: Exception) {
                // Any Gson failure is rethrown as the throwable parseFailureFromJson returns, tagged with
                // USER_TIP.
                throw CrewObject.parseFailureFromJson(jsonElement, e, EntityType.USER_TIP)
            }

            // A parsed tip is rejected when conversationId is null or has an empty id, or when
            // createdAt or updatedAt is 0. The !! below cannot throw because the null check before
            // it short-circuits.
            if (tip == null ||
                tip.conversationId == null ||
                TextUtils.isEmpty(tip.conversationId!!.id) ||
                tip.createdAt == 0L ||
                tip.updatedAt == 0L
            ) {
                throw CrewObject.malformedJson(jsonElement, EntityType.USER_TIP)
            }

            return tip
        }
    }
}
