/*
 * Maps each auto-download setting to its label string resource and back, so a chosen label becomes
 * a setting.
 */
package app.util3

import androidx.annotation.StringRes
import com.garlelia.android.crew.R
import io.crew.android.models.user.MediaAutoDownloadSetting

/**
 * Any id that matches no label falls back to ALWAYS.
 */
fun settingFromLabelRes(id: Int): MediaAutoDownloadSetting {
    return MediaAutoDownloadSetting.values()
        .firstOrNull { it.getLabelRes() == id }
        ?: MediaAutoDownloadSetting.ALWAYS
}

@StringRes
fun MediaAutoDownloadSetting.getLabelRes() = when (this) {
    MediaAutoDownloadSetting.ALWAYS -> R.string.on
    MediaAutoDownloadSetting.NEVER -> R.string.off
    MediaAutoDownloadSetting.WIFI_ONLY -> R.string.wifi_only
}
