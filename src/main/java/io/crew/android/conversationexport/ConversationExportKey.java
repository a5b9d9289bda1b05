package io.crew.android.conversationexport;

import providers.Provider;
import providers.Providers;

public final class ConversationExportKey implements Provider<String> {
    public static String getExportKey() {
        // Built from the view model class name through Providers.of; nothing is cached here.
        return Providers.of(ConversationExportClassNames.getViewModelClassName());
    }
}
