package app.di2

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.loader.app.LoaderManager
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import dagger.Module
import dagger.Provides

/**
 * Bindings taken from the activity a subcomponent is built for.
 */
@Module
class AppCompatActivityModule {

    @Provides
    fun provideLifecycleOwner(activity: AppCompatActivity): LifecycleOwner = activity

    /**
     * The cast throws ClassCastException unless the activity is a BaseCrewActivity.
     */
    @Provides
    fun provideBaseCrewActivity(activity: AppCompatActivity): BaseCrewActivity = activity as BaseCrewActivity

    @Provides
    fun provideLoaderManager(activity: AppCompatActivity): LoaderManager = LoaderManager.getInstance(activity)
}
