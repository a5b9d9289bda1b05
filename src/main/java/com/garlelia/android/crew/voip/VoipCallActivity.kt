package com.garlelia.android.crew.voip

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.base.PermissionActivity
import app.databinding.AvatarActionBinding
import app.voip.EmptyCallState
import app.voip.VoipCallController
import app.voip.VoipCallPresenter
import com.garlelia.android.crew.R

/**
 * Activity for a call, either inbound or outbound.
 */
class VoipCallActivity : PermissionActivity() {
    //region Properties
    private var callController: VoipCallPresenter? = null
    private val callSession: VoipCallController = EmptyCallState.INSTANCE.empty
    private var notificationId: Int? = null
    //endregion

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Update the window flags: show over the lock screen, turn the screen on and keep it on
        window.addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                .or(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
                .or(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        )

        val binding = DataBindingUtil.setContentView<AvatarActionBinding>(this, R.layout.voip_call)

        // -1 means there is no notification to cancel. It matches what buildExtras writes for a
        // null id.
        notificationId = intent?.getIntExtra("notificationId", -1)
        val calledUserId = intent?.getStringExtra("userId")
        // The typed getSerializableExtra overload exists from API 33; older versions need the
        // deprecated call and a cast. A missing action falls back to SEND_CALL.
        val action = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getSerializableExtra("action", VoipCallAction::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent?.getSerializableExtra("action") as VoipCallAction?
        } ?: VoipCallAction.SEND_CALL
        val organizationId = intent?.getStringExtra("organizationId")

        // Only SEND_CALL requires an organization id; other actions go ahead with a null one.
        if (action == VoipCallAction.SEND_CALL && organizationId == null) {
            // We should send a call to a user but didn't provide an organization; cannot proceed.
            reportInvalidBundle()
            return
        }

        // The OK button only dismisses the dialog, and any dismissal finishes the activity through
        // onDialogDismissed.
        val dialog = AlertDialog.Builder(this, R.style.DialogTheme)
            .setPositiveButton(R.string.global_OK) { dialog, which -> onPositiveClick(dialog, which) }
            .setOnDismissListener(::onDialogDismissed)
            .create()

        val ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
        val ringtone = RingtoneManager.getRingtone(this, ringUri)
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator

        // calledUserId!! throws if the userId extra is absent. buildExtras always writes it, so
        // launches through start carry it.
        callController = VoipCallPresenter(action = action,
            voipManager = callSession, contactUserId = calledUserId!!, peerUserId = organizationId,
            ringtone = ringtone,
            vibrator = vibrator,
            permissionPrompter = permissionsPrompter,
            resources = resources, errorDialog = dialog, screen = this)

        binding.setItem(callController?.viewState)
        binding.setClickListener { view -> onCallButtonClick(view) }

        callController?.start()
    }

    override fun onDestroy() {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // notificationId is read before the early return in onCreate, so the notification is
        // cancelled even when the bundle was invalid.
        notificationId?.let {
            if (it != -1) {
                manager.cancel(it)
            }
        }

        // callController stays null if onCreate returned early, so this call does nothing then.
        callController?.end()

        super.onDestroy()
    }
    //endregion

    //region DialogInterface.OnClickListener
    private fun onPositiveClick(di: DialogInterface, which: Int) {
        di.dismiss()
    }
    //endregion

    /**
     * Handles the dismissal of the dialog. Finishes the activity.
     */
    private fun onDialogDismissed(di: DialogInterface) {
        finishActivity()
    }

    //region User-initiated actions
    private fun onCallButtonClick(view: View) {
        when(view.id) {
            R.id.mute_container -> callController?.toggleMute()
            R.id.accept -> callController?.requestAudioPermission()
            R.id.decline -> callController?.hangUp()
        }
    }
    //endregion

    companion object {
        //region Static methods
        /**
         * Builds the extras [Bundle] used when launching the voip call activity
         *
         * @param organizationId              the organizationId that the call is to originate from/to, or null if
         * the call isn't relevant to an org
         * @param notificationIdToInvalidate  optional system notification to cancel when the activity is destroyed
         * @param contactUserId              the recipient of the call, if the call will be outbound
         * @param action               the action to take
         * @return  the extras [Bundle]
         */
        fun buildExtras(organizationId: String?, notificationIdToInvalidate: Int?,
                        contactUserId: String, action: VoipCallAction): Bundle = Bundle().apply {
            // The key is left out rather than stored as null, and onCreate reads a missing key as
            // null.
            organizationId?.let {
                putString("organizationId", it)
            }

            // A null id is stored as -1, the value onDestroy skips when cancelling.
            putInt("notificationId", notificationIdToInvalidate ?: -1)
            putString("userId", contactUserId)
            putSerializable("action", action)
        }

        /**
         * Creates the system [Intent] so the user sees a call UI to interact with to (optionally)
         * answer/hang up a VOIP call.
         */
        fun start(context: Context, organizationId: String?, notificationIdToInvalidate: Int?,
                  contactUserId: String, action: VoipCallAction) {
            val intent = Intent(context, VoipCallActivity::class.java).apply {
                // NEW_TASK is required when the context is not an activity, such as a service or
                // receiver.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtras(buildExtras(organizationId, notificationIdToInvalidate, contactUserId, action))
            }

            context.startActivity(intent)
        }
        //endregion
    }
}
