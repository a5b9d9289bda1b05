package app.api;

import app.messages.ops.MessageReaction;
import app.messages.ops.ReadReceipt;
import io.crew.android.models.message.Message;
import io.crew.android.networking.webservices.RecipientType;

import java.util.List;

/**
 * Each path placeholder in braces matches the name given on a parameter, e.g. {messageId} and
 * "messageId". When renaming, change both together.
 */
public interface MessageApi {
  @vm.f_2("/messages/{messageId}/reactions")
  ej.s_2<sm.u_2<List<MessageReaction>>> getReactions(
      @vm.s_2("messageId") String messageId
  );

  @vm.f_2("/messages/{messageId}/translations")
  ej.s_2<sm.u_2<TranslateMessageResponse>> getTranslations(
      @vm.s_2("messageId") String messageId, @vm.t_2("locale") String locale
  );

  @vm.f_2("/messages/{messageId}/details")
  ej.s_2<sm.u_2<MessageDetailsResponse>> getMessageDetails(
      @vm.s_2("messageId") String messageId
  );

  @vm.b("/messages/{messageId}")
  ej.s_2<sm.u_2<ol.d0_2>> deleteMessage(@vm.s_2("messageId") String messageId);

  /**
   * sentToUserId is bound under the name "userId", so the path placeholder uses that name, not the
   * Java one.
   */
  @vm.o_2("/conversations/{conversationId}/memberships/users/{userId}/thanks")
  ej.s_2<sm.u_2<ol.d0_2>> postThanks(
      @vm.s_2("conversationId") String conversationId,
      @vm.s_2("userId") String sentToUserId,
      @vm.a_2 CreateMessageRequest body
  );

  /**
   * The Java name timestamp is sent as "atOrBefore"; limit keeps its own name.
   */
  @vm.f_2("/conversations/{conversationId}/messages")
  ej.s_2<sm.u_2<List<Message>>> getConversationMessages(
      @vm.s_2("conversationId") String conversationId,
      @vm.t_2("atOrBefore") long timestamp,
      @vm.t_2("limit") int limit
  );

  @vm.o_2("/messages/{messageId}/reminders")
  ej.s_2<sm.u_2<ol.d0_2>> createReminder(
      @vm.s_2("messageId") String messageId, @vm.a_2 UserIdsBody body
  );

  @vm.f_2("/messages/{messageId}/receipts")
  ej.s_2<sm.u_2<List<ReadReceipt>>> getReceipts(@vm.s_2("messageId") String messageId);

  @vm.o_2("/messages/{messageId}/acknowledgements")
  ej.s_2<sm.u_2<ol.d0_2>> acknowledgeMessage(
      @vm.s_2("messageId") String messageId, @vm.a_2 MessageContentBody body
  );

  @vm.o_2("/messages")
  ej.s_2<sm.u_2<Message>> postMessage(@vm.a_2 CreateMessageRequest body);

  /**
   * recipientId is bound from the parameter named userId. recipientType is an enum value placed in
   * the path.
   */
  @vm.n_2("/messages/{messageId}/recipients/{recipientType}/{recipientId}/delivery-status")
  ej.s_2<sm.u_2<ol.d0_2>> updateDeliveryStatus(
      @vm.s_2("messageId") String messageId,
      @vm.s_2("recipientType") RecipientType recipientType,
      @vm.s_2("recipientId") String userId,
      @vm.a_2 SendNowBody body
  );

  /**
   * Same path as getReactions; only the annotation and the body differ.
   */
  @vm.o_2("/messages/{messageId}/reactions")
  ej.s_2<sm.u_2<ol.d0_2>> addReaction(
      @vm.s_2("messageId") String messageId, @vm.a_2 ReactionRequestBody body
  );
}
