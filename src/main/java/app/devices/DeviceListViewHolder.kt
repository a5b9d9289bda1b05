/*
 * Fills a two-line device row and sets how it looks and reacts to taps. The text comes from the
 * registration's name and a type label picked from a fixed type-to-string table. The current
 * device is drawn bold and gets no click listener. Every other device is drawn normal and reports
 * its device id to the click callback.
 */
package app.devices

import android.content.Context
import android.graphics.Typeface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TitleDescriptionBinding
import com.garlelia.android.crew.R
import io.crew.android.models.device.DeviceRegistration

class DeviceListViewHolder(private val bindings: TitleDescriptionBinding) : RecyclerView.ViewHolder(bindings.root) {

    private val context: Context = bindings.root.context

    fun bind(item: DeviceListViewItem, onClick: (deviceId: String?) -> Unit) {
        // With no name, the type label fills the title and the description is empty. Otherwise the
        // name goes in the title and the type label in the description.
        val (primaryText, secondaryText) = this@DeviceListViewHolder.buildLabels(item)
        bindings.titleText.text = primaryText
        bindings.descriptionText.text = secondaryText
        this@DeviceListViewHolder.bindItemStyle(bindings, item, onClick)
    }

    /**
     * Example: name "Pixel" with type ANDROID gives ("Pixel", the unknown_device_android text). A
     * null or empty name with the same type gives (that text, "").
     */
    private fun buildLabels(item: DeviceListViewItem): Pair<String, String> {
        return if (item.name.isNullOrEmpty()) {
            context.getString(getDeviceNameRes(item.deviceType)) to ""
        } else {
            item.name to context.getString(getDeviceNameRes(item.deviceType))
        }
    }

    private fun bindItemStyle(
        binding: TitleDescriptionBinding,
        item: DeviceListViewItem,
        onClick: (deviceId: String?) -> Unit
    ) {
        // Both branches set the style and the click listener because holders are reused. Without
        // the else branch, a row that once showed the current device would stay bold and
        // unclickable.
        if (item.isCurrentDevice) {
            binding.descriptionText.setTypeface(binding.descriptionText.typeface, Typeface.BOLD)
            binding.titleText.setTypeface(binding.titleText.typeface, Typeface.BOLD)
            bindings.root.setOnClickListener(null)
        } else {
            // Typeface.create with NORMAL derives a non-bold face from the current, possibly bold,
            // typeface. This resets a row bolded on an earlier bind.
            binding.descriptionText.setTypeface(Typeface.create(binding.descriptionText.typeface, Typeface.NORMAL))
            binding.titleText.setTypeface(Typeface.create(binding.titleText.typeface, Typeface.NORMAL))
            bindings.root.setOnClickListener { notifyItemClicked(onClick, item, it) }
        }
    }

    /**
     * A null type, or any type not listed, falls to unknown_device_unknown. SAFARI_BROWSER maps to
     * unknown_mac_browser.
     */
    private fun getDeviceNameRes(type: DeviceRegistration.DeviceType?): Int {
        return when (type) {
            DeviceRegistration.DeviceType.ANDROID -> R.string.unknown_device_android
            DeviceRegistration.DeviceType.IOS -> R.string.unknown_device_ios
            DeviceRegistration.DeviceType.WATCH_OS -> R.string.unknown_device_watch_os
            DeviceRegistration.DeviceType.MAC_OS -> R.string.unknown_device_mac
            DeviceRegistration.DeviceType.WINDOWS -> R.string.unknown_device_windows
            DeviceRegistration.DeviceType.CHROME_BROWSER -> R.string.unknown_chrome_browser
            DeviceRegistration.DeviceType.MICROSOFT_BROWSER -> R.string.unknown_microsoft_browser
            DeviceRegistration.DeviceType.SAFARI_BROWSER -> R.string.unknown_mac_browser
            DeviceRegistration.DeviceType.WEB -> R.string.unknown_generic_web_app
            else -> R.string.unknown_device_unknown
        }
    }

    private fun notifyItemClicked(onClick: (deviceId: String?) -> Unit, item: DeviceListViewItem, view: View) {
        onClick(item.deviceId)
    }
}
