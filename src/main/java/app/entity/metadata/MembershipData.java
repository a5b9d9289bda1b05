package app.entity.metadata;

import app.crew.model.EntityReference;

/**
 * The boxed Long getters allow null, while the int counts and getUpdatedAt are primitives.
 */
public interface MembershipData {

    Long getMuteEndTime();

    Long getLastReadMessageAt();

    int getUnreadMessages();

    long getUpdatedAt();

    String getOrganizationId();

    Long getLastSentMessageAt();

    String getId();

    EntityReference getLastReadMessageId();

    String getOptInPolicyId();

    int getUnreadMentions();

    EntityReference getLastActivityMessageId();

    Long getConversationCutOff();
}
