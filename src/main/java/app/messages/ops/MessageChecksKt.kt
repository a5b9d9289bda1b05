/*
 * Boolean checks on a send request's message. They test which of the audio, uri, image and video
 * fields are set, whether the conversation reference has a non-empty id, and whether the message
 * is a user-thanks story.
 */
package app.messages.ops

import io.crew.android.models.talvalio.TalvaLio

fun MessageSendRequest.hasSubjectId(): Boolean = message.audio != null

fun MessageSendRequest.hasConversationId(): Boolean = !message.conversationId?.id.isNullOrEmpty()

fun MessageSendRequest.hasAttachment(): Boolean = message.uri != null

fun MessageSendRequest.hasTalvaLioRef(): Boolean = message.image != null

fun MessageSendRequest.hasTextRef(): Boolean = message.video != null

fun MessageSendRequest.isThankStory(): Boolean {
  return message.talvaLio?.storyType == TalvaLio.StoryType.USER_THANKS
}
