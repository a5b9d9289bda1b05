/*
 * Exposes the location conversation ViewModel name as a Dagger Factory of String, with a static
 * accessor and a no-argument create.
 */
package app.conversation.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

// Provides the key under which LocationConversationDetailViewModel is registered.
public final class LocationConversationDetailViewModelKey implements Factory<String> {

    public static String getViewModelKey() {
        // A null name would throw here, so callers of get can rely on a non-null key.
        return Preconditions.checkNotNullFromProvides(LocationConversationDetailViewModelName.getClassName());
    }

    @Override
    public String get() {
        return getViewModelKey();
    }

    public static LocationConversationDetailViewModelKey create() {
        return new LocationConversationDetailViewModelKey();
    }
}
