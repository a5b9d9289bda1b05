package app.api;

import app.member.Member;
import com.google.gson.annotations.SerializedName;
import java.util.Collection;

/**
 * Request body for adding members to a group.
 */
public final class MembersRequest {
    @SerializedName("members")
    private final Collection<Member> members;

    public MembersRequest(Collection<? extends Member> members) {
        // The caller's collection itself is kept, so later changes to it appear in the serialized
        // body.
        this.members = (Collection<Member>) members;
    }
}
