/*
 * Drives one VoIP call screen: start() registers with the call controller and the user cache and
 * branches on the requested action, and end() tears all of that down. Controller callbacks move
 * the screen between incoming, calling, connected and error states by replacing viewState.viewData
 * with modified copies. A java.util.Timer ticks the elapsed-time label while connected and also
 * delays closing the screen after a disconnect. Ringtone, vibration and a ToneGenerator are
 * started and stopped across these transitions, and toneActive makes sure the tone generator is
 * released at most once.
 */
package app.voip

import android.content.res.Resources
import android.media.AudioManager
import android.media.Ringtone
import android.media.ToneGenerator
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.coworkers2.DeliveryExceptionScreen
import app.listdiff.Payload
import app.listdiff.ObservableStore
import app.model.User
import app.model.fullNameOrEmpty
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.permissions.PermissionType
import com.garlelia.android.crew.voip.VoipCallAction
import com.garlelia.android.crew.voip.VoipExceptionType
import io.crew.android.models.voip.VoipService
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import permissions.PermissionRequester

class VoipCallPresenter(
  val viewState: VoipCallViewState = VoipCallViewState(),
  private val action: VoipCallAction?,
  private val voipManager: VoipCallController,
  private val contactUserId: String,
  private val peerUserId: String?,
  private val ringtone: Ringtone,
  private val vibrator: Vibrator,
  private val permissionPrompter: PermissionRequester,
  private val resources: Resources,
  private val handler: Handler = Handler(Looper.getMainLooper()),
  private val errorDialog: AlertDialog,
  private val screen: DeliveryExceptionScreen,
) : VoipServiceListener {

  init {
    // Injection runs during construction, so usersCache is set before start() can observe it.
    Application.getInstance().component.inject(this)
  }

  @Inject
  lateinit var usersCache: ObservableStore<User>

  /**
   * Incremented after each tick is shown, so the first label reads 00:00:00.
   */
  private var elapsedSeconds = 0L

  /**
   * Shared by the elapsed ticker and the delayed finish in onDisconnected, so one cancel stops
   * both.
   */
  private var timer = Timer()

  /**
   * A cancelled java.util.Timer cannot schedule again, so it is replaced. Cancelling also drops
   * the pending screen.finishActivity() from onDisconnected.
   */
  private fun resetTimer() {
    timer.cancel()
    timer = Timer()
  }

  private fun startElapsedTimer() {
    val task = object : TimerTask() {
      override fun run() {
        // TimerTask runs on the timer's own thread; posting moves the view-state update and the
        // counter increment onto the handler's looper.
        handler.post {
          viewState.viewData = viewState.viewData.copy(
            statusText = formatElapsed()
          )
          elapsedSeconds++
        }
      }
    }
    // Runs immediately and then every 1000 ms until resetTimer cancels the timer.
    timer.scheduleAtFixedRate(task, 0L, 1000) // 1s
  }

  /**
   * Created with the presenter and released in onStateChanged or end; after release it is not
   * recreated.
   */
  private val toneGenerator = ToneGenerator(AudioManager.STREAM_RING, 100)

  /**
   * Set by start() and cleared at the one place the tone generator is released, so end() after
   * onStateChanged skips a second release.
   */
  private var toneActive = false

  private fun playRingtone() {
    // Avoids restarting the ringtone when showIncomingCall runs again while it is still playing.
    if (!ringtone.isPlaying) {
      ringtone.play()
    }
  }

  private fun vibrate() {
    if (!vibrator.hasVibrator()) {
      return
    }
    // wait 800ms, vibrate 200ms, repeat
    vibrator.vibrate(longArrayOf(800, 200), 0)
  }

  /**
   * Adds the elapsed time to today's midnight and prints the clock time. For example, 75 seconds
   * prints 00:01:15. HH wraps, so 86400 seconds prints 00:00:00 again.
   */
  private fun formatElapsed(): String {
    val elapsed = elapsedSeconds
    val millis = TimeUnit.SECONDS.toMillis(elapsed)
    val date = DateTime.now().withTimeAtStartOfDay().plus(millis)
    return DateTimeFormat.forPattern("HH:mm:ss")
      .print(date)
  }

  /**
   * Any change in the users cache re-reads the contact, so the name appears once the user loads.
   */
  private val stateObserver = Observer<Payload<User>> {
    refreshRemoteUser()
  }

  private fun refreshRemoteUser() {
    // If the contact is not cached, both nameText and user become null.
    val contactUser = usersCache[contactUserId]
    viewState.viewData = viewState.viewData.copy(
      nameText = contactUser?.fullNameOrEmpty,
      user = contactUser,
    )
  }

  /**
   * Shows the connected layout: mute is enabled, accept is hidden, and the elapsed label starts
   * ticking.
   */
  override fun onConnected() {
    if (isConnected()) {
      toneGenerator.startTone(24, -1)
    }
    ringtone.stop()
    vibrator.cancel()
    startElapsedTimer()
    viewState.viewData = viewState.viewData.copy(
      avatarAvailable = true,
      statusText = formatElapsed(),
      muteAvailable = true,
      acceptAvailable = false
    )
  }

  override fun onDisconnected() {
    ringtone.stop()
    vibrator.cancel()
    if (isConnected()) {
      toneGenerator.startTone(42)
    }
    // Closes the screen 1.5 s later. The task runs on the timer thread, and resetTimer cancels it
    // if it is still pending.
    timer.schedule(object : TimerTask() {
      override fun run() {
        screen.finishActivity()
      }
    }, 1500)
  }

  /**
   * Returns to the outgoing "calling" layout with the avatar, mute and accept controls hidden.
   */
  override fun onReleased() {
    viewState.viewData = viewState.viewData.copy(
      avatarAvailable = false,
      statusText = resources.getString(R.string.label_calling),
      muteAvailable = false,
      acceptAvailable = false
    )
  }

  override fun onServiceBound(voipService: VoipService) {
  }

  override fun onStateChanged(exception: VoipException) {
    ringtone.stop()
    vibrator.cancel()
    // Mirrors the teardown in end(), so the error dialog appears with audio stopped and no timer
    // tasks pending.
    if (toneActive) {
      toneActive = false
      toneGenerator.stopTone()
      toneGenerator.release()
    }
    resetTimer()
    // The when is exhaustive over the VoipExceptionType values, so every type maps to one message
    // string.
    val messageTextResIds = when (exception.type) {
      VoipExceptionType.GENERIC -> R.string.notice_voip_generic
      VoipExceptionType.INCAPABLE_CONTACT -> R.string.notice_voip_incapable_contact
      VoipExceptionType.INCAPABLE_CURRENT -> R.string.notice_voip_incapable_current
      VoipExceptionType.INSUFFICIENT_BALANCE -> R.string.notice_voip_insufficient_balance
    }
    val messageText = resources.getString(messageTextResIds)
    errorDialog.setMessage(messageText)
    errorDialog.show()
  }

  private fun isConnected(): Boolean {
    return toneActive
  }

  /**
   * Must be paired with end(), because the cache observer is registered with observeForever and
   * only end() removes it.
   */
  fun start() {
    toneActive = true
    usersCache.observe().observeForever(stateObserver)
    voipManager.addCallback(this)
    when (action) {
      VoipCallAction.SEND_CALL -> {
        // This return comes after the observer and callback are registered, so end() is still
        // needed to undo them.
        if (peerUserId == null) return
        // On grant or when permission is unavailable, showError is called with both user ids; a
        // denial disconnects.
        permissionPrompter.requestPermissions(
          PermissionType.RECORD_AUDIO,
          object : PermissionRequester.RequestCallback() {
            override fun onAllGranted() {
              voipManager.showError(contactUserId, peerUserId)
            }

            override fun onDenied() {
              voipManager.disconnect()
            }

            override fun onUnavailable() {
              voipManager.showError(contactUserId, peerUserId)
            }

            override fun onDeniedPermanently() {
              voipManager.disconnect()
            }
          }
        )
      }
      // Needs no permission; it only rings, vibrates and shows the accept button.
      VoipCallAction.RECEIVE_CALL -> showIncomingCall()
      VoipCallAction.ACCEPT_CALL -> {
        // The controller starts the call only when audio permission is granted or unavailable; any
        // denial disconnects.
        permissionPrompter.requestPermissions(
          PermissionType.RECORD_AUDIO,
          object : PermissionRequester.RequestCallback() {
            override fun onAllGranted() {
              voipManager.start()
            }

            override fun onDenied() {
              voipManager.disconnect()
            }

            override fun onUnavailable() {
              voipManager.start()
            }

            override fun onDeniedPermanently() {
              voipManager.disconnect()
            }
          }
        )
      }
      VoipCallAction.DECLINE_CALL -> voipManager.disconnect()
      null -> {}
    }
  }

  /**
   * Cancelling the timer here also drops a finish still pending from onDisconnected. disconnect()
   * runs before removeCallback, while this presenter is still registered.
   */
  fun end() {
    ringtone.stop()
    vibrator.cancel()
    usersCache.observe().removeObserver(stateObserver)
    if (toneActive) {
      toneActive = false
      toneGenerator.stopTone()
      toneGenerator.release()
    }
    resetTimer()
    voipManager.disconnect()
    voipManager.removeCallback(this)
  }

  /**
   * Uses the same permission handling as ACCEPT_CALL, so it can be called again after the user
   * acts.
   */
  fun requestAudioPermission() {
    permissionPrompter.requestPermissions(
      PermissionType.RECORD_AUDIO,
      object : PermissionRequester.RequestCallback() {
        override fun onAllGranted() {
          voipManager.start()
        }

        override fun onDenied() {
          voipManager.disconnect()
        }

        override fun onUnavailable() {
          voipManager.start()
        }

        override fun onDeniedPermanently() {
          voipManager.disconnect()
        }
      }
    )
  }

  fun showIncomingCall() {
    playRingtone()
    vibrate()
    viewState.viewData = viewState.viewData.copy(
      avatarAvailable = true,
      statusText = resources.getString(R.string.label_incoming_call),
      muteAvailable = false,
      acceptAvailable = true
    )
  }

  fun hangUp() {
    voipManager.disconnect()
  }

  /**
   * From the default labels, the first toggle takes the else branch: it sets label_unmute with the
   * mic icon and calls setMuted(true).
   */
  fun toggleMute() {
    val muteIcon: Int
    val muteText: Int
    val mute: Boolean
    // The result follows the current labels. Unmute labels give unmuted labels and
    // setMuted(false); otherwise muted labels and setMuted(true).
    if (viewState.viewData.muteText == R.string.label_unmute) {
      muteIcon = R.string.material_icon_mic_off
      muteText = R.string.label_mute
      mute = false
    } else {
      muteIcon = R.string.material_icon_mic
      muteText = R.string.label_unmute
      mute = true
    }
    viewState.viewData = viewState.viewData.copy(
      muteIcon = muteIcon,
      muteText = muteText
    )
    voipManager.setMuted(mute)
  }
}
