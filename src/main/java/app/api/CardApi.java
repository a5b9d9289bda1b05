package app.api;

import io.reactivex.rxjava3.core.Single;
import remote.ApiResponse;
import okhttp3.ResponseBody;
import json.JsonObject;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CardApi {

    /**
     * Shares via a template message body, with no card id in the path.
     */
    @POST("/cards/shares")
    Single<ApiResponse<ResponseBody>> shareCard(@Body TemplateMessageBody body);

    @POST("/cards/{cardId}/shares")
    Single<ApiResponse<ResponseBody>> shareCardWithUsers(@Path("cardId") String cardId, @Body ThreadReferenceBody body);

    /**
     * Template id and content are sent as query parameters, so content is URL-encoded into the
     * query string.
     */
    @GET("/cards/preview")
    Single<ApiResponse<ResponseBody>> previewCard(@Query("templateId") String templateId, @Query("content") String content);

    /**
     * This and performCardAction differ only in the acted-on versus actions segment. Both take a
     * free-form JsonObject body.
     */
    @POST("/cards/{cardId}/acted-on/{actionId}")
    Single<ApiResponse<ResponseBody>> recordCardAction(@Path("cardId") String cardId, @Path("actionId") String actionId, @Body JsonObject body);

    @GET("/cards/{cardId}")
    Single<ApiResponse<ResponseBody>> getCard(@Path("cardId") String cardId);

    @POST("/cards/{cardId}/actions/{actionId}")
    Single<ApiResponse<ResponseBody>> performCardAction(@Path("cardId") String cardId, @Path("actionId") String actionId, @Body JsonObject body);
}
