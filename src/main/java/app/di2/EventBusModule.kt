package app.di2

import app.events4.EventBus
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * The app's event bus and the plain Gson that goes with it.
 */
@Module
class EventBusModule {

    @Provides
    @Singleton
    fun provideEventBus(): EventBus = EventBus()

    @Provides
    fun provideGson(): Gson = Gson()
}
