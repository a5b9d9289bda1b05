package com.garlelia.android.crew.push

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.twilio.voice.Call
import com.twilio.voice.CallInvite
import com.twilio.voice.ConnectOptions
import com.twilio.voice.MessageListener
import com.twilio.voice.RegistrationListener
import com.twilio.voice.Voice
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * STAND-IN (GUIDE §6) for the device side of Twilio Voice: its native library cannot load on the
 * test JVM. Every push passes through Voice.handleMessage first; with this shadow it answers as
 * the library does: a call message (twi_message_type twilio.voice.call) becomes the library's CallInvite, handed to
 * the listener's onCallInvite on the caller's looper (else the main one), and true; a push that is no call message:
 * false, no listener call. A registration
 * (the backend's access token with the device's push token) is accepted, as Twilio accepts a valid
 * one; a call placed (Voice.connect) is kept in [connected], its token and the backend's parameters,
 * and no call is set up (no callee's device answers here).
 */
@Implements(Voice::class)
class VoiceStandIn {
    companion object {
        val connected = mutableListOf<ConnectOptions>()

        @JvmStatic @Implementation
        fun handleMessage(context: Context, data: Map<String, String>, listener: MessageListener): Boolean {
            if (data["twi_message_type"] != "twilio.voice.call") return false
            val invite = CallInvite::class.java.getDeclaredMethod("create", Map::class.java).apply { isAccessible = true }.invoke(null, data) as CallInvite
            Handler(Looper.myLooper() ?: Looper.getMainLooper()).post { listener.onCallInvite(invite) }
            return true
        }

        @JvmStatic @Implementation
        fun register(accessToken: String, channel: Voice.RegistrationChannel, fcmToken: String, listener: RegistrationListener) =
            listener.onRegistered(accessToken, fcmToken)

        @JvmStatic @Implementation
        fun connect(context: Context, options: ConnectOptions, listener: Call.Listener): Call? {
            connected += options
            return null
        }
    }
}

/**
 * STAND-IN for the calling library's CallInvite (its native part cannot load here either): an accepted invite
 * connects, as the library's does once the caller's side is reached; the listener hears onConnected on the main looper.
 * Each accepted call is kept in [accepted].
 */
@Implements(CallInvite::class)
class CallInviteStandIn {
    companion object { val accepted = mutableListOf<Call>() }
    @RealObject lateinit var invite: CallInvite

    @Implementation
    fun accept(context: Context, listener: Call.Listener): Call =
        Call::class.java.getDeclaredConstructor(Context::class.java, CallInvite::class.java, Call.Listener::class.java)
            .apply { isAccessible = true }.newInstance(context, invite, listener)
            .also { accepted += it; Handler(Looper.getMainLooper()).post { listener.onConnected(it) } }
}

/**
 * STAND-IN for the calling library's Call: its own code keeps the call's mute state (mute records it, isMuted reports
 * it); only its native part, which would switch the microphone's audio track and cannot load here, does nothing.
 */
@Implements(Call::class)
class CallStandIn {
    @Implementation
    protected fun nativeMute(nativeCallDelegate: Long, muted: Boolean) {}
}
