package app.di2

import androidx.lifecycle.LifecycleOwner
import app.base.ScopedActivity
import dagger.Module
import dagger.Provides

/**
 * The scoped activity a subcomponent is built for, as its lifecycle owner.
 */
@Module
class ActivityLifecycleModule {

    @Provides
    fun provideLifecycleOwner(activity: ScopedActivity): LifecycleOwner = activity
}
