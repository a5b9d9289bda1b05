/*
 * Loads a user's device registrations into a DeviceListAdapter and sends deregistration requests,
 * logging their outcome. userRepository is injected by the init block at construction, before
 * onCreate can run. Every subscription joins one CompositeDisposable that onDestroy clears.
 */
package app.devices

import android.util.Log
import api.CrewError
import app.base.Controller
import app.config2.AppConfig2
import app.data.UserRepository
import app.rx.addTo
import app.rx3.subscribeSingle
import com.garlelia.android.crew.Application
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject

class DeviceManager(
    private val userId: String,
    val adapter: DeviceListAdapter
) : Controller {

    @Inject
    lateinit var userRepository: UserRepository
    private val disposables = CompositeDisposable()
    override fun onCreate() {
        val currentDeviceId = AppConfig2.getInstance().getStoredDeviceId()
        // A null body adds nothing. Each registration is marked current when its id equals the
        // stored device id.
        userRepository.getDeviceRegistrations(userId).subscribeSingle {
            it.body()?.map { registration ->
                adapter.addDevice(registration.toDeviceItem(currentDeviceId))
            }
        }.addTo(disposables)
    }

    override fun onDestroy() {
        disposables.clear()
    }

    override fun goBack() {
        // NOOP
    }

    fun removeDevice(userId: String, deviceId: String) {
        // The list is left unchanged. Error details are checked before success, and a result with
        // neither logs nothing.
        userRepository.deregisterDevice(userId, deviceId).subscribeSingle { result ->
            if (result.getErrorDetails() != null) {
                logError(result.getErrorDetails())
            } else if (result.isSuccess()) {
                logSuccess()
            }
        }.addTo(disposables)
    }

    private fun logError(error: CrewError?) {
        Log.e("ManageDevices", "error: ${error?.getMessage()}")
    }

    private fun logSuccess() {
        Log.e("ManageDevices", "success")
    }

    init {
        Application.getInstance().component.inject(this)
    }
}
