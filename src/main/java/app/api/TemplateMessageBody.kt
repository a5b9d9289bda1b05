package app.api

import app.crew.model.EntityReference
import u9.c_2

/**
 * parameters maps String to Any, so its values may be of mixed types.
 */
class TemplateMessageBody(
  @c_2("templateId") private val templateId: String,
  @c_2("parameters") private val parameters: Map<String, Any>,
  @c_2("parentId") private val parentId: EntityReference,
  @c_2("conversationId") private val conversationId: String
)
