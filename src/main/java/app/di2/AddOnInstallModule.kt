/*
 * Supplies the add-on install screen's graph with three bindings: a PermissionRequester built
 * around the activity, the activity as its lifecycle owner, and a live data for the ignore-update
 * event.
 */
package app.di2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.addons3.FormEvent
import com.garlelia.android.crew.ui.addon.authentication.AddOnInstallActivity
import permissions.PermissionRequester
import dagger.Module
import dagger.Provides

/**
 * Bindings of the add-on install screen.
 */
@Module
class AddOnInstallModule {

    /**
     * Unscoped, so each injection point receives its own PermissionRequester wrapping the same
     * activity.
     */
    @Provides
    fun provideAddOnInstallPresenter(activity: AddOnInstallActivity): PermissionRequester = PermissionRequester(activity)

    /**
     * The activity is handed out as the LifecycleOwner, so anything observing through it follows
     * the activity's lifecycle.
     */
    @Provides
    fun provideLifecycleOwner(activity: AddOnInstallActivity): LifecycleOwner = activity

    /**
     * A new, empty live data on every call.
     */
    @Provides
    fun provideInstallStateLiveData(): MutableLiveData<FormEvent.ShowIgnoreUpdateEvent> = MutableLiveData()
}
