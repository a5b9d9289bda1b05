/*
 * Keeps app settings and session state in Android SharedPreferences and read-only values loaded
 * from a raw properties resource, behind a singleton that createInstance builds and getInstance
 * returns. Most keys live in the default preferences file. Calendar filters, dark mode and the
 * device id each use their own named file, so clearAll leaves dark mode and the device id in
 * place. Construction runs restoreScope first, then NetworkPreferences, which can throw, then the
 * properties load. Some writes use commit (synchronous) and the rest use apply. ScopeTracker
 * caches the user and scope on top of these methods, and clearAll writes back through it.
 */
package app.config2

import com.garlelia.android.crew.R
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Log
import app.buildinfo.BuildInfo
import app.model.User
import app.org.Organization
import app.scope.CrewScope
import app.scope.ScopeKey
import app.scope.scope
import app.scope.scopeKey
import app.scope.toJsonTree
import com.google.gson.Gson
import java.io.InputStream
import java.util.Properties
import java.util.UUID

class AppConfig2 private constructor(private val context: Context) {

    /**
     * The JvmName gives this getter the JVM name scopeTracker(), so it does not clash with the
     * explicit getScopeTracker() below. The tracker gets `this` before the init block runs, and
     * its constructor only stores the reference.
     */
    @get:JvmName("scopeTracker")
    val scopeTracker: ScopeTracker = ScopeTracker(this)
    /**
     * Filled once in init from R.raw.crew. If that load fails, it stays empty and getProperty
     * returns null.
     */
    private val properties = Properties()
    /**
     * Renamed for the same reason as scopeTracker, because getNetworkPreferences() is also
     * declared explicitly.
     */
    @get:JvmName("networkPreferences")
    val networkPreferences: NetworkPreferences
    private var initialized: Boolean = false

    /**
     * Reads a legacy organization entry. Returns null when the key is missing or empty, and also
     * when parsing throws, since any exception is swallowed.
     */
    @Synchronized
    private fun loadUserOrganization(): Organization? {
        val userOrganizationJson = getDefaultPreferences().getString(USER_ORGANIZATION_KEY, null)
        if (!TextUtils.isEmpty(userOrganizationJson)) {
            try {
                return json.fromJson(
                    userOrganizationJson,
                    Organization::class.java
                )
            } catch (e: Exception) {
                return null
            }
        }
        return null
    }

    /**
     * restoreScope must run before anything reads the scope. A failed resource load is only
     * logged, but an exception from the NetworkPreferences constructor aborts the whole
     * construction.
     */
    init {
        restoreScope()
        val resources = context.resources
        networkPreferences = NetworkPreferences(context)

        var stream: InputStream? = null
        try {
            stream = resources.openRawResource(R.raw.crew)
            properties.load(stream)
        } catch (e: Exception) {
            Log.e("Config", "Couldn't load resources", e)
        } finally {
            // The stream is closed even after a failed load, and errors on close are ignored.
            if (stream != null) {
                try {
                    stream.close()
                } catch (e: Exception) {
                    // nothing to do
                }
            }
        }
    }


    fun getNetworkPreferences(): NetworkPreferences {
        return networkPreferences
    }

    fun getScopeTracker(): ScopeTracker {
        return scopeTracker
    }

    fun getNotificationToken(): String? {
        return getString(NOTIFICATION_TOKEN_KEY)
    }

    /**
     * Works on the singleton rather than on `this`. The first call creates "android-" plus a
     * random UUID and saves it with apply, and later calls return the stored value.
     */
    fun getDeviceId(): String {
        val config = getInstance()
        var id = config.getStoredDeviceId()
        if (TextUtils.isEmpty(id)) {
            id = "android-" + UUID.randomUUID()
            config.setDeviceId(id)
        }
        return id
    }

    fun getStoredDeviceId(): String {
        return getDevicePreferences().getString(DEVICE_ID_KEY, "")!!
    }


    //PROPERTIES
    fun getProperty(propertyName: String): String? {
        return properties.getProperty(propertyName)
    }

