/*
 * Lets the user choose between the device default and the CREW_SOUND notification sound. Each
 * radio row updates the checked pair, plays a preview and saves the choice through
 * SoundPreferenceRepository for this user and device. When the repository result arrives, its
 * sound id is written to shared preferences under "soundOption". The intent's "soundOption"
 * serializable extra sets the initially checked row; without it, this code leaves both rows
 * unchecked.
 */
package com.garlelia.android.crew.ui.profile

import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding.RadioOptionPairBinding
import com.garlelia.android.crew.R
import com.garlelia.android.crew.persistence.SimpleStorageSource
import app.base.PermissionActivity
import app.cache.SharedPrefsStore
import app.notifsettings.getSoundUri
import app.config2.AppConfig2
import app.notifications2.SoundPreferenceRepository
import app.notifications2.UserDevice

class NotificationSoundPickerActivity : PermissionActivity() {

    lateinit var bindings : RadioOptionPairBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings = DataBindingUtil.setContentView(
            this,
            R.layout.notifications_sound_picker_layout
        )

        setHeaderTitleRes(R.string.notification_sound)
        showBackButtonDefault()

        val userId = getSignedInUserId()

        val lastKnownSoundStore = SharedPrefsStore(this, SimpleStorageSource.MAIN)

        val repository = SoundPreferenceRepository()

        // Both callbacks store the same value: the returned device's sound id, or an empty string
        // when the result or its id is null.
        fun onDefaultSoundSelected(userDevice: UserDevice?) {
            val selected = userDevice?.notificationSound ?: ""
            lastKnownSoundStore.putString("soundOption", selected)
        }

        fun onCrewSoundSelected(userDevice: UserDevice ?) {
            val selected = userDevice?.notificationSound ?: ""
            lastKnownSoundStore.putString("soundOption", selected)
        }

        // Keeps the two rows mutually exclusive; null or any other option leaves both rows as they
        // are.
        fun updateSelection(selected: NotificationSoundOptions?) {
            if (selected == NotificationSoundOptions.DEFAULT) {
                bindings.firstOption.setChecked(true)
                bindings.secondOption.setChecked(false)
            } else if (selected == NotificationSoundOptions.CREW_SOUND) {
                bindings.firstOption.setChecked(false)
                bindings.secondOption.setChecked(true)
            }
        }



        // Preview errors are printed and swallowed so the save below still runs. For example, a
        // null ringtone makes play() throw, and the catch handles it.
        fun tryPlayRingtone(ringtoneUri: Uri?) {
            try {
                RingtoneManager.getRingtone(this, ringtoneUri).play()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        bindings.firstOption.bindings.labelText.setText(getString(R.string.device_default))
        bindings.firstOption.setOnClickListener {
            updateSelection(NotificationSoundOptions.DEFAULT)
            tryPlayRingtone(NotificationSoundOptions.DEFAULT.getSoundUri(this))
            // Each tap attaches a new observer, scoped to this activity's lifecycle.
            repository.updateNotificationSound(
                NotificationSoundOptions.DEFAULT,
                userId,
                AppConfig2.getInstance().getDeviceId()
            ).observe(this){
                onDefaultSoundSelected(it)
            }
        }

        bindings.secondOption.bindings.labelText.setText(getString(R.string.crew_custom))
        bindings.secondOption.setOnClickListener {
            updateSelection(NotificationSoundOptions.CREW_SOUND)
            tryPlayRingtone(NotificationSoundOptions.CREW_SOUND.getSoundUri(this))
            repository.updateNotificationSound(NotificationSoundOptions.CREW_SOUND, userId,
            AppConfig2.getInstance().getDeviceId()).observe(this) {
                onCrewSoundSelected(it)
            }
        }

        intent.let {
            val option =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra(
                        "soundOption",
                        NotificationSoundOptions::class.java
                    )
                } else intent.getSerializableExtra("soundOption") as NotificationSoundOptions?

            if (option == null) return
            // Reached only when the extra was present.
            updateSelection(option)
        }
    }
}
