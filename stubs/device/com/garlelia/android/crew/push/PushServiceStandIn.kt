package com.garlelia.android.crew.push

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.config2.AppConfig2
import com.google.firebase.messaging.RemoteMessage
import org.robolectric.Robolectric
import java.util.UUID
import java.util.concurrent.atomic.AtomicReference

/**
 * STAND-IN (GUIDE §6) for the device's push service (Firebase Cloud Messaging, which needs Google's services and a
 * Firebase project): as on a new install, it hands the app's PushListenerService a token once (onNewToken), then hands
 * it each push the backend keeps for that token (onMessageReceived), on its own worker thread; the service is made on
 * the main thread, as a device makes it. Google issues the token a while after install; here it is handed once the
 * person has signed in, the first moment the app's onNewToken can register the device (it registers none without a session).
 */
object PushServiceStandIn {
    @Volatile private var current: Thread? = null

    /** Starts the push service of the app just created (an earlier app's stops); [next] is the next push sent to a token, null while none comes. */
    fun start(next: (token: String) -> Map<String, String>?) {
        current = Thread({
            val token = "push-" + UUID.randomUUID()
            while (running() && AppConfig2.getInstance().scopeTracker.getUser() == null) Thread.sleep(50)
            val service = AtomicReference<PushListenerService>()
            Handler(Looper.getMainLooper()).post { service.set(Robolectric.buildService(PushListenerService::class.java).create().get()) }
            while (running() && service.get() == null) Thread.sleep(20)
            if (running()) service.get().onNewToken(token)
            while (running()) {
                val data = next(token) ?: continue
                service.get().onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (key, value) -> putString(key, value) } }))
            }
        }, "push-service").apply { isDaemon = true }
        current!!.start() // started once it is the current one: it checks that it still is
    }

    private fun running() = Thread.currentThread() == current
}
