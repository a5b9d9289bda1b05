/*
 * Stores a notification sound option in a Bundle and resolves an option to a sound URI.
 */
package app.notifsettings

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.profile.NotificationSoundOptions

fun toBundle(soundOptions: NotificationSoundOptions): Bundle {
    return Bundle().apply {
        // The reader must use the same "soundOption" key to get the option back.
        putSerializable("soundOption", soundOptions)
    }
}

/**
 * CREW_SOUND resolves to an android.resource URI for a bundled raw sound; every other option gets
 * the system default notification URI.
 */
fun NotificationSoundOptions.getSoundUri(context: Context, soundId: String = this.soundId): Uri {

    if(this == NotificationSoundOptions.CREW_SOUND) {

        // Picks the bundled raw sound matching the requested id or the secondary sound id
        val rawId = when {
            soundId == "crew.caf" -> R.raw.crew_sound_long
            // Reached only when soundId is not "crew.caf"; the option's own secondary id then
            // chooses between the short and the default sound.
            soundSecondaryId == "crew-short.caf" -> R.raw.crew_sound_short
            else -> R.raw.crew_sound
        }

        return Uri.parse("android.resource://" + context.packageName + "/" + rawId)
    }

    return Settings.System.DEFAULT_NOTIFICATION_URI
}
