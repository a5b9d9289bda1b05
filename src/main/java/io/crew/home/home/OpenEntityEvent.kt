/*
 * Event that opens an entity from the home screen; the tab defaults to INBOX.
 */
package io.crew.home.home

import io.crew.android.models.entity.EntityType

class OpenEntityEvent(
  val entityType: EntityType,
  val entityId: String,
  val tab: HomeTab = HomeTab.INBOX
)
