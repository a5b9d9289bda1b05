/*
 * Static setters that fill a MessageListPresenter's package-visible fields by direct assignment:
 * the conversation metadata source, the message and organization repositories, and a
 * PersistenceCompat. No argument is checked, and each call overwrites the field.
 */
package com.garlelia.android.crew.ui.message;

import app.data.MessageRepository;
import app.data.MetadataLiveData;
import app.data.OrganizationRepository;
import app.persistence.PersistenceCompat;

/**
 * Each setter fills the presenter field it is named after.
 */
public final class ConversationInjector {
    /**
     * The field named conversationMetadataRepository takes a MetadataLiveData.
     */
    public static void setConversationMetadataRepository(final MessageListPresenter target,
                                 final MetadataLiveData source) {
        target.conversationMetadataRepository = source;
    }

    public static void setMessageRepository(final MessageListPresenter target,
                                 final MessageRepository source) {
        target.messageRepository = source;
    }

    public static void setOrganizationRepository(final MessageListPresenter target,
                                    final OrganizationRepository source) {
        target.organizationRepository = source;
    }

    public static void setPersistenceCompat(final MessageListPresenter target,
                                    final PersistenceCompat source) {
        target.persistenceCompat = source;
    }
}
