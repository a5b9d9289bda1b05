/*
 * Models a chat message in the shape Gson reads and writes, with nested types for its media, text
 * entities and coded enums. Code that needs a changed message calls one of the copy methods, each
 * of which rebuilds the message through a Gson round trip, changes one field and, except
 * withDocument, raises updatedAt by one. Equality follows the server id when both messages have
 * one and otherwise fromClientId, and stableId mixes hashCode with createdAt. Transient fields
 * live on the local object only, so they never reach JSON and are dropped by every copy.
 */
package io.crew.android.models.message

import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import app.files.FileRecord
import app.message.model.MessageImage
import io.crew.android.models.compat.MonitoringVisibility
import io.crew.android.models.talvalio.TalvaLio
import java.io.Serializable
import messaging.ClientIdValidator
import app.messages.ops.MessageSenderInfo
import app.crew.model.EntityReference
import app.crew.model.TimestampedItem
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Supplies the id and updatedAt that TimestampedItem declares, plus its isVisible check; the
 * no-argument constructor lets Gson run the field initializers, so values missing from JSON keep
 * the defaults set here.
 */
class Message : TimestampedItem(), Serializable {

    @SerializedName("deletedReason")
    @JvmField
    var deletedReason: DeletedReason? = null

    @SerializedName("cardId")
    @JvmField
    var cardId: EntityReference? = null

    /**
     * Like acknowledgementMode, userAcknowledgedAt, operationStatus, from and dominantLanguage,
     * this has a private setter: Gson fills it by writing the field, while other Kotlin code can
     * only read it.
     */
    @SerializedName("sharerId")
    var sharerId: EntityReference? = null
        private set

    @SerializedName("monitoringVisibility")
    @JvmField
    var monitoringVisibility: MonitoringVisibility? = null

    @SerializedName("documentId")
    @JvmField
    var documentId: EntityReference? = null

    @SerializedName("document")
    @JvmField
    var document: FileRecord? = null

    @SerializedName("deliveryStatus")
    @JvmField
    var deliveryStatus: DeliveryStatus? = null

    @SerializedName("scheduleReason")
    private var scheduleReason: ScheduleReason? = null

    @SerializedName("acknowledgementMode")
    var acknowledgementMode: AcknowledgementMode? = null
        private set

    @SerializedName("userAcknowledgedAt")
    var userAcknowledgedAt: Long? = null
        private set

    @SerializedName("replyingMessageId")
    @JvmField
    var replyingMessageId: EntityReference? = null

    /**
     * Local only: Gson skips transient fields, so uri is never sent and comes back null from every
     * copy method; hasDocument treats a non-null uri as a document.
     */
    @Transient
    @JvmField
    var uri: Uri? = null

    /**
     * Also transient, so it is lost on copies; within this class it is only printed by toString.
     */
    @Transient
    private var data: String? = null

    /**
     * Read as milliseconds since the epoch: toString formats it with Joda in UTC, and stableId
     * mixes it into its value.
     */
    @SerializedName("createdAt")
    var createdAt: Long = 0

    /**
     * Zero is a value isVisible rejects; the copy methods add one, so a copy of a message with
     * updatedAt 0 holds 1.
     */
    @SerializedName("updatedAt")
    override var updatedAt: Long = 0

    @SerializedName("operationStatus")
    var operationStatus = 0
        private set

    /**
     * Raised by the server on every edit of the message; the message list redraws a row whose
     * revision changed.
     */
    @SerializedName("revision")
    var revision: Long = 0

    /**
     * Extra server data shown with the message; the message list redraws a row whose extras
     * changed.
     */
    @SerializedName("extras")
    var extras: JsonObject? = null

    @SerializedName("fromId")
    @JvmField
    var fromId: EntityReference? = null

    @SerializedName("conversationId")
    @JvmField
    var conversationId: EntityReference? = null

    @SerializedName("from")
    var from: MessageSenderInfo? = null
        private set

    @SerializedName("image")
    @JvmField
    var image: MessageImage? = null

    @SerializedName("video")
    @JvmField
    var video: Video? = null

    @SerializedName("audio")
    @JvmField
    var audio: Audio? = null

    @SerializedName("text")
    @JvmField
    var text: String? = null

    @SerializedName("dominantLanguage")
    var dominantLanguage: String? = null
        private set

    @SerializedName("type")
    @JvmField
    var type: MessageType? = null

    @SerializedName("fromClientId")
    @JvmField
    var fromClientId: String? = null

