package app.di2

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.loader.app.LoaderManager
import com.garlelia.android.crew.ui.common.BaseCrewActivity

/**
 * Bindings taken from the activity a subcomponent is built for.
 */
class AppCompatActivityModule {

    fun provideLifecycleOwner(activity: AppCompatActivity): LifecycleOwner = activity

    /**
     * The cast throws ClassCastException unless the activity is a BaseCrewActivity.
     */
    fun provideBaseCrewActivity(activity: AppCompatActivity): BaseCrewActivity = activity as BaseCrewActivity

    fun provideLoaderManager(activity: AppCompatActivity): LoaderManager = LoaderManager.getInstance(activity)
}
