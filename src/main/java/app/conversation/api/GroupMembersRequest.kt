/*
 * Request body listing the members to send, with an optional organization hint that may be null.
 */
package app.conversation.api

import app.member.Member
import com.google.gson.annotations.SerializedName

class GroupMembersRequest(
    @SerializedName("members")
    private val members: Collection<Member>,
    @SerializedName("hintOrganizationId")
    private val hintOrganizationId: String?
) {

}