    /**
     * Throws IllegalStateException when the properties file lacks the key, for example after a
     * failed load in init.
     */
    fun getGooglePlaceApiKey(): String {
        return getProperty(GOOGLE_PLACES_KEY)
            ?: throw IllegalStateException("couldn't get property: $GOOGLE_PLACES_KEY")
    }


    private fun getCalendarFilterPreferences(): SharedPreferences {
        return context.getSharedPreferences(FILTER_PREFERENCES, Context.MODE_PRIVATE)
    }

    private fun getDefaultPreferences(): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    /**
     * A separate file from the default preferences, so clearAll does not reset dark mode.
     */
    private fun getDarkModePreferences(): SharedPreferences {
        return context.getSharedPreferences(DARK_MODE, Context.MODE_PRIVATE)
    }

    /**
     * The device id lives here, outside the default file that clearAll wipes.
     */
    private fun getDevicePreferences(): SharedPreferences {
        return context.getSharedPreferences(DEVICE_PREFERENCES, Context.MODE_PRIVATE)
    }

    fun setNotificationToken(token: String?) {
        setString(NOTIFICATION_TOKEN_KEY, token)
    }

    fun clearAdContentId() {
        removePreference(CONTENT_ID_KEY, false)
    }

    fun setAdContentId(adContentId: String) {
        setString(CONTENT_ID_KEY, adContentId)
    }

    fun getAdContentId(): String? {
        return getString(CONTENT_ID_KEY)
    }

    val isInitialized: Boolean
        get() = initialized

    val invitedNumbers: String?
        get() = getString(INVITED_NUMBERS)

    fun clearInvitedNumbers() {
        removePreference(INVITED_NUMBERS, false)
    }

    fun setInvitedNumbers(json: String) {
        setString(INVITED_NUMBERS, json)
    }

    fun getLastReceivedTimestamp(): Long {
        return getLong(LAST_RECEIVED_KEY)
    }

    fun setLastReceivedTimestamp(timeStamp: Long) {
        setLong(LAST_RECEIVED_KEY, timeStamp)
    }

    /**
     * Returns -1 when no mode has been saved.
     */
    fun getDarkMode(): Int {
        return getDarkModePreferences().getInt(DARK_MODE_KEY, -1)
    }

    fun setDarkMode(mode: Int) {
        val prefs = getDarkModePreferences()
        val editor = prefs.edit()
        editor.putInt(DARK_MODE_KEY, mode)
        // Saved with commit, so the write is on disk before this returns.
        editor.commit()
    }

    /**
     * Returns the two-letter country code of the saved country, or the default country's code if
     * we don't have one saved
     */
    fun getCountryCode(): String {
        // A missing or empty value falls back to DEFAULT_COUNTRY_CODE. For example, after clearAll
        // this returns "US".
        var cc = getString(CURRENT_COUNTRY_CODE)
        if (TextUtils.isEmpty(cc)){
            cc = DEFAULT_COUNTRY_CODE
        }
        return cc!!
    }

    fun setCountryCode(countryCode: String): Unit =
            setString(CURRENT_COUNTRY_CODE, countryCode)

    fun getCountryDialCode(): String? {
        var code = getString(CURRENT_COUNTRY_DIAL_CODE)
        // Same fallback as getCountryCode, using DEFAULT_COUNTRY_DIAL_CODE, so an unset value
        // returns "1".
        if (TextUtils.isEmpty(code)){
            code = DEFAULT_COUNTRY_DIAL_CODE
        }
        return code
    }

    fun setCountryDialCode(countryDialCode: String): Unit =
            setString(CURRENT_COUNTRY_DIAL_CODE, countryDialCode)

    fun shouldShowTimeOffZeroState(organizationId: String): Boolean {
        // Keyed per organization by appending the id to the constant. Defaults to true until set
        // to false for that id.
        return getBoolean(Companion.SHOULD_SHOW_TIME_OFF_ZERO_STATE + organizationId, true)
    }

    fun setShouldShowTimeOffZeroState(organizationId: String, value: Boolean) {
        setBoolean(Companion.SHOULD_SHOW_TIME_OFF_ZERO_STATE + organizationId, value)
    }

    fun setHelpContent(helpContentJson: String) {
        setString(HELP_CONTENT_KEY, helpContentJson)
    }

