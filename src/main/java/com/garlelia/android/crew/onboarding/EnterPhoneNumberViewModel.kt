/*
 * Runs the phone-number step of login. It keeps a sorted country list, picks a default country and
 * sends events on stateRelay for the screen to show. Countries come from a bundled JSON asset at
 * construction and in initialize, and later from the app config relay. Each non-empty list
 * replaces the previous one and emits a fresh default. Lifecycle callbacks clear subscriptions on
 * pause and resubscribe to config on resume, but only after initialize has run. submitPhoneNumber
 * runs login in the background, and LoginCallback turns each outcome into a LoginEvent.
 */
package com.garlelia.android.crew.onboarding

import app.analytics.ClientEventTracker
import android.content.Context
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import api.CrewError
import api.fromThrowable
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.WaitHelper
import com.garlelia.android.crew.auth.LoginManager
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import app.config2.AppConfig2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Observable
import io.reactivex.BackpressureStrategy
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.schedulers.Schedulers
import io.crew.android.models.appconfig.AppConfig
import io.crew.android.models.appconfig.AppConfig.Country
import app.config3.AppConfigRepository
import app.rx3.subscribeFlowable
import app.rx3.unwrapOptional
import app.onboarding2.LoginEvent
import app.util3.BackgroundRunner.runInBackground
import app.util3.ConnectivityMonitor
import app.util3.CrewHelper
import java.util.Locale
import io.reactivex.rxjava3.kotlin.addTo

/**
 * Registers itself with lifecycleOwner in init, so the owner must be usable when this is
 * constructed.
 */
