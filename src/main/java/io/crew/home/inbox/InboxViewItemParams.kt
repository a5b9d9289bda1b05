/*
 * Holds the current user id, id-keyed maps of users, add-ons, messages, cards and conversation
 * metadata, plus search text, filter, time zone and flags, as one immutable value.
 */
package io.crew.home.inbox

import addon.AddOn
import io.crew.android.models.card.Card
import io.crew.android.models.message.Message
import app.entity.metadata.MembershipData
import app.model.User
import org.joda.time.DateTimeZone

/**
 * Equality covers every field, so a copy() changing any one field gives an unequal value.
 */
data class InboxViewItemParams(
  val currentUserId: String,
  val users: Map<String, User>,
  val addOns: Map<String, AddOn>,
  val messages: Map<String, Message>,
  val orgName: String?,
  val showArchived: Boolean,
  val unreadMessages: Map<String, Pair<String, Int>>,
  val searchText: String,
  val conversationMetadata: Map<String, MembershipData>,
  val deviceTimeZone: DateTimeZone,
  val cards: Map<String, Card>,
  val isAdmin: Boolean,
  val filterOption: InboxFilter,
)