    fun getHelpContent(): String? {
        return getString(HELP_CONTENT_KEY)
    }

    fun setAppConfig(appConfigJson: String) {
        setString(APP_CONFIG_KEY, appConfigJson)
    }

    fun getAppConfig(): String? {
        return getString(APP_CONFIG_KEY)
    }

    // Migrates a stored user organization into the current scope
    private fun restoreScope() {
        // The legacy organization becomes an OrganizationScope key, saved with commit before the
        // legacy entry is removed. This overwrites any existing current scope. If the id is null
        // or empty, the legacy entry is left as it is.
        val userOrganization = loadUserOrganization()
        if (userOrganization != null) {
            val organizationId = userOrganization.id
            if (!organizationId.isNullOrEmpty()) {
                val scopeKey = CrewScope.OrganizationScope(organizationId).scopeKey
                val organizationJson = scopeKey.toJsonTree().toString()
                saveStringNow(SCOPE_KEY, organizationJson)
                clearUserOrganization()
            }
        }
    }

    /**
     * Stored in the device file with apply.
     */
    private fun setDeviceId(id: String) {
        val prefs = getDevicePreferences()
        val editor = prefs.edit()
        editor.putString(DEVICE_ID_KEY, id)
        editor.apply()
    }

    private fun clearUserOrganization() {
        removePreference(USER_ORGANIZATION_KEY, true)
    }

    /**
     * Sets the user.
     * @param user to set, or null to remove
     */
    fun setUser(user: User?) {
        // Null removes the user with a commit. A non-null user is written as JSON with apply.
        if (user == null) {
            removePreference(USER_JSON_KEY, true)
        } else {
            val userJson = json.toJson(user)
            setString(USER_JSON_KEY, userJson)
        }
    }

    fun getUser(): User? {
        // An unparseable value is logged and treated as no user.
        val userJson = getDefaultPreferences().getString(USER_JSON_KEY, null)
        if (userJson != null) {
            try {
                return json.fromJson(userJson, User::class.java)
            } catch (e: Exception){
                Log.e("Config", "unable to decode user JSON from prefs", e)
                return null
            }
        }
        return null
    }

    /**
     * Sets the current scope. If null, the current scope is effectively removed.
     *
     * @param scope the scope to set
     */
    fun setCurrentScope(scope: CrewScope?) {
        // A null scope, or a scope whose scopeKey is null, removes the entry. Either branch
        // commits synchronously.
        val scopeKey = scope?.scopeKey
        if (scopeKey == null) {
            removePreference(SCOPE_KEY, true)
        } else {
            val scopeJson = scopeKey.toJsonTree().toString()
            saveStringNow(SCOPE_KEY, scopeJson)
        }
    }

    /**
     * Returns the current scope.
     *
     * @return the scope or null
     */
    fun getCurrentScope(): CrewScope? {
        // Unlike getUser, this has no try/catch, so a Gson parse exception propagates to the
        // caller, including ScopeTracker.getScope.
        val scopeJson = getString(SCOPE_KEY) ?: return null
        val scopeKey = json.fromJson(scopeJson, ScopeKey::class.java)
        return scopeKey.scope
    }


    val phoneNumber: String?
        get() = getString(PHONE_NUMBER_KEY)

    fun setCredentialId(credentialId: String) {
        setString(CREDENTIAL_ID_KEY, credentialId)
    }

    fun getCredentialId(): String? {
        return getString(CREDENTIAL_ID_KEY)
    }

    fun setNeedsToPerformClear(value: Boolean) {
        // Committed immediately, unlike the apply-based setBoolean.
        saveBooleanNow(NEED_TO_PERFORM_CLEAR_KEY, value)
    }

    @get:JvmName("shouldPerformClear")
    val shouldPerformClear: Boolean
        get() = getBoolean(NEED_TO_PERFORM_CLEAR_KEY, false)

    fun setNeedsToShowClearDialog(value: Boolean) {
        saveBooleanNow(NEED_TO_SHOW_DIALOG_KEY, value)
    }

