/*
 * Retrofit endpoint that creates a group from creation params and returns the raw HTTP response.
 */
package app.conversation.api;

import io.reactivex.rxjava3.core.Single;

import app.group.Group;

import retrofit2.http.Body;
import retrofit2.http.POST;

import retrofit2.Response;

public interface GroupApi {
    @POST("/groups")
    Single<Response<Group>> createGroup(@Body ConversationCreateParams request);
}
