/*
 * Manages voice calls through the Twilio Voice SDK and a VoIP web API. onMessage fetches
 * credentials for a user and registers them with Twilio over FCM. On success it stores the
 * registered access token and reports the device as Twilio-capable to the API. showError asks the
 * API to create a call and, using that stored token, connects with parameters parsed from the
 * response. Incoming invites held in pendingInvite are accepted by start or rejected by
 * disconnect. As the Call.Listener, it keeps the current call in step with Twilio callbacks and
 * relays state changes to the registered listeners.
 */
package app.voip

import api.CrewError
import api.successResult
import app.api.VoipApi
import app.api.VoipProvidersRequestBody
import app.config2.AppConfig2
import app.rx.addTo
import app.rx3.subscribeSingle
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.voip.VoipExceptionType
import com.google.firebase.iid.FirebaseInstanceId
import com.twilio.voice.Call
import com.twilio.voice.CallException
import com.twilio.voice.CallInvite
import com.twilio.voice.ConnectOptions
import com.twilio.voice.RegistrationException
import com.twilio.voice.RegistrationListener
import com.twilio.voice.Voice
import chat.typing.LocalStore
import io.crew.android.models.voip.VoipService
import io.crew.android.networking.error.ErrorCode
import javax.inject.Inject
import logging.Logger
import logging.LoggerProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * pendingInvite is set from outside the class; start and disconnect act on it only when it is
 * non-null, and the connect, failure and disconnect callbacks clear it.
 */