class EnterPhoneNumberViewModel(
  private val application: Application,
  private val config: AppConfig2,
  private val loginManager: LoginManager,
  networkObservable: ConnectivityMonitor,
  private val appConfigRepository: AppConfigRepository,
  private val tracker: ClientEventTracker,
  private val lifecycleOwner: LifecycleOwner
) : DefaultLifecycleObserver {

  /**
   * Orders countries by their country field through compareValues, which puts null before any
   * non-null value.
   */
  private class CountryNameComparator : Comparator<Country> {
    override fun compare(left: Country, right: Country): Int {
      return compareValues(left.country, right.country)
    }
  }

  /**
   * The subclass keeps List<Country> as a runtime type, so Gson builds Country elements.
   */
  private class CountryListTypeToken : TypeToken<List<Country>>()

  private val disposables = CompositeDisposable()
  private var trackingScreen: String? = null
  private var trackingSource: String? = null
  /**
   * Set by initialize; onPause copies it into configPaused so that onResume knows whether to
   * resubscribe to config.
   */
  private var configLoaded = false
  private var configPaused = false
  /**
   * Filled in place by applyCountries, so holders of this list see each replacement.
   */
  val countries = ArrayList<Country>()
  val progressIndicator = WaitHelper()
  val networkAvailable: Observable<Boolean> = networkObservable.connected
  /**
   * A PublishRelay keeps no last value, so a subscriber gets only events accepted after it
   * subscribes.
   */
  val stateRelay: PublishRelay<LoginEvent> = PublishRelay.create()

  var selectedCountry: Country? = null
    private set

  init {
    lifecycleOwner.lifecycle.addObserver(this)

    // No one listens yet, but this fills countries.
    applyCountries(loadCountryCodes(), null)
  }

  fun initialize() {
    // The screen listens from here on: the bundled list's default country, emitted at construction before
    // anyone listened, is emitted again.
    applyCountries(loadCountryCodes(), null)
    configLoaded = true
    loadAppConfig()
  }

  override fun onDestroy(lifecycleOwner: LifecycleOwner) {
    lifecycleOwner.lifecycle.removeObserver(this)
  }

  override fun onCreate(owner: LifecycleOwner) {
    super.onCreate(owner)
  }

  override fun onStart(owner: LifecycleOwner) {
    super.onStart(owner)
  }

  override fun onPause(lifecycleOwner: LifecycleOwner) {
    configPaused = configLoaded
    // clear disposes the config subscription and any selectCountry write that has not run yet,
    // while disposables stays usable for later addTo calls.
    disposables.clear()
  }

  override fun onStop(owner: LifecycleOwner) {
    super.onStop(owner)
  }

  override fun onResume(lifecycleOwner: LifecycleOwner) {
    if (configPaused) {
      configPaused = false
      loadAppConfig()
    }
    // Sent on every resume, with null screen and source if setTrackingContext has not been called.
    tracker.trackEvent(trackingScreen, trackingSource, ClientEventCategory.LOGIN, ClientEventName.START)
    tracker.trackEvent(trackingScreen, trackingSource, ClientEventCategory.LEGACY_SCREEN, ClientEventName.LEGACY_SCREEN_LOGIN)
    tracker.trackEvent(trackingScreen, trackingSource, ClientEventCategory.LEGACY_LOGIN, ClientEventName.VIEW_PHONE)
  }

  private fun loadCountryCodes(): List<Country> {
    val json = CrewHelper.readAssetText(Application.getInstance(), "country_code.json")
    // A missing, empty or unparsable asset gives an empty list, which applyCountries ignores.
    if (TextUtils.isEmpty(json)) {
      return listOf()
    }

    return try {
      // fromJson can return null, for example for a JSON null, which also becomes an empty list.
      Gson().fromJson<List<Country>>(json, CountryListTypeToken().type) ?: listOf()
    } catch (ex: Exception) {
      listOf()
    }
  }

  private fun loadAppConfig() {
    // The repository is on RxJava 2; its relay reaches this RxJava 3 chain as a Publisher.
    Observable.fromPublisher(appConfigRepository.appConfigRelayObservable.toFlowable(BackpressureStrategy.LATEST))
            .unwrapOptional()
            .subscribeFlowable { applyCountries(it!!.allowedCountries.orEmpty(), it) }.addTo(disposables)
  }

  private fun applyCountries(countries: Collection<Country>, appConfig: AppConfig?) {
    // Nothing is cleared or emitted, so the screen keeps its last list.
    if (countries.isEmpty()) {
      return
    }
    val detectedCountryCode = detectCountryIso()

    this.countries.clear()
    this.countries.addAll(countries.sortedWith(CountryNameComparator()))
    // For example, a detected "us" matches an entry whose iso2Code is "US", because the comparison
    // ignores case.
    val defaultCountry = findDefaultCountry(detectedCountryCode, this.countries)
    stateRelay.accept(LoginEvent.CountryCodeEvent(defaultCountry, appConfig))
  }

  fun formatCountryCode(countryCode: Country): String {
    // Locale.US keeps the uppercasing fixed whatever the device locale, for example "gb" becomes
    // "GB".
    return countryCode.iso2Code.uppercase(Locale.US)
  }

  /**
   * Can return an empty string if an ISO Alpha2 cannot be detected
   */
  private fun detectCountryIso(): String {
    // The stored config code wins; next comes the network country from TelephonyManager, then the
    // default locale's country, which may be empty.
    val carrierPreferredIso = config.getCountryCode()
    if (carrierPreferredIso.isNotBlank()) {
      return carrierPreferredIso
    }

    val telephonyManager = application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    val simCardIso = telephonyManager.networkCountryIso
    return if (simCardIso.isNotBlank()) simCardIso else Locale.getDefault().country
  }

  private fun findDefaultCountry(
    fromIso: String,
    countries: List<Country>
  ): Country {
    val unknownCountry = Country.DEFAULT
    if (fromIso.isEmpty()) {
      return unknownCountry
    }

    // Entries without an iso2Code are skipped, and if codes repeat, the first entry in name order
    // wins.
    val validCountries = countries.filter { !TextUtils.isEmpty(it.iso2Code) }
    return validCountries.firstOrNull { it.iso2Code.equals(fromIso, true) } ?: unknownCountry
  }

  fun submitPhoneNumber(phoneNumber: String) {
    // Every LoginCallback path dismisses this indicator.
    progressIndicator.show()

    runInBackground {
      // The callback carries phoneNumber so that the success event can return it with the session
      // id.
      loginManager.login(LoginCallback(this, phoneNumber)) {}
    }
  }

  fun savePhoneNumber(phoneNumber: String) {
    runInBackground {
      config.setString("phoneNumber", phoneNumber)
    }
  }

  fun selectCountry(countryCode: Country) {
    // selectedCountry changes at once, while the config writes run on the io scheduler.
    selectedCountry = countryCode
    Observable.just(countryCode)
            .subscribeOn(Schedulers.io())
            .subscribe {
              config.setCountryDialCode(countryCode.dialingCode)
              config.setCountryCode(formatCountryCode(countryCode))
            }.addTo(disposables)
  }

  fun setTrackingContext(trackingScreen: String?, trackingSource: String?) {
    this.trackingScreen = trackingScreen
    this.trackingSource = trackingSource
  }

  private class LoginCallback(
    private val model: EnterPhoneNumberViewModel,
    private val phoneNumber: String
  ) : LoginManager.LoginCallback {

    override fun onFailure(error: CrewError) {
      model.progressIndicator.dismiss()
      model.stateRelay.accept(LoginEvent.LoginErrorEvent(error))
    }

    override fun onSuccess(loginSessionId: String) {
      model.progressIndicator.dismiss()
      model.stateRelay.accept(LoginEvent.LoginSuccessEvent(loginSessionId = loginSessionId, phoneNumber = phoneNumber))
    }

    /**
     * Only the error reaches the screen; the session id is not passed on.
     */
    override fun onErrorWithSession(loginSessionId: String, error: CrewError) {
      model.progressIndicator.dismiss()
      model.stateRelay.accept(LoginEvent.LoginErrorEvent(error))
    }

    override fun onMissingCredentials() {
      model.progressIndicator.dismiss()
      // Missing credentials are shown as a generic error built from an IllegalStateException.
      model.stateRelay.accept(LoginEvent.LoginErrorEvent(fromThrowable(IllegalStateException("next"))))
    }
  }
}
