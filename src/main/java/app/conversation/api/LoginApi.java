package app.conversation.api;

import ej.s_2;

import retrofit2.http.GET;

import sm.u_2;

/**
 * Fetches the essentials needed right after login.
 */
public interface LoginApi {
    @GET("/login/essentials")
    s_2<u_2<LoginEssentials>> getLoginEssentials();
}
