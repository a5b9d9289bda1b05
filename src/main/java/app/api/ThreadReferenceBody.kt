package app.api

import app.crew.model.EntityReference
import u9.c_2

/**
 * Both fields are required; parentId is an EntityReference, conversationId a plain string.
 */
class ThreadReferenceBody(
  @c_2("parentId") private val parentId: EntityReference,
  @c_2("conversationId") private val conversationId: String
)
