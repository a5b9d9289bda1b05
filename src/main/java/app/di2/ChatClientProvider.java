package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.events4.EventBus;

public final class ChatClientProvider implements Factory<EventBus> {
    /**
     * Only the module is needed; provideEventBus takes no arguments.
     */
    public static EventBus provide(EventBusModule instance) {
        EventBus eventBus = Preconditions.checkNotNullFromProvides(instance.provideEventBus());
        return eventBus;
    }
}
