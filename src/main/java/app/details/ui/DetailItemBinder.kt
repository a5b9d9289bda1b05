/*
 * Fills the rows of a detail list from its item types. Each holder wraps one generated binding and
 * copies one item's fields into it in `bind`. It also forwards row taps to callbacks supplied by
 * the caller, passing the item id where the callback takes a `String`. Setup that does not change
 * from item to item, such as hiding unused views or starting the map view, runs once in `init`, so
 * rebinding a reused holder skips it. The map holder draws its marker and circle only after the
 * map arrives asynchronously, then moves the camera to fit the circle.
 */
package app.details.ui

import android.content.res.Resources
import android.view.View
import app.avatar.bindAvatar
import app.details.binding.KeyValueBinding
import app.details.binding.LocationMapBinding
import app.details.binding.LocationMessageBinding
import app.details.binding.LocationTitleBinding
import app.details.binding.MemberDetailsBinding
import app.resources4.setGone
import app.resources4.toVisibility
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.garlelia.android.crew.R
import com.google.maps.android.SphericalUtil

/**
 * Shared type for every holder below; it declares no members, so it only groups them under one
 * name.
 */
internal interface DetailItemBinder {

  class TextItemViewHolder(
    private val binding: LocationTitleBinding
  ) : BindingViewHolder(binding), DetailItemBinder {
    /**
     * Only `subtitle` is set from the item; other views in the layout keep whatever the layout
     * gives them.
     */
    fun bind(item: TitleItem, onClick: () -> Unit) = with(binding) {
      subtitle.text = item.title
      // The listener is replaced on every bind, so a reused holder always calls the callback from
      // its latest bind.
      root.setOnClickListener { onRootClick(onClick, it) }

    }

    private fun onRootClick(onClick: () -> Unit, view: View) {
      onClick()
    }
  }

  class AvatarItemViewHolder(
    private val binding: MemberDetailsBinding
  ) : BindingViewHolder(binding), DetailItemBinder {

    /**
     * Group rows never show the options button, and no code in this holder shows it again, so
     * hiding it once in `init` is enough.
     */
    init {
      binding.options.setGone()

    }

    fun bind(
      item: GroupItem, onClick: (String) -> Unit
    ) = with(binding) {
      title.text = item.name
      description.setGone()
      icon.bindAvatar(item.avatar)
      // The callback receives `item.id`, not the item, so callers identify the row only by that
      // string.
      root.setOnClickListener { onRowClick(onClick, item, it) }
    }

    private fun onRowClick(onClick: (String) -> Unit, item: GroupItem, v: View) {
      onClick.invoke(item.id)
    }
  }

  class DetailRowViewHolder(
    private val binding: KeyValueBinding
  ) : BindingViewHolder(binding), DetailItemBinder {
    fun bind(item: AddressItem, onClick: () -> Unit) = with(binding) {
      key.text = item.key
      value.text = item.value
      root.setOnClickListener { onRootClick(onClick, it) }

    }

    private fun onRootClick(onClick: () -> Unit, view: View) {
      onClick()
    }
  }


  class ValueTextViewHolder(
    private val binding: KeyValueBinding
  ) : BindingViewHolder(binding), DetailItemBinder {

    init {
      // Only the key text is used for onsite rows; the value view stays hidden for this holder's
      // whole life.
      binding.value.setGone()
    }

    fun bind(item: OnsiteItem) = with(binding) {
      key.text = item.text
    }
  }


  class MapItemViewHolder(private val binding: LocationMapBinding) : BindingViewHolder(binding),
    DetailItemBinder {
    private val resources: Resources

    init {
      // The map view has to be created before `getMapAsync` in `bind` can deliver a map; `null`
      // means no saved state is restored.
      binding.map.onCreate(null)
      resources = binding.root.resources
    }

    fun bind(item: MapItem) {
      val center = LatLng(item.lat, item.lng)
      // The callback can run after `bind` returns, so `center` and `item` are captured for this
      // call rather than read from shared fields.
      binding.map.getMapAsync { googleMap -> onMapReady(center, item, googleMap) }
    }

    private fun onMapReady(center: LatLng, item: MapItem, googleMap: GoogleMap) {
      // The map is reused across binds, so the previous item's marker and circle are cleared
      // before new ones are drawn.
      googleMap.clear()
      val options = MarkerOptions().position(center)
      googleMap.addMarker(options)
      googleMap.addCircle(
        CircleOptions().center(center)
          .radius(item.radius)
          .strokeColor(item.strokeColor)
          .fillColor(item.fillColor)
      )

      // Four points `radius` metres due north, east, south and west (headings 0, 90, 180, 270)
      // enclose the circle. For example, a radius of 500 gives a box about 1 km on each side.
      val bounds = LatLngBounds.Builder()
        .include(SphericalUtil.computeOffset(center, item.radius, 0.0))
        .include(SphericalUtil.computeOffset(center, item.radius, 90.0))
        .include(SphericalUtil.computeOffset(center, item.radius, 180.0))
        .include(SphericalUtil.computeOffset(center, item.radius, 270.0))
        .build()

      // The padding is in pixels and keeps the circle's edge away from the map's border.
      val padding = resources.getDimensionPixelSize(R.dimen.standard_margin)
      googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding))
    }

  }


  class ClickableRowViewHolder(
    private val binding: LocationMessageBinding
  ) : BindingViewHolder(binding), DetailItemBinder {
    fun bind(item: GroupMessageItem, onClick: () -> Unit) = with(binding) {
      // No field of `item` is shown; only taps on the message view are forwarded, not taps on the
      // whole row.
      message.setOnClickListener { onRootClick(onClick, it) }

    }

    private fun onRootClick(onClick: () -> Unit, view: View) {
      onClick()
    }
  }


  class ValueRowViewHolder(
    private val binding: KeyValueBinding
  ) : BindingViewHolder(binding), DetailItemBinder {
    fun bind(item: RadiusItem, onClick: () -> Unit) = with(binding) {
      key.text = item.key
      value.text = item.value
      root.setOnClickListener { onRootClick(onClick, it) }

    }

    private fun onRootClick(onClick: () -> Unit, view: View) {
      onClick()
    }
  }


  class AvatarOptionsViewHolder(
    private val binding: MemberDetailsBinding
  ) : BindingViewHolder(binding), DetailItemBinder {
    fun bind(
      item: LocationGroupMemberItem,
      onClick: (String) -> Unit,
      onOptionsClick: (String) -> Unit
    ) = with(binding) {
      title.text = item.name
      description.text = item.status
      // Visibility is set on every bind, so a reused row does not keep the previous member's shown
      // or hidden description.
      description.setVisibility(item.status.toVisibility())
      icon.bindAvatar(item.avatar)
      root.setOnClickListener { onRowClick(onClick, item, it) }
      // The options button reports the same member id as a row tap, but through its own callback.
      options.setOnClickListener { onOptionsClick(onOptionsClick, item, it) }
    }

    private fun onRowClick(onClick: (String) -> Unit, item: LocationGroupMemberItem, v: View) {
      onClick.invoke(item.id)
    }

    private fun onOptionsClick(onOptionsClick: (String) -> Unit, item: LocationGroupMemberItem, v: View) {
      onOptionsClick.invoke(item.id)
    }
  }

}
