/*
 * Lists device rows in a SortedList, so each add lands at the position its callback decides rather
 * than at the end. A row tap is forwarded to the DeviceClickListener with that row's device id.
 */
package app.devices

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.databinding.TitleDescriptionBinding
import app.resources4.inflateBinding
import com.garlelia.android.crew.R
import app.addons.SortedItemCallback

class DeviceListAdapter(val listener: DeviceClickListener) :
    RecyclerView.Adapter<DeviceListViewHolder>() {

    private val devices = SortedList<DeviceListViewItem>(DeviceListViewItem::class.java, SortedItemCallback(this))

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceListViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding: TitleDescriptionBinding = R.layout.device_list_entry.inflateBinding(layoutInflater, parent, false)
        return DeviceListViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return devices.size()
    }

    override fun onBindViewHolder(holder: DeviceListViewHolder, position: Int) {
        val item = devices[position]
        holder.bind(item) {
            listener.onDeviceClick(it)
        }
    }

    /**
     * Rows are only ever added here. The SortedList and its callback decide where each one goes.
     */
    fun addDevice(viewItem: DeviceListViewItem) {
        devices.add(viewItem)
    }
}
