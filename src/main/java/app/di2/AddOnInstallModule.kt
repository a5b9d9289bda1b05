package app.di2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.addons3.FormEvent
import com.garlelia.android.crew.ui.addon.authentication.AddOnInstallActivity
import permissions.PermissionRequester

/**
 * Bindings of the add-on install screen.
 */
class AddOnInstallModule {

    fun provideAddOnInstallPresenter(activity: AddOnInstallActivity): PermissionRequester = PermissionRequester(activity)

    fun provideLifecycleOwner(activity: AddOnInstallActivity): LifecycleOwner = activity

    /**
     * A new, empty live data on every call.
     */
    fun provideInstallStateLiveData(): MutableLiveData<FormEvent.ShowIgnoreUpdateEvent> = MutableLiveData()
}
