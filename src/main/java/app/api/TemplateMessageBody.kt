/*
 * Body for posting a message built from a template: the template ID, a parameter map, and the
 * parent EntityReference plus conversation ID that place it, all required.
 */
package app.api

import app.crew.model.EntityReference
import com.google.gson.annotations.SerializedName

class TemplateMessageBody(
  @SerializedName("templateId") private val templateId: String,
  @SerializedName("parameters") private val parameters: Map<String, Any>,
  @SerializedName("parentId") private val parentId: EntityReference,
  @SerializedName("conversationId") private val conversationId: String
)
