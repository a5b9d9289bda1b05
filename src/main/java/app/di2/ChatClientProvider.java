/*
 * Supplies the EventBus from EventBusModule.provideEventBus; with no inputs to resolve, get simply
 * calls provide with the stored module on every request.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.events4.EventBus;

public final class ChatClientProvider implements Factory<EventBus> {
    public static EventBus provide(EventBusModule instance) {
        // A null EventBus is rejected here with a NullPointerException.
        EventBus eventBus = Preconditions.checkNotNullFromProvides(instance.provideEventBus());
        return eventBus;
    }

    private final EventBusModule instance;

    public ChatClientProvider(EventBusModule instance) {
        this.instance = instance;
    }

    @Override
    public EventBus get() {
        return provide(instance);
    }

    public static ChatClientProvider create(EventBusModule instance) {
        return new ChatClientProvider(instance);
    }
}
