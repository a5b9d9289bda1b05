/*
 * Retrofit GET of /login/essentials, returning organization essentials inside the raw HTTP
 * response.
 */
package app.conversation.api;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.GET;

import retrofit2.Response;

public interface LoginApi {
    @GET("/login/essentials")
    Single<Response<OrganizationEssentials>> getLoginEssentials();
}
