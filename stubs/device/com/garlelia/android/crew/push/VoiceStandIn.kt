package com.garlelia.android.crew.push

import android.content.Context
import com.twilio.voice.MessageListener
import com.twilio.voice.Voice
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * STAND-IN (GUIDE §6) for the device side of Twilio Voice: its native library cannot load on the
 * test JVM. Every push passes through Voice.handleMessage first; with this shadow it answers as
 * the library does for a push that is no call message: false, no listener call.
 */
@Implements(Voice::class)
class VoiceStandIn {
    companion object {
        @JvmStatic @Implementation
        fun handleMessage(context: Context, data: Map<String, String>, listener: MessageListener): Boolean = false
    }
}
