package app.config3

import app.api.AppConfigApi
import app.config.toJson
import app.network.mapExceptionToResponse
import app.config2.AppConfig2
import app.rx3.subscribeOnSuccess
import com.google.common.base.Optional
import io.crew.android.models.appconfig.AppConfig
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow
import com.jakewharton.rxrelay2.BehaviorRelay

/**
 * A service for global application configuration and settings
 */
class AppConfigRepository(private val appConfigWebservice: AppConfigApi) {
    private var subscription: Disposable? = null

    // Begin with the app config that we last saw in the persistent storage
    private val appConfigRelay = BehaviorRelay.create<Optional<AppConfig>>().apply {
        val json = AppConfig2.getInstance().getAppConfig()
        // A missing or empty stored value starts the relay with absent, so observers always get a
        // first value.
        accept(if (json.isNullOrEmpty()) Optional.absent() else Optional.fromNullable(AppConfig.fromJson(json)))
    }

    /**
     * This runs after the appConfigRelay initializer above, because Kotlin runs init blocks and
     * property initializers in declaration order.
     */
    init {
        subscribe()
    }

    /**
     * Fetch and parse the latest application settings from the server, caching them to disk
     * so that they are immediately available to future cold starts.
     */
    @Synchronized
    fun subscribe() {
        // Only one fetch runs at a time, so repeated calls while a request is pending do nothing.
        if (subscription == null) {
            subscription = appConfigWebservice.getAppConfig().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .mapExceptionToResponse()
                    .map { response ->
                        val appConfig = response.body()
                        // Failed responses and empty bodies leave both the stored JSON and the
                        // relay's current value unchanged.
                        if (response.isSuccessful && appConfig != null) {
                            // Save the app config to future app starts when the server is unavailable
                            AppConfig2.getInstance().setAppConfig(appConfig.toJson())
                            appConfigRelay.accept(Optional.fromNullable(appConfig))
                        }
                    }
                    .subscribeOnSuccess {
                        // Clearing this lets the next subscribe() call start a new fetch.
                        subscription = null
                    }
        }
    }

    /**
     * Observe the application settings.
     */
    val appConfigRelayObservable: Observable<Optional<AppConfig>>
        get() = appConfigRelay

    /**
     * Observe the application settings as a Flow
     */
    val appConfigFlow: Flow<Optional<AppConfig>>
        get() = appConfigRelay.hide().toFlowable(BackpressureStrategy.LATEST).asFlow()
}