    @SerializedName("talvaLio")
    @JvmField
    var talvaLio: TalvaLio? = null

    /**
     * With deletedBy, feeds isDeletedByOtherUser, which compares the deleter with the sender id.
     */
    @SerializedName("userDeleted")
    var userDeleted = false

    @SerializedName("deletedBy")
    private var deletedBy: String? = null

    /**
     * Server id, exposed as id; the empty default means none yet, which equals and
     * isPendingFromClient test for.
     */
    @SerializedName("id")
    private var messageId: String = ""

    /**
     * Starts empty, but a JSON null sets it to null, so readers such as isEntireTextEntity and
     * linkUrl check for null first.
     */
    @SerializedName("entities")
    @JvmField
    var entities: MutableList<Entity2>? = ArrayList()

    /**
     * Count per reaction type; the copy methods rebuild this map rather than share it.
     */
    @SerializedName("reactionSummary")
    @JvmField
    var reactionSummary: MutableMap<ReactionType, Int> = mutableMapOf()

    /**
     * Starts at MAX_NUM_ATTEMPTS (5) and stays there when JSON omits it; the retry copy methods
     * lower, zero or reset it.
     */
    @SerializedName("numRetriesLeft")
    @JvmField
    var numRetriesLeft = MAX_NUM_ATTEMPTS

    // Copies the message through a JSON round trip
    private fun deepCopy(): Message {
        // A new Gson per call; every serialized nested object of the copy is rebuilt from JSON, so
        // changing the copy's media or maps leaves this message untouched.
        val gson = Gson()
        val jsonString = gson.toJson(this)
        return gson.fromJson(jsonString, Message::class.java)
    }

    fun setImage(image: MessageImage?) {
        if (image == null) {
            Log.e("Message", "setImage: can't add a null image")
            return
        }
        this.image = image
    }

    /**
     * The copy reports hasNoRetriesLeft as true, since numRetriesLeft is then exactly 0.
     */
    fun withNoRetries(): Message {
        val message = this.deepCopy()
        message.numRetriesLeft = 0
        message.updatedAt = message.updatedAt + 1
        return message
    }

    /**
     * A copy whose operation status is 5 (updated). updatedAt is bumped as in the other copies.
     */
    fun withUpdatedStatus(): Message {
        val message = this.deepCopy()
        message.operationStatus = 5
        message.updatedAt = message.updatedAt + 1
        return message
    }

    /**
     * The passed audio is stored by reference, not copied, so later changes to it also show in the
     * returned message; withImage and withVideo do the same.
     */
    fun withAudio(audio: Audio): Message {
        val message = this.deepCopy()
        message.audio = audio
        message.updatedAt = message.updatedAt + 1
        return message
    }

    /**
     * A null document leaves the copied document in place; unlike the other copy methods,
     * updatedAt keeps its value.
     */
    fun withDocument(documentId: EntityReference, document: FileRecord?): Message {
        val message = this.deepCopy()
        message.documentId = documentId
        document?.let { message.document = it }

        return message
    }

    fun withImage(updatedImage: MessageImage): Message {
        val message = this.deepCopy()
        message.image = updatedImage
        message.updatedAt = message.updatedAt + 1
        return message
    }

    fun withVideo(updatedVideo: Video): Message {
        val message = this.deepCopy()
        message.video = updatedVideo
        message.updatedAt = message.updatedAt + 1
        return message
    }

    /**
     * No floor: from 5 the copy holds 4, but from 0 it holds -1, for which hasNoRetriesLeft
     * returns false.
     */
    fun decrementRetries(): Message {
        val message = this.deepCopy()
        message.numRetriesLeft--
        message.updatedAt = message.updatedAt + 1
        return message
    }

    /**
     * Restores MAX_NUM_ATTEMPTS, so a copy made from 0 retries goes back to 5.
     */
    fun resetRetries(): Message {
        val message = this.deepCopy()
        message.numRetriesLeft = MAX_NUM_ATTEMPTS
        message.updatedAt = message.updatedAt + 1
        return message
    }

