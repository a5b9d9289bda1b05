/*
 * Identifies a thread by its parent EntityReference and conversation ID, both required.
 */
package app.api

import app.crew.model.EntityReference
import com.google.gson.annotations.SerializedName

class ThreadReferenceBody(
  @SerializedName("parentId") private val parentId: EntityReference,
  @SerializedName("conversationId") private val conversationId: String
)
