/*
 * Retrofit endpoints for messages: reading reactions, translations, details, receipts and a
 * conversation's history, and posting messages, thanks, reminders, acknowledgements, reactions and
 * delivery-status updates. Every call returns a cold RxJava Single wrapping the full Response, so
 * nothing is sent until subscription. Non-2xx statuses arrive as a Response rather than as an
 * error, so callers must check the status code themselves.
 */
package app.api;

import app.messages.ops.MessageReaction;
import app.messages.ops.ReadReceipt;
import io.crew.android.models.message.Message;
import io.crew.android.networking.webservices.RecipientType;

import java.util.List;
import retrofit2.http.GET;
import io.reactivex.rxjava3.core.Single;
import retrofit2.Response;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.DELETE;
import okhttp3.ResponseBody;
import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.PATCH;

public interface MessageApi {
  @GET("/messages/{messageId}/reactions")
  Single<Response<List<MessageReaction>>> getReactions(
      @Path("messageId") String messageId
  );

  @GET("/messages/{messageId}/translations")
  Single<Response<TranslateMessageResponse>> getTranslations(
      @Path("messageId") String messageId, @Query("locale") String locale
  );

  @GET("/messages/{messageId}/details")
  Single<Response<MessageDetailsResponse>> getMessageDetails(
      @Path("messageId") String messageId
  );

  @DELETE("/messages/{messageId}")
  Single<Response<ResponseBody>> deleteMessage(@Path("messageId") String messageId);

  /**
   * The thanks call reuses CreateMessageRequest as its body, and the userId path segment is filled
   * from sentToUserId.
   */
  @POST("/conversations/{conversationId}/memberships/users/{userId}/thanks")
  Single<Response<ResponseBody>> postThanks(
      @Path("conversationId") String conversationId,
      @Path("userId") String sentToUserId,
      @Body CreateMessageRequest body
  );

  /**
   * Pages backwards through a conversation: atOrBefore bounds the message time and limit caps the
   * count. Both are primitives, so they are always sent and cannot be omitted.
   */
  @GET("/conversations/{conversationId}/messages")
  Single<Response<List<Message>>> getConversationMessages(
      @Path("conversationId") String conversationId,
      @Query("atOrBefore") long timestamp,
      @Query("limit") int limit
  );

  @POST("/messages/{messageId}/reminders")
  Single<Response<ResponseBody>> createReminder(
      @Path("messageId") String messageId, @Body UserIdsBody body
  );

  @GET("/messages/{messageId}/receipts")
  Single<Response<List<ReadReceipt>>> getReceipts(@Path("messageId") String messageId);

  @POST("/messages/{messageId}/acknowledgements")
  Single<Response<ResponseBody>> acknowledgeMessage(
      @Path("messageId") String messageId, @Body MessageContentBody body
  );

  /**
   * Unlike the other POST calls here, this one parses the response body into the created Message.
   */
  @POST("/messages")
  Single<Response<Message>> postMessage(@Body CreateMessageRequest body);

  /**
   * recipientType is an enum path segment that Retrofit turns into text through its string
   * converter, which by default is toString(). The recipientId segment is filled from the userId
   * argument.
   */
  @PATCH("/messages/{messageId}/recipients/{recipientType}/{recipientId}/delivery-status")
  Single<Response<ResponseBody>> updateDeliveryStatus(
      @Path("messageId") String messageId,
      @Path("recipientType") RecipientType recipientType,
      @Path("recipientId") String userId,
      @Body SendNowBody body
  );

  @POST("/messages/{messageId}/reactions")
  Single<Response<ResponseBody>> addReaction(
      @Path("messageId") String messageId, @Body ReactionRequestBody body
  );
}
