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
    public static void setFooter(final MessageListPresenter target,
                                 final MetadataLiveData source) {
        target.conversationMetadataRepository = source;
    }

    public static void setHeader(final MessageListPresenter target,
                                 final MessageRepository source) {
        target.messageRepository = source;
    }

    public static void setFormatter(final MessageListPresenter target,
                                    final OrganizationRepository source) {
        target.organizationRepository = source;
    }

    public static void setAnalytics(final MessageListPresenter target,
                                    final PersistenceCompat source) {
        target.conversationMetadataRepositoryHolder = source;
    }
}
