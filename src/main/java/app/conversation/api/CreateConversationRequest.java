package app.conversation.api;

import com.google.gson.annotations.SerializedName;

import io.crew.android.models.message.Message;

import java.util.Collection;

import member.ConversationMember;

import app.crew.model.EntityReference;

/**
 * Each field is written under its serialized name; Gson leaves out null fields by default, so a
 * null Boolean sends no flag.
 */
public class CreateConversationRequest {
    @SerializedName("parentId")
    private final EntityReference parentId;
    @SerializedName("name")
    private final String name;
    @SerializedName("hintOrganizationId")
    private final String hintOrganizationId;
    @SerializedName("members")
    private final Collection<ConversationMember> members;
    @SerializedName("message")
    private final Message message;
    @SerializedName("findOrCreate")
    private final Boolean findOrCreate;
    @SerializedName("failOnInvite")
    private final Boolean failOnInvite;

    public CreateConversationRequest(EntityReference parentId, String name, String hintOrganizationId,
            Collection<? extends ConversationMember> members, Message message, Boolean findOrCreate,
            Boolean failOnInvite) {
        this.parentId = parentId;
        this.name = name;
        this.hintOrganizationId = hintOrganizationId;
        // The cast only changes the declared element type; the caller's collection is stored as
        // is, not copied.
        this.members = (Collection<ConversationMember>) members;
        this.message = message;
        this.findOrCreate = findOrCreate;
        this.failOnInvite = failOnInvite;
    }
}
