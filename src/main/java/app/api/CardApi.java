/*
 * Declares Retrofit endpoints for cards: sharing one, previewing a template with content, fetching
 * one, and recording or performing an action. Action payloads are free-form JsonObjects, and every
 * reply comes back as a raw ResponseBody for the caller to parse.
 */
package app.api;

import io.reactivex.rxjava3.core.Single;
import retrofit2.Response;
import okhttp3.ResponseBody;
import com.google.gson.JsonObject;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CardApi {

    @POST("/cards/shares")
    Single<Response<ResponseBody>> shareCard(@Body TemplateMessageBody body);

    @POST("/cards/{cardId}/shares")
    Single<Response<ResponseBody>> shareCardWithUsers(@Path("cardId") String cardId, @Body ThreadReferenceBody body);

    @GET("/cards/preview")
    Single<Response<ResponseBody>> previewCard(@Query("templateId") String templateId, @Query("content") String content);

    /**
     * recordCardAction posts to acted-on and performCardAction posts to actions, with identical
     * arguments.
     */
    @POST("/cards/{cardId}/acted-on/{actionId}")
    Single<Response<ResponseBody>> recordCardAction(@Path("cardId") String cardId, @Path("actionId") String actionId, @Body JsonObject body);

    @GET("/cards/{cardId}")
    Single<Response<ResponseBody>> getCard(@Path("cardId") String cardId);

    @POST("/cards/{cardId}/actions/{actionId}")
    Single<Response<ResponseBody>> performCardAction(@Path("cardId") String cardId, @Path("actionId") String actionId, @Body JsonObject body);
}