    fun getFetchCalendarStart(orgId: String): Long {
        val prefs = getCalendarFilterPreferences()
        // Keyed per organization by appending orgId. Returns -1 when unset, and after
        // clearCalendarFilters.
        return prefs.getLong(CALENDAR_FETCH_START_KEY + orgId, -1)
    }

    fun setFetchCalendarStart(timeStamp: Long, orgId: String) {
        val prefs = getCalendarFilterPreferences()
        val editor = prefs.edit()
        editor.putLong(CALENDAR_FETCH_START_KEY + orgId, timeStamp)
        editor.apply()
    }

    fun getFetchCalendarEnd(orgId: String): Long {
        val prefs = getCalendarFilterPreferences()
        return prefs.getLong(CALENDAR_FETCH_END_KEY + orgId, -1)
    }

    fun setFetchCalendarEnd(timeStamp: Long, orgId: String) {
        val prefs = getCalendarFilterPreferences()
        val editor = prefs.edit()
        editor.putLong(CALENDAR_FETCH_END_KEY + orgId, timeStamp)
        editor.apply()
    }

    /**
     * Removes a preference. Only a synchronous commit reports its result; otherwise false is returned.
     */
    fun removePreference(name: String, shouldCommit: Boolean) : Boolean {
        val prefs = getDefaultPreferences()
        val editor = prefs.edit()
        editor.remove(name)
        if (shouldCommit) {
            return editor.commit()
        }
        editor.apply()
        return false
    }


    /**
     * Wipes the whole filter file, including the per-organization fetch start and end values.
     */
    fun clearCalendarFilters() {
        val prefs = getCalendarFilterPreferences()
        val editor = prefs.edit()
        editor.clear()
        editor.apply()
    }

    fun resetCalendarQueries() {
        // The oldest-query entry lives in the default file, so it is removed separately from the
        // filter file.
        removePreference(OLDEST_QUERY_KEY, false)
        clearCalendarFilters()
    }

    /**
     * Clears the default file with commit, then routes the user and scope through ScopeTracker so
     * its in-memory cache is reset and its listeners are refreshed. The dark mode, device and
     * network preference files are untouched.
     */
    fun clearAll() {
        val prefs = getDefaultPreferences()
        val editor = prefs.edit()
        editor.clear()
        editor.commit()
        scopeTracker.setUser(null)
        scopeTracker.setScope(null)
        clearCalendarFilters()
    }

    /**
     * This helper and saveStringNow commit synchronously, for values that must be on disk before
     * the caller continues.
     */
    private fun saveBooleanNow(key: String, value: Boolean) {
        val prefs = getDefaultPreferences()
        val editor = prefs.edit()
        editor.putBoolean(key, value)
        editor.commit()
    }

    private fun saveStringNow(key: String, value: String?) {
        val prefs = getDefaultPreferences()
        val editor = prefs.edit()
        editor.putString(key, value)
        editor.commit()
    }

    /**
     * This helper and the setBoolean/setLong ones use apply. Later reads in this process still see
     * the new value at once.
     */
    fun setString(name: String, value: String?) {
        val prefs = getDefaultPreferences()
        val editor = prefs.edit()
        editor.putString(name, value)
        editor.apply()
    }


    fun setBoolean(name: String, value: Boolean) {
        val prefs = getDefaultPreferences()
        val editor = prefs.edit()
        editor.putBoolean(name, value)
        editor.apply()
    }

    fun setLong(name: String, value: Long) {
        val prefs = getDefaultPreferences()
        val editor = prefs.edit()
        editor.putLong(name, value)
        editor.apply()
    }

    fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
        val prefs = getDefaultPreferences()
        return prefs.getBoolean(key, defaultValue)
    }

    fun getString(name: String): String? {
        val prefs = getDefaultPreferences()
        return prefs.getString(name, null)
    }

    fun getLong(name: String): Long {
        val prefs = getDefaultPreferences()
        // Returns -1 for a missing key.
        return prefs.getLong(name, -1)
    }

    fun setInitialized(initialized: Boolean) {
        this.initialized = initialized
    }

    @Synchronized
    fun clearWithTimestamp(timestamp: Long) {
        // Captures everything to keep before clearAll wipes the default file.
        val user = getUser()
        val currentScope = getCurrentScope()
        val credentialId = getCredentialId()
        val savedPhoneNumber = getString(PHONE_NUMBER_KEY)
        clearAll()
        // The user is restored only when a non-empty credential id was saved alongside it. The
        // restore goes straight to preferences, and ScopeTracker reloads it lazily because
        // clearAll left its cached user null.
        if (credentialId != null && !credentialId.isEmpty() && user != null) {
            setString(USER_JSON_KEY, json.toJson(user))
            setCredentialId(credentialId)
        }
        // Always restored. A null scope simply stays removed, and ScopeTracker picks up a restored
        // scope on its next getScope.
        setCurrentScope(currentScope)
        // The soft and hard clear timestamps both receive the same value.
        setLong(SOFT_CLEAR_CACHE_TIMESTAMP_KEY, timestamp)
        setLong(HARD_CLEAR_CACHE_TIMESTAMP_KEY, timestamp)
        setString(PHONE_NUMBER_KEY, savedPhoneNumber)
    }

    companion object {
        private const val SCOPE_KEY = "currentScope"
        private const val NEED_TO_PERFORM_CLEAR_KEY = "needsToPerformClear"
        private const val NEED_TO_SHOW_DIALOG_KEY = "needsToShowClearDialog"
        private const val DARK_MODE = "dark_mode"
        private const val DARK_MODE_KEY = "dark_mode"
        private const val FILTER_PREFERENCES = "preferred_calendar_filters"
        private const val USER_JSON_KEY = "userJson"
        private const val OLDEST_QUERY_KEY = "oldestQueryForAllCalendarDataMap"
        private const val USER_ORGANIZATION_KEY = "userOrganization"
        private const val HARD_CLEAR_CACHE_TIMESTAMP_KEY = "hardClearCacheTimestamp"
        private const val SOFT_CLEAR_CACHE_TIMESTAMP_KEY = "softClearCacheTimestamp"
        private const val PHONE_NUMBER_KEY = "phoneNumber"
        private const val CALENDAR_FETCH_START_KEY = "fetchCalendarStart"
        private const val CALENDAR_FETCH_END_KEY = "fetchCalendarEnd"
        private const val CREDENTIAL_ID_KEY = "credentialId"
        private const val CURRENT_COUNTRY_CODE = "CURRENT_COUNTRY_CODE"
        private const val CURRENT_COUNTRY_DIAL_CODE = "CURRENT_COUNTRY_DIAL_CODE"
        private const val DEFAULT_COUNTRY_CODE = "US"
        private const val DEFAULT_COUNTRY_DIAL_CODE = "1"
        private const val LAST_RECEIVED_KEY = "KEY_LAST_RECEIVED_TIME_STAMP"
        private const val INVITED_NUMBERS = "invitedNumbers"
        private const val CONTENT_ID_KEY = "adContentId"
        private const val HELP_CONTENT_KEY = "helpContent"
        private const val APP_CONFIG_KEY = "appConfig"
        private const val NOTIFICATION_TOKEN_KEY = "notificationToken"
        private const val DEVICE_ID_KEY = "deviceId"
        private const val SHOULD_SHOW_TIME_OFF_ZERO_STATE = "shoudlShowTimeOffZeroState"
        private const val DEVICE_PREFERENCES = "device"
        private const val GOOGLE_PLACES_KEY = "googlePlaceApi"

        /**
         * Volatile so that a reference set in createInstance is visible to every thread.
         */
        @Volatile
        private var instance: AppConfig2? = null

        /**
         * One Gson instance is shared by all JSON reads and writes in this class.
         */
        private val json = Gson()

        @JvmStatic
        @Synchronized
        fun getInstance(): AppConfig2 {
            val h = instance
            // Fails with IllegalStateException when no instance exists, except under Robolectric,
            // where the !! below then throws instead.
            check(h != null || BuildInfo.isRobolectric())
            return h!!
        }

        @JvmStatic
        @Synchronized
        fun createInstance(applicationContext: Context): AppConfig2 {
            // Each call builds a new instance and replaces the previous one.
            val h = AppConfig2(applicationContext)
            instance = h
            return h
        }
    }
}
