package app.di2

import app.events4.EventBus
import com.google.gson.Gson

/**
 * The app's event bus and the plain Gson that goes with it.
 */
class EventBusModule {

    fun provideEventBus(): EventBus = EventBus()

    fun provideGson(): Gson = Gson()
}
