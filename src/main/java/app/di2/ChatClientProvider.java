package app.di2;

import app.events4.EventBus;

public final class ChatClientProvider implements pd.c_2<EventBus> {
    /**
     * Only the module is needed; provideEventBus takes no arguments.
     */
    public static EventBus provide(EventBusModule instance) {
        EventBus eventBus = pd.e_2.d(instance.provideEventBus());
        return eventBus;
    }
}
