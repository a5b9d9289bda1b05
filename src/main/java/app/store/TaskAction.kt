/*
 * A mutable Gson-mapped record of one action on a task: who performed it, when, and optional text.
 * It overrides equals, hashCode and toString by hand. All three cover the same seven fields, two
 * of which (id and updatedAt) override members of TimestampedItem.
 */
package app.store

import com.google.gson.annotations.SerializedName
import app.crew.model.EntityReference
import app.crew.model.TimestampedItem

/**
 * Every field is a var, so mutating an instance after it is stored in a hashed collection can
 * leave it unreachable there.
 */
class TaskAction : TimestampedItem() {
    @SerializedName("id")
    override var id: String = ""

    @SerializedName("updatedAt")
    override var updatedAt: Long = 0

    @SerializedName("createdAt")
    var createdAt: Long = 0

    @SerializedName("taskId")
    var taskId: EntityReference? = null

    @SerializedName("userId")
    var userId: EntityReference? = null

    @SerializedName("performedAt")
    var performedAt: Long? = null

    @SerializedName("text")
    var text: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The is-check also accepts subclasses of TaskAction. Any other type, including null,
        // returns false.
        if (other !is TaskAction) return false

        if (id != other.id) return false
        if (updatedAt != other.updatedAt) return false
        if (createdAt != other.createdAt) return false
        if (taskId != other.taskId) return false
        if (userId != other.userId) return false
        if (performedAt != other.performedAt) return false
        if (text != other.text) return false

        return true
    }

    /**
     * This uses the multiply-by-31 fold over the same fields that equals compares, so equal
     * actions get equal hashes. Null fields add 0. A fresh default instance hashes to 0, because
     * "" and 0L both hash to 0 and every nullable field is null.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + updatedAt.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + (taskId?.hashCode() ?: 0)
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (performedAt?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        return result
    }

    /**
     * The result lists every compared field, including the free-form text.
     */
    override fun toString(): String {
        return "TaskAction(id=$id, updatedAt=$updatedAt, createdAt=$createdAt, taskId=$taskId, userId=$userId, performedAt=$performedAt, text=$text)"
    }
}
