package app.conversation.navigation;

import app.providers.Provider;
import app.providers.Providers;

// Provides the key under which LocationConversationDetailViewModel is registered.
public final class LocationConversationDetailViewModelKey implements Provider<String> {

    public static String getViewModelKey() {
        // Built from the class name string, so it changes whenever that string changes.
        return Providers.keyFor(LocationConversationDetailViewModelName.getClassName());
    }

    @Override
    public String get() {
        return getViewModelKey();
    }

    public static LocationConversationDetailViewModelKey create() {
        return new LocationConversationDetailViewModelKey();
    }
}