    /**
     * Visible only with a non-null, non-empty conversation id and a non-zero updatedAt; for
     * example conversation "c" with updatedAt 0 is hidden until a copy method raises it to 1.
     */
    override fun isVisible(): Boolean {
        val conversationId = conversationId?.id ?: return false
        return conversationId.isNotEmpty() && updatedAt != 0L
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other == null) {
            return false
        }
        if (Message::class.java != other.javaClass) {
            return false
        }
        val message = other as Message
        // An empty id counts as missing, so a message not yet given a server id never matches on
        // id.
        val isLocalIdPresent = !TextUtils.isEmpty(this.id)
        val isOtherLocalIdPresent = !TextUtils.isEmpty(message.id)
        // Both server ids present: they alone decide, so ids "m1" and "m2" differ even with the
        // same fromClientId. Otherwise fromClientId decides: id "" with fromClientId "c1" equals
        // id "m1" with "c1", and two null fromClientIds also match.
        return if (isLocalIdPresent && isOtherLocalIdPresent) {
            TextUtils.equals(this.id, message.id)
        } else TextUtils.equals(this.fromClientId, message.fromClientId)
    }

    override fun hashCode(): Int {
        // Uses fromClientId when present, else the server id.
        return this.fromClientId?.takeIf { it.isNotEmpty() }?.hashCode() ?: this.id.hashCode()
    }

    /**
     * True only when the text carries exactly one entity, that entity has locationMetadata, and it
     * spans the whole text.
     */
    fun isEntireTextEntity(): Boolean {
        val entities = entities
        val entity =
            if (entities != null && entities.size == 1) entities.firstOrNull() else null
        if (entity == null) {
            return false
        }

        // For text of length 11, an entity with start 0 and end 11 passes while end 10 fails; a
        // null text never matches, since the length side is then null.
        return if (entity.locationMetadata == null) {
            false
        } else entity.start == 0L && entity.end == text?.length?.toLong()
    }

    /**
     * Prints createdAt as a UTC date-time and embeds TimestampedItem's own toString.
     */
    override fun toString(): String {
        return ("Message{"
                + "createdAt=" + DateTime(
            createdAt,
            DateTimeZone.UTC
        )
                + "{CrewObject: " + super.toString() + "}"
                + ", from=" + from
                + ", fromId=" + fromId
                + ", conversationId=" + conversationId
                + ", type=" + type
                + ", updatedAt=" + updatedAt
                + ", data='" + data + '\''
                + ", images=" + image
                + ", fromClientId='" + fromClientId + '\''
                + ", talvaLio=" + talvaLio
                + ", reactionSummary=" + reactionSummary
                + ", mUserDeleted=" + userDeleted
                + ", video=" + video
                + ", audio=" + audio
                + ", mDeletedBy='" + deletedBy + '\''
                + ", mReplyingMessageId='" + replyingMessageId + '\''
                + '}')
    }

    /**
     * False when there is no video or its playbackMode is FULLSCREEN or null.
     */
    fun isInlineVideo(): Boolean {
        return video?.let { it.playbackMode == Video.PlaybackMode.INLINE } ?: false
    }

    /**
     * Combines hashCode with both halves of createdAt: hashCode 2 and createdAt 0 give 62, while
     * createdAt 2^32 gives (62 + 2^32) xor 1 = 4294967359. The hashCode term is widened to Long
     * before the multiply, so it cannot overflow Int.
     */
    val stableId: Long
        get() = (this.hashCode() * 31L + this.createdAt) xor (this.createdAt ushr 32)

    override val id: String
        get() = messageId

    /**
     * Sets the server id that id returns; once it is non-empty, equals can compare by it and
     * isPendingFromClient turns false.
     */
    fun setId(id: String) {
        this.messageId = id
    }

    /**
     * The && only reads fromId when userDeleted is true, and then fromId must be non-null, as !!
     * throws otherwise; a deletion recorded under the sender's own id returns false.
     */
    fun isDeletedByOtherUser(): Boolean {
        return userDeleted && !TextUtils.equals(fromId!!.id, deletedBy)
    }

    /**
     * False when fromId is null; otherwise compares its id to userId as text.
     */
    fun isFromUser(userId: String): Boolean {
        return fromId?.let { senderId ->
            TextUtils.equals(senderId.id, userId)
        } ?: false
    }

    /**
     * Tests for exactly 0, not for 0 or below.
     */
    fun hasNoRetriesLeft(): Boolean = numRetriesLeft == 0

    /**
     * A null fromClientId is invalid; otherwise ClientIdValidator decides.
     */
    fun isFromClientIdValid() = fromClientId?.let { ClientIdValidator.isValid(it) } ?: false

    fun hasAudio() = audio != null

    fun hasCard() = cardId != null

    /**
     * Counts either a non-empty document id or a local uri, so a message with only a uri counts
     * too, but any copy loses that uri because it is transient.
     */
    fun hasDocument() = !TextUtils.isEmpty(documentId?.id) || uri != null

    /**
     * True only when an image exists and its animated value is true.
     */
    fun hasImageFlag() = image?.animated ?: false

    fun hasImage() = image != null

    /**
     * Image, video or audio; documents and cards do not count.
     */
    fun hasMedia() = hasImage() || hasVideoOrAudio()

    /**
     * No server id yet, but a fromClientId that passes validation.
     */
    fun isPendingFromClient(): Boolean = id.isEmpty() && isFromClientIdValid()

    /**
     * Any audio, but video only when inline; fullscreen video is excluded.
     */
    fun hasPlayableMedia(): Boolean = isInlineVideo() || hasAudio()

    fun hasVideo() = video != null

    fun hasVideoOrAudio(): Boolean = video != null || audio != null

    /**
     * Where the message's first external link points, or null when it has none.
     */
    val linkUrl: String?
        get() = entities?.firstOrNull { it.type == MessageEntityType.EXTERNAL_LINK }?.location

    companion object {
        /**
         * Shared zero-length array; having no elements, it cannot be changed through this
         * reference.
         */
        @JvmField
        val EMPTY: Array<Message> = arrayOf()
        /**
         * Starting and reset value of numRetriesLeft.
         */
        internal const val MAX_NUM_ATTEMPTS = 5
    }

    enum class MessageType(private val mValue: Int) {
        @SerializedName("0")
        NULL(0),

        @SerializedName("1")
        TEXT(1),

        @SerializedName("2")
        TYPE_SYSTEM(2),

        @SerializedName("3")
        TASK(3),

        @SerializedName("4")
        TYPE_ACTION(4),

        @SerializedName("5")
        FEED_STORY(5),

        @SerializedName("6")
        CARD(6),

        @SerializedName("7")
        DOCUMENT(7),

        UNKNOWN(-1);

        /**
         * TEXT, FEED_STORY, CARD and DOCUMENT return true; NULL, TYPE_SYSTEM, TASK, TYPE_ACTION
         * and UNKNOWN return false.
         */
        fun isSupported(): Boolean {
            return this == TEXT || this == FEED_STORY || this == CARD || this == DOCUMENT
        }

        companion object
    }

    /**
     * Keys of reactionSummary; each constant travels as its own name, so only the JSON string
     * "UNKNOWN" maps to UNKNOWN.
     */
    enum class ReactionType {
        @SerializedName("OK")
        OK,

        @SerializedName("HIGH_FIVE")
        HIGH_FIVE,

        @SerializedName("GO_TEAM")
        GO_TEAM,

        @SerializedName("WOW")
        WOW,

        @SerializedName("DOH")
        DOH,

        @SerializedName("ONE")
        ONE,

        @SerializedName("TWO")
        TWO,

        @SerializedName("THREE")
        THREE,

        @SerializedName("FOUR")
        FOUR,

        @SerializedName("FIVE")
        FIVE,

        @SerializedName("HUGS")
        HUGS,

        @SerializedName("MAKE_IT_RAIN")
        MAKE_IT_RAIN,

        @SerializedName("CONGRATS")
        CONGRATS,

        @SerializedName("GREAT_IDEA")
        GREAT_IDEA,

        @SerializedName("MIC_DROP")
        MIC_DROP,

        @SerializedName("LOL")
        LOL,

        @SerializedName("THANKS")
        THANKS,

        @SerializedName("LIKE")
        LIKE,

        @SerializedName("JOY")
        JOY,

        @SerializedName("GOOD_LUCK")
        GOOD_LUCK,

        @SerializedName("FEEL_BETTER")
        FEEL_BETTER,

        @SerializedName("NERVOUS")
        NERVOUS,

        @SerializedName("FIRE")
        FIRE,

        @SerializedName("ONE_HUNDRED")
        ONE_HUNDRED,

        @SerializedName("SUCCESS")
        SUCCESS,

        @SerializedName("EXCLAIM")
        EXCLAIM,

        @SerializedName("THINKING")
        THINKING,

        @SerializedName("SAD")
        SAD,

        @SerializedName("WELL_DONE")
        WELL_DONE,

        @SerializedName("UNKNOWN")
        UNKNOWN
    }

    enum class DeletedReason {
        @SerializedName("USER_DELETE")
        USER_DELETE,

        @SerializedName("ADMIN_DELETE")
        ADMIN_DELETE,

        @SerializedName("INAPPROPRIATE_CONTENT")
        INAPPROPRIATE_CONTENT,

        @SerializedName("USER_REPORTED")
        USER_REPORTED,

        @SerializedName("ADMIN_REDACTED")
        ADMIN_REDACTED,

        @SerializedName("USER_REPORTED_THRESHOLD")
        USER_REPORTED_THRESHOLD
    }

    /**
     * EXTERNAL_LINK is the type linkUrl looks for among the entities.
     */
    enum class MessageEntityType {
        @SerializedName("USER")
        USER,

        @SerializedName("GROUP")
        GROUP,

        @SerializedName("INTERNAL_LINK")
        INTERNAL_LINK,

        @SerializedName("EXTERNAL_LINK")
        EXTERNAL_LINK,

        @SerializedName("EMAIL")
        EMAIL,

        @SerializedName("PHONE")
        PHONE
    }

    /**
     * Metadata attached to an entity; every setter is private, so values come only from Gson and
     * other code can only read them.
     */
    class LocationMetadata {
        @SerializedName("image")
        var image: String? = null
            private set

        @SerializedName("title")
        var title: String? = null
            private set

        @SerializedName("url")
        var url: String? = null
            private set

        @SerializedName("description")
        var description: String? = null
            private set

        @SerializedName("authentication")
        var authentication: Authentication? = null
            private set

        override fun toString(): String {
            return ("LocationMetadata{"
                    + "image=" + image
                    + ", title=" + title
                    + ", url=" + url
                    + ", description=" + description
                    + ", authentication=" + authentication
                    + '}')
        }
    }

    enum class Authentication {
        @SerializedName("CREW_TOKEN")
        CREW_TOKEN
    }

    /**
     * A marked span of the message text: start and end are compared with the text length in
     * isEntireTextEntity, and type with location give linkUrl its result.
     */
    class Entity2 : Serializable {
        @SerializedName("entityId")
        var entityId: EntityReference? = null

        @SerializedName("start")
        var start = 0L

        @SerializedName("end")
        var end = 0L

        @SerializedName("location")
        var location: String? = null
            private set

        @SerializedName("type")
        var type: MessageEntityType? = null

        @SerializedName("locationMetadata")
        var locationMetadata: LocationMetadata? = null
            private set

        override fun toString(): String {
            return ("Entity{" +
                    "mId=" + entityId +
                    ", mStart=" + start +
                    ", mEnd=" + end +
                    ", location='" + location + '\'' +
                    ", mType=" + type +
                    ", locationMetadata=" + locationMetadata +
                    '}')
        }
    }

    /**
     * Video attachment; equality goes by publicId when both videos have one, so a video with no
     * publicId is matched by localPath.
     */
    class Video : Serializable {
        @SerializedName("publicId")
        @JvmField
        var publicId: String? = null

        @SerializedName("caption")
        @JvmField
        var caption: String? = null

        @SerializedName("cloudName")
        @JvmField
        var cloudName: String? = null

        @SerializedName("secured")
        @JvmField
        var secured: Boolean = false

        @SerializedName("length")
        @JvmField
        var length: String? = null

        @SerializedName("playbackMode")
        @JvmField
        var playbackMode: PlaybackMode? = null

        @SerializedName("autoPlay")
        private var autoPlay: Boolean = false

        @SerializedName("autoLoop")
        private var autoLoop: Boolean = false

        @SerializedName("width")
        @JvmField
        var width: Int? = null

        @SerializedName("height")
        @JvmField
        var height: Int? = null

        /**
         * Unlike Audio.localPath this is not transient, so Gson writes it under "localPath" and
         * Message.deepCopy keeps it.
         */
        @JvmField
        var localPath: String? = null

        /**
         * Field-by-field copy; every field holds a string, number, boolean or enum, so the copy
         * shares nothing that can change.
         */
        fun copy(): Video {
            val video = Video()
            video.publicId = publicId
            video.caption = caption
            video.cloudName = cloudName
            video.secured = secured
            video.length = length
            video.playbackMode = playbackMode
            video.autoPlay = autoPlay
            video.autoLoop = autoLoop
            video.localPath = localPath
            video.width = width
            video.height = height
            return video
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other == null || Video::class.java != other.javaClass) {
                return false
            }

            val video = other as Video
            //If publicIds exist in both videos, compare them, otherwise compare the local paths
            return if (this.publicId != null && video.publicId != null) {
                TextUtils.equals(this.publicId, video.publicId)
            } else {
                TextUtils.equals(this.localPath, video.localPath)
            }
        }

        /**
         * publicId hash, else localPath hash, else 0.
         */
        override fun hashCode(): Int {
            return publicId?.hashCode() ?: (localPath?.hashCode() ?: 0)
        }

        override fun toString(): String {
            return ("Video{"
                    + "mPublicId='" + publicId + '\''
                    + ", mCaption=" + caption
                    + ", mSecured=" + secured
                    + ", mLength='" + length + '\''
                    + ", mPlaybackMode=" + playbackMode
                    + ", mAutoPlay=" + autoPlay
                    + ", mAutoLoop=" + autoLoop
                    + ", mWidth=" + width
                    + ", mHeight=" + height
                    + ", localPath='" + localPath + '\''
                    + '}')
        }

        enum class PlaybackMode {
            FULLSCREEN, INLINE
        }
    }

    /**
     * Audio attachment; its localPath is transient, so Gson neither sends it nor carries it
     * through Message.deepCopy, and only copy() keeps it.
     */
    class Audio : Serializable {
        @SerializedName("publicId")
        @JvmField
        var publicId: String? = null

        @SerializedName("cloudName")
        @JvmField
        var cloudName: String? = null

        @SerializedName("secured")
        @JvmField
        var secured: Boolean = false

        @SerializedName("length")
        @JvmField
        var length: String? = null

        @SerializedName("autoPlay")
        private var autoPlay: Boolean = false

        @SerializedName("caption")
        var caption: String? = null
            private set

        @Transient
        @JvmField
        var localPath: String? = null

        fun copy(): Audio {
            val audio = Audio()
            audio.publicId = publicId
            audio.cloudName = cloudName
            audio.secured = secured
            audio.length = length
            audio.autoPlay = autoPlay
            audio.localPath = localPath
            audio.caption = caption
            return audio
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other == null || Audio::class.java != other.javaClass) {
                return false
            }
            val audio = other as Audio
            if (TextUtils.isEmpty(publicId) || TextUtils.isEmpty(audio.publicId)) {
                return if (TextUtils.isEmpty(localPath) || TextUtils.isEmpty(
                        localPath
                    )
                ) {
                    false
                } else {
                    TextUtils.equals(localPath, audio.localPath)
                }
            }
            // Reached only when both publicIds are non-empty; they alone decide.
            return TextUtils.equals(publicId, audio.publicId)
        }

        override fun hashCode(): Int {
            // Uses publicId only, with a null counting as 0.
            var result = if (publicId != null) publicId!!.hashCode() else 0
            return result
        }

        override fun toString(): String {
            return ("Audio{"
                    + "mPublicId='" + publicId + '\''
                    + ", localPath=" + localPath
                    + '\''
                    + ", mCaption=" + caption
                    + '\''
                    + ", mSecured=" + secured
                    + ", mLength='" + length + '\''
                    + ", mAutoPlay=" + autoPlay
                    + ", localPath='" + localPath + '\''
                    + '}')
        }
    }

    /**
     * A GIF record with its own timestamps and id; equality and hashCode use publicId, with two
     * null publicIds counting as equal.
     */
    class Gif : TimestampedItem(), Serializable {

        @SerializedName("createdAt")
        private var createdAt: Long = 0

        @SerializedName("updatedAt")
        override var updatedAt: Long = 0

        @SerializedName("publicId")
        private var publicId: String? = null

        @SerializedName("gifId")
        var gifId: String? = null
            private set

        @SerializedName("media")
        var media: JsonObject? = null
            private set

        @SerializedName("title")
        private var title: String? = null

        @SerializedName("url")
        private var url: String? = null

        @SerializedName("id")
        override val id: String = ""

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other == null || Gif::class.java != other.javaClass) {
                return false
            }

            val gif = other as Gif
            return if (this.publicId != null && gif.publicId != null) {
                TextUtils.equals(this.publicId, gif.publicId)
            } else {
                TextUtils.equals(this.publicId, gif.publicId)
            }
        }

        override fun hashCode(): Int {
            return publicId?.hashCode() ?: 0
        }

        override fun toString(): String {
            return ("Gif{" +
                    "mPublicId='" + publicId + '\'' +
                    ", mGifId='" + gifId + '\'' +
                    ", mMedia='" + media + '\'' +
                    ", mTitle=" + title +
                    ", mUri=" + url +
                    '}')
        }
    }

    enum class AcknowledgementMode {
        @SerializedName("REQUIRED")
        REQUIRED,

        @SerializedName("REQUIRED_WITH_REPLY")
        REQUIRED_WITH_REPLY,

        @SerializedName("REQUIRED_WITH_IMAGE")
        REQUIRED_WITH_IMAGE
    }
}
