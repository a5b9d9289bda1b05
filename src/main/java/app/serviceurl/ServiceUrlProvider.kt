package app.serviceurl

import android.content.Context
import app.api.IsCrewDown
import app.api.ResourceFetchApi
import app.config3.AppConfigRepository
import retrofit2.Response
import app.network.mapExceptionToResponse
import app.rx3.unwrapOptional
import com.google.common.base.Optional
import io.reactivex.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.crew.android.models.appconfig.AppConfig

/**
 * A serviceUrlProvider returns an observable that will
 * get the current service status configuration.
 *
 * It retrieves the url from the app config and falls back
 * to a cached value if the app config has no url.
 */
class ServiceUrlProvider internal constructor(
  context: Context,
  private val isCrewDownWebservice: ResourceFetchApi,
  private val appConfigRepository: AppConfigRepository
) {

  private val preferences = context.getSharedPreferences("serviceStatusUrl", Context.MODE_PRIVATE)

  companion object {
    private const val PREFS_URL = "url"
  }

  /**
   * Returns an observable which will fetch the current service status;
   *
   * errors if no https url is available.
   */
  fun observeServiceStatus() =
    // The config relay is on RxJava 2; it is read here as an RxJava 3 stream.
    Observable.fromPublisher(appConfigRepository.appConfigRelayObservable.toFlowable(BackpressureStrategy.LATEST))
      .unwrapOptional()
      .distinctUntilChanged { previous, next -> extractUrl(previous) == extractUrl(next) }
      .map(::resolveServiceUrl)
      .map(::validateUrl)
      .switchMapSingle(::fetchServiceStatus)
      .map(::toOptional)

  /**
   * Uses a non-empty config url and stores it for later; otherwise falls back to the last stored
   * url. The result is absent when neither exists.
   */
  private fun resolveServiceUrl(appConfig: AppConfig) =
    (appConfig.serviceStatus?.url.takeIf { !it.isNullOrEmpty() }?.also { value ->
      storeUrl(value)
    } ?: loadCachedUrl())
      .let { Optional.fromNullable(it) }

  /**
   * Throws, and so errors the stream, when there is no url or it is not https. The scheme check
   * ignores case, so "HTTPS:" passes.
   */
  private fun validateUrl(it: Optional<String>): String =
    it.orNull().takeIf { !it.isNullOrEmpty() && it.startsWith(prefix = "https:", ignoreCase = true) }
    ?: throw IllegalStateException("No usable service url")

  private fun fetchServiceStatus(url: String) =
    isCrewDownWebservice
      .fetch(url)
      .mapExceptionToResponse()

  /**
   * Key for distinctUntilChanged, so configs with the same raw url trigger no new fetch. An
   * unchanged missing url also emits only once.
   */
  private fun extractUrl(appConfig: AppConfig): String? = appConfig.serviceStatus?.url

  /**
   * A null body becomes an absent Optional.
   */
  private fun toOptional(it: Response<IsCrewDown>) = Optional.fromNullable(it.body())

  private fun loadCachedUrl() = preferences.getString(PREFS_URL, null)

  private fun storeUrl(value: String) =
    preferences
      .edit()
      .putString(PREFS_URL, value)
      .apply()
}
