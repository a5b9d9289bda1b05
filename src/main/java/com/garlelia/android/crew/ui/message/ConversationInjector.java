package com.garlelia.android.crew.ui.message;

import app.data.MessageRepository;
import app.data.MetadataLiveData;
import app.data.OrganizationRepository;
import app.persistence.PersistenceCompat;

/**
 * Go by each assignment, not the method name. setAnalytics fills
 * conversationMetadataRepositoryHolder with a PersistenceCompat, and setFooter fills
 * conversationMetadataRepository.
 */
public final class ConversationInjector {
    public static void setFooter(final MessageListViewModel target,
                                 final MetadataLiveData source) {
        target.conversationMetadataRepository = source;
    }

    public static void setHeader(final MessageListViewModel target,
                                 final MessageRepository source) {
        target.messageRepository = source;
    }

    public static void setFormatter(final MessageListViewModel target,
                                    final OrganizationRepository source) {
        target.organizationRepository = source;
    }

    public static void setAnalytics(final MessageListViewModel target,
                                    final PersistenceCompat source) {
        target.conversationMetadataRepositoryHolder = source;
    }
}