class VoipManager(private val deserializer: VoipTokenParser = VoipTokenParser(),
                  private val logger: Logger = LoggerProvider.LOGGER.get(),
                  var pendingInvite: CallInvite? = null
) : VoipCallController, Call.Listener {

    /**
     * Field-injected by the component call in init, so it is ready once construction finishes;
     * every web API request goes through it.
     */
    @Inject
    lateinit var voipWebservice: VoipApi

    /**
     * Set only when Twilio reports the call connected, and cleared on failure or disconnect, so
     * setMuted, disconnect and isConnected act on nothing outside a connected call.
     */
    private var call: Call? = null
    /**
     * Token Twilio accepted during registration; showError needs it to build ConnectOptions and
     * makes no connection while it is null.
     */
    private var accessToken: String? = null
    /**
     * Replaced rather than mutated, because += and -= on a Collection build new lists, so a loop
     * over the old value is unaffected by changes made during notification. Adding the same
     * listener twice keeps two entries, and each removal drops one.
     */
    private var listeners: Collection<VoipServiceListener> = emptySet()

    /**
     * Collects the web API subscriptions started by registration, showError and onMessage.
     */
    private val compositeDisposable = CompositeDisposable()

    init {
        Application.getInstance().component.inject(this)
    }

    private fun registerWithTwilio(
            accessToken: String,
            fcmToken: String,
            userId: String,
            deviceId: String
    ) {
        // Registration is asynchronous: only onRegistered stores the token and goes on to the
        // device update, while onError just logs.
        Voice.register(accessToken, Voice.RegistrationChannel.FCM, fcmToken, object : RegistrationListener {
            override fun onRegistered(accessToken: String, fcmToken: String) {
                logger.debug("Successfully registered access token and Firebase with Twilio")
                // Qualified so the class field, not the callback parameter of the same name, is
                // assigned.
                this@VoipManager.accessToken = accessToken
                logger.debug("Registering Twilio VoIP service with Acme API")

                // Tells the API this device supports the TWILIO service; listeners hear
                // onServiceBound only when the response carries no error details.
                voipWebservice
                        .updateDevice(userId, deviceId, VoipProvidersRequestBody(listOf(VoipService.TWILIO.name)))
                        .map { it.successResult() }
                        .subscribeSingle {
                            if (it.getErrorDetails() == null) {
                                logger.debug("Successfully registered Twilio VoIP service for user: $userId")
                                for (listener in listeners) {
                                    listener.onServiceBound(VoipService.TWILIO)
                                }
                            } else {
                                logger.error("Failed to register Twilio VoIP service for user: $userId")
                            }
                        }
                        .addTo(compositeDisposable)
            }

            override fun onError(registrationException: RegistrationException, accessToken: String, fcmToken: String) {
                logger.debug("Failed to register access token and Firebase with Twilio: $registrationException")

            }
        })
    }


    /**
     * Has no effect when no call is stored.
     */
    override fun setMuted(muted: Boolean) {
        logger.debug("Updated mute: $muted")
        call?.mute(muted)
    }

    /**
     * Requests a new outgoing call to the user in the given organization and connects to it; error
     * responses are turned into VoipException states for listeners rather than thrown.
     */
    override fun showError(toUserId: String, toOrganizationId: String) {

        val restResultCallback = object : LocalStore.RestResultCallback {
            override fun onResult(
                data: String?,
                errorDetails: CrewError?
            ) {
                if (errorDetails != null) {
                    logger.error("Failed to create VoIP call: $errorDetails")
                    for (listener in listeners) {
                        listener.onStateChanged(
                                VoipException(when(errorDetails.getCode()) {
                                    ErrorCode.INSUFFICIENT_BALANCE -> VoipExceptionType.INSUFFICIENT_BALANCE
                                    ErrorCode.MISSING_VOIP_CAPABLE_DEVICE -> VoipExceptionType.INCAPABLE_CONTACT
                                    ErrorCode.INVALID_DEVICE_ID -> VoipExceptionType.INCAPABLE_CURRENT
                                    else -> VoipExceptionType.GENERIC
                                })
                        )
                    }
                } else {
                    logger.debug("Successfully created VoIP call: $data")

                    for (listener in listeners) {
                        listener.onReleased()
                    }

                    // The response body text is parsed into the parameter map Twilio sends with
                    // the connect request.
                    val connectOptions = deserializer.parseTwilioParameters(data)
                    accessToken?.let {
                        val appContext = Application.getInstance().applicationContext

                        ConnectOptions.Builder(it)
                                .params(connectOptions)
                                .build()
                                .run {
                                    // This manager is passed as the Call.Listener, so the outcome
                                    // arrives in onConnected or onConnectFailure.
                                    Voice.connect(appContext, this, this@VoipManager)
                                }
                    }

                }
            }
        }

        logger.debug("About to create VoIP call to user: $toUserId, in org: $toOrganizationId")

        voipWebservice
                .createVoipCall(toOrganizationId, toUserId)
                .map { it.successResult() }
                .subscribeSingle {
                    // The body is read as a string; a missing body gives null data alongside
                    // whatever error details the result carries.
                    restResultCallback.onResult(
                        data = it.getData()?.string(),
                        errorDetails = it.getErrorDetails()
                    )
                }
                .addTo(compositeDisposable)

    }

    /**
     * Accepts the held invite with this manager as listener; does nothing when no invite is
     * pending.
     */
    override fun start() {
        logger.debug("Accepted incoming call")
        val appContext = Application.getInstance().applicationContext

        pendingInvite?.accept(appContext, this)
    }

    /**
     * A pending invite is rejected and a stored call is hung up; listeners are notified even if
     * neither existed.
     */
    override fun disconnect() {
        logger.debug("Disconnected call")
        val appContext = Application.getInstance().applicationContext
        pendingInvite?.reject(appContext)
        call?.disconnect()

        for (listener in listeners) {
            listener.onDisconnected()
        }
    }

    /**
     * Steps run in order: fetch credentials, parse the token, find an FCM token, then register
     * with Twilio. A null parsed token ends the flow after the fetch-success log.
     */
    override fun onMessage(userId: String, deviceId: String) {
        val restResultCallback = object : LocalStore.RestResultCallback {
            override fun onResult(
                data: String?,
                errorDetails: CrewError?
            ) {
                if (errorDetails == null) {
                    logger.debug("Successfully fetched access token from Acme API")
                    deserializer.parseAccessToken(data)?.let { accessToken ->
                        logger.debug("Successfully deserialized access token response")
                        // Fall back to the stored notification token when Firebase has none
                        var fcmToken: String? = FirebaseInstanceId.getInstance().token

                        if (fcmToken == null) {
                            fcmToken = AppConfig2.getInstance().getNotificationToken()
                        }

                        if (fcmToken == null) {
                            logger.debug("No FCM token found, unable to register with Twilio")
                            // This return is non-local from the inline let, so it leaves onResult
                            // and skips registration.
                            return
                        }

                        registerWithTwilio(accessToken, fcmToken, userId, deviceId)
                    }
                } else {
                    logger.error("Error fetching access token: $errorDetails")
                }
            }
        }

        logger.debug("About to fetch access token for user: $userId")

        voipWebservice
                .getTwilioVoipCredentials(userId)
                .map { it.successResult() }
                .subscribeSingle {
                    restResultCallback.onResult(
                        data = it.getData()?.string(),
                        errorDetails = it.getErrorDetails()
                    )
                }
                .addTo(compositeDisposable)
    }

    /**
     * Listeners receive the callbacks described above until they are removed.
     */
    override fun addCallback(voipManagerListener: VoipServiceListener) {
        listeners += voipManagerListener
    }

    override fun isConnected(): Boolean {
        // False while no call is stored, since null never equals CONNECTED.
        return call?.state == Call.State.CONNECTED
    }

    override fun removeCallback(voipManagerListener: VoipServiceListener) {
        listeners -= voipManagerListener
    }

    /**
     * Clears both call and invite so later start, disconnect and setMuted act on nothing;
     * listeners get a GENERIC error whatever the cause.
     */
    override fun onConnectFailure(call: Call, callException: CallException) {
        logger.debug("Connection failed: $callException")
        this.call = null
        pendingInvite = null

        val warningException = VoipException(VoipExceptionType.GENERIC)

        for (listener in listeners) {
            listener.onStateChanged(warningException)
        }
    }

    override fun onConnected(call: Call) {
        logger.debug("Call connected")
        // The only place the call is stored; the invite is considered consumed once connected.
        this.call = call
        pendingInvite = null

        for (listener in listeners) {
            listener.onConnected()
        }
    }

    /**
     * With or without an error, state is reset and listeners hear the same onDisconnected as after
     * a local disconnect.
     */
    override fun onDisconnected(call: Call, callException: CallException?) {
        logger.debug("Call disconnected. Optional error: $callException")
        this.call = null
        pendingInvite = null

        for (listener in listeners) {
            listener.onDisconnected()
        }
    }

    /**
     * Reconnect and ringing events are only logged; listeners are not told.
     */
    override fun onReconnected(call: Call) {
        logger.debug("Reconnected: " + call.from + " : " + call.to)
    }

    override fun onReconnecting(call: Call, callException: CallException) {
        logger.debug("Reconnecting: " + call.from + " : " + call.to)
    }

    override fun onRinging(call: Call) {
        logger.debug("Ringing: " + call.from + " : " + call.to)
    }
}
