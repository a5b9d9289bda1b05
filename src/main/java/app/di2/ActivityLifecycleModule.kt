package app.di2

import androidx.lifecycle.LifecycleOwner
import app.base.ScopedActivity

/**
 * The scoped activity a subcomponent is built for, as its lifecycle owner.
 */
class ActivityLifecycleModule {

    fun provideLifecycleOwner(activity: ScopedActivity): LifecycleOwner = activity
}
