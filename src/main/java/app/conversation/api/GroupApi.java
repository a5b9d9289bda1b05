package app.conversation.api;

import ej.s_2;

import group.Group;

import retrofit2.http.Body;
import retrofit2.http.POST;

import sm.u_2;

/**
 * Creates a group; the server returns the created group.
 */
public interface GroupApi {
    @POST("/groups")
    s_2<u_2<Group>> createGroup(@Body CreateGroupRequest request);
}
