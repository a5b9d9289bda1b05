/*
 * Shows one location of a group or conversation: its address, a map with a marker and a radius
 * circle, a radius setting and a list of members. User actions are passed to an
 * AssignTaskPresenter. onCreate reads the ids from the intent, picks GROUP or CONVERSATION mode,
 * builds the MembersAdapter and the presenter, then starts the presenter. The presenter calls back
 * through the SearchAdapter methods to fill the views and open menus and dialogs. The menu popup,
 * help dialog and confirmation dialogs are kept in fields that their dismiss listeners reset to
 * null. Every lifecycle callback is forwarded to the embedded MapView.
 */
package com.garlelia.android.crew.ui.groupdetails

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.garlelia.android.crew.R
import app.adminstatus.AdminStatusMonitor
import com.garlelia.android.crew.databinding.LocationDetailActivityBinding
import com.garlelia.android.crew.network.HelpContentNetworkApi
import helpcontent.HelpContentLoader
import app.base.OrganizationActivity
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import app.base.ChangeFreeItemAnimator
import app.base.HelpDialog
import com.garlelia.android.crew.ui.settings.ResetListener
import com.garlelia.android.crew.ui.settings.CrewAndroidSettingsView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.SphericalUtil
import addon.Selectable
import location.LocationRecord
import java.util.SortedSet
import org.joda.time.DateTimeZone
import org.slf4j.LoggerFactory

class LocationDetailActivity : OrganizationActivity(), SearchAdapter {
  /**
   * CONVERSATION is chosen only when no groupId is given but a conversationId is. It removes the
   * rename and delete items from the overflow menu.
   */
  enum class Mode {
    CONVERSATION,
    GROUP
  }

  private var presenter: AssignTaskPresenter? = null
  lateinit var bindings: LocationDetailActivityBinding
  private var adapter: MembersAdapter? = null
  private var radiusPicker: CrewAndroidSettingsView? = null
  /**
   * Holds whichever of the delete-group and rename dialogs is open, since both assign it.
   * dismissDialog closes it, and each dialog's dismiss listener resets it to null.
   */
  private var dialog: Dialog? = null
  private var clearHistoryDialog: Dialog? = null
  /**
   * Non-null only while a menu popup is on screen; showMenu uses it to close the previous popup
   * before opening another.
   */
  private var menuPopup: MenuPopupHelper? = null

  @ColorInt
  private var darkRedColor: Int = 0
  @ColorInt
  private var primaryColor: Int = 0

  private var primaryDialog: HelpDialog? = null
  /**
   * Stays GROUP until onCreate has read the intent extras.
   */
  private var mode: Mode = Mode.GROUP

  /**
   * The adapter is created first so it can be attached to the new presenter. This must run before
   * setupMembersList, which reads adapter with a non-null assertion.
   */
  private fun initPresenter(
    userId: String,
    accountId: String,
    conversationId: String?,
    groupId: String?,
    locationId: String
  ) {
    val loaderManager = supportLoaderManager!!
    val dateTimeZone = DateTimeZone.getDefault()
    adapter = MembersAdapter(locationId, dateTimeZone)
    val loader = AdminStatusMonitor(this, loaderManager, userId, accountId)
    val requester = HelpContentNetworkApi()
    presenter = AssignTaskPresenter(
      this,
      requester,
      loader,
      conversationId,
      groupId,
      accountId,
      locationId
    )
    adapter!!.attach(presenter)
  }

  /**
   * In GROUP mode the menu holds rename, delete and clear history, in that order; in any other
   * mode it holds only clear history.
   */
  private fun buildGroupMenu(): MenuBuilder {
    val menu = MenuBuilder(this)
    if (mode == Mode.GROUP) {
      val rename = menu.add(R.string.rename_group)
      val delete = menu.add(R.string.delete_group)
      rename.setOnMenuItemClickListener {
        presenter!!.onRenameGroupClicked()
        true
      }
      delete.setOnMenuItemClickListener {
        presenter!!.onDeleteGroupClicked()
        true
      }
    }
    menu.add(R.string.clear_message_history).setOnMenuItemClickListener {
      presenter!!.onClearHistoryClicked()
      true
    }
    return menu
  }

  private fun buildConversationMenu(): MenuBuilder {
    val menu = MenuBuilder(this)
    menu.add(R.string.clear_message_history).setOnMenuItemClickListener {
      presenter!!.onClearHistoryClicked()
      true
    }
    return menu
  }

  private fun showGroupMenu(anchor: View) {
    val prev = menuPopup
    if (prev != null) {
      prev.dismiss()
    }
    // showMenu also dismisses the previous popup, so an open menu is always replaced and never
    // stacked.
    showMenu(buildGroupMenu(), anchor)
  }

  private fun showConversationMenu(anchor: View) {
    val prev = menuPopup
    if (prev != null) {
      prev.dismiss()
    }
    showMenu(buildConversationMenu(), anchor)
  }

  private fun handleLocationResult(location: LocationRecord) {
    presenter!!.onLocationChanged(location)
  }

  private fun setupHeaderActions() {
    showBackButtonDefault()
    setHeaderActionButton(BaseCrewActivity.HeaderActionButtonType.SECONDARY, this, R.string.crew_question) {
      presenter?.onCrewQuestionClicked()
    }
    showHeaderButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY)
    showHeaderButton(BaseCrewActivity.HeaderActionButtonType.SECONDARY)
  }

  private fun setupAddressClick() {
    bindings.locationDetailAddress.setOnClickListener { presenter!!.onAddressClicked() }
  }

  private fun setupViews() {
    val title = getString(R.string.crew_location_halo)
    val sizeTitle = getString(R.string.location_size)
    bindings.locationDetailHalo.setName(sizeTitle)
    bindings.locationDetailHalo.setIconText(title)
    bindings.locationDetailHalo.hideDescription()
    radiusPicker = CrewAndroidSettingsView(this)
    // The reset callback goes to the presenter, which is created later in onCreate than this
    // listener.
    bindings.locationDetailHalo.setConfigurationListener(object : ResetListener {
      override fun onReset() {
        presenter!!.onRadiusConfigurationChanged()
      }
    })
  }

  private fun setupMembersList() {
    val linearLayoutManager = LinearLayoutManager(this)
    bindings.locationDetailRv.layoutManager = linearLayoutManager
    bindings.locationDetailRv.adapter = adapter
    bindings.locationDetailRv.setHasFixedSize(true)
    val animator = ChangeFreeItemAnimator()
    // The adapter is appended to the inherited listeners collection as well as being set on the
    // RecyclerView.
    val animationSupportingAdapters = listeners
    animationSupportingAdapters.add(adapter!!)
    bindings.locationDetailRv.itemAnimator = animator
  }

  /**
   * The dismiss listener resets menuPopup to null, so a closed popup is not dismissed again later.
   * It is set after show() but still fires on any later dismissal.
   */
  @SuppressLint("RestrictedApi") private fun showMenu(menu: MenuBuilder, anchor: View) {
    val prev = menuPopup
    if (prev != null) {
      prev.dismiss()
    }
    menuPopup = MenuPopupHelper(this, menu)
    menuPopup!!.setAnchorView(anchor)
    menuPopup!!.show()
    menuPopup!!.setOnDismissListener {
      menuPopup = null
    }
  }

  // SearchAdapter
  override fun showAddress(formattedAddress: String) {
    bindings.locationDetailAddress.setText(formattedAddress)
  }

  override fun showPrimaryActions(primary: HelpContentLoader.HelpContent) {
    // One HelpDialog is reused while it is open. Once dismissed, the field is reset to null, so
    // the next call builds a new dialog.
    if (primaryDialog == null) {
      primaryDialog = HelpDialog(this)
    }
    val dialog = primaryDialog!!
    dialog.populate(primary, this)
    dialog.setOnDismissListener {
      primaryDialog = null
    }
  }

  override fun showMembers() {
    bindings.locationDetailRv.visibility = View.VISIBLE
    bindings.locationDetailNoMembersAvailable.visibility = View.GONE
  }

  override fun showLocation(latLng: LatLng, radius: Selectable<*>) {
    // The drawing runs when the map is ready, so darkRedColor and primaryColor are read then, not
    // when showLocation is called.
    bindings.locationDetailMap.getMapAsync { googleMap ->
      googleMap.clear()
      googleMap.addMarker(MarkerOptions().position(latLng))

      // Get the radius in meters
      val radiusValue = radius.value
      val radiusMeters = radiusValue.toDouble()
      googleMap.addCircle(
          CircleOptions().center(latLng).radius(radiusMeters).strokeColor(darkRedColor).fillColor(
              primaryColor
          )
      )

      // Points on the circle's edge in the four compass directions
      val rad0 = SphericalUtil.computeOffset(latLng, radiusMeters, 0.0)
      val rad90 = SphericalUtil.computeOffset(latLng, radiusMeters, 90.0)
      val rad180 = SphericalUtil.computeOffset(latLng, radiusMeters, 180.0)
      val rad270 = SphericalUtil.computeOffset(latLng, radiusMeters, 270.0)
      val bounds = LatLngBounds.Builder()
          .include(rad0)
          .include(rad90)
          .include(rad180)
          .include(rad270)
          .build()
      // This padding in pixels keeps the circle's edge off the border of the map view.
      val padding = resources.getDimensionPixelSize(R.dimen.standard_margin)

      googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding))
    }
    // The label is set at once and does not wait for the map callback.
    val radiusText: String = radius.displayName
    bindings.locationDetailHalo.setValue(radiusText)
  }

  override fun hideMembers() {
    bindings.locationDetailRv.visibility = View.GONE
    bindings.locationDetailNoMembersAvailable.visibility = View.VISIBLE
  }

  override fun showRadiusPicker(
    currentRadius: Selectable<*>,
    radiusOptions: SortedSet<Selectable<*>>
  ) {
    val title = getString(R.string.location_size)
    // radiusPicker is created in setupViews, which runs in onCreate before the presenter exists.
    radiusPicker!!.showEnumDialog(title, currentRadius, radiusOptions, object : CrewAndroidSettingsView.EnumInputListener {
      override fun accept(value: Selectable<*>) {
        // Only the raw value of the chosen option goes to the presenter, not its display name.
        val radius = value.value
        presenter!!.onRadiusSelected(radius)
      }

      override fun onInputError(value: String) {}
    })
  }

  override fun showDeleteGroupDialog() {
    val context = ContextThemeWrapper(this, R.style.DialogTheme)
    val builder = AlertDialog.Builder(context)
    builder.setTitle(R.string.are_you_sure)
    builder.setMessage(R.string.location_detail_delete_group_message)
    builder.setPositiveButton(
        R.string.global_delete
    ) { _: DialogInterface?, _: Int -> presenter!!.onDeleteGroupConfirmed() }
    builder.setOnDismissListener {
      dialog = null
    }
    builder.setNegativeButton(R.string.global_cancel, null)
    dialog = builder.show()
  }

  override fun showClearHistoryDialog() {
    val context = ContextThemeWrapper(this, R.style.DialogTheme)
    // This dialog is kept in its own field, so dismissDialog does not close it.
    clearHistoryDialog = AlertDialog.Builder(context)
        .setTitle(R.string.are_you_sure_you_want_to_clear_this_conversations_message_history)
        .setPositiveButton(
            R.string.global_yes
        ) { _: DialogInterface?, _: Int ->
          presenter!!.onClearHistoryConfirmed()
        }
        .setNegativeButton(R.string.global_cancel, DismissClickListener)
        .setOnDismissListener {
          clearHistoryDialog = null
        }
        .create()
    clearHistoryDialog?.show()
  }

  override fun dismissDialog() {
    dialog?.dismiss()
  }

  override fun dismissRadiusPicker() {
    radiusPicker?.dismiss()
  }

  override fun showTitle(title: String?) {
    setHeaderTitleText(title)
  }

  override fun onDeviceTimeZoneChanged(deviceDateTimeZone: DateTimeZone) {
    adapter!!.setDeviceTimeZone(deviceDateTimeZone)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Other request codes, and cancelled edits, are passed straight to super.
    if (requestCode == AssignTaskPresenter.REQUEST_EDIT_LOCATION && resultCode == RESULT_OK) {
      // A null Intent or a missing "location" extra both give null. The warning is then logged and
      // the presenter is not updated.
      val location = data?.let { it.getSerializableExtra("location") as LocationRecord? }
      if (location == null) {
        logger.warn("LocationDetailActivity.onActivityResult: no LocationRecord in result, despite requestCode and resultCode indicate LocationRecord should be present")
      } else {
        handleLocationResult(location)
      }
    }
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    bindings = DataBindingUtil.setContentView(this, R.layout.location_detail_activity)
    // MapView needs the saved state in its own onCreate before any other map call.
    bindings.locationDetailMap.onCreate(savedInstanceState)
    setupHeaderActions()
    setupViews()
    setupAddressClick()

    val intent = intent
    if (intent == null) {
      finishActivity()
      return
    }
    val conversationId = intent.getStringExtra("conversationId")
    val groupId = intent.getStringExtra("groupId")
    val locationId = intent.getStringExtra("locationId")
    val userIdIsEmpty = TextUtils.isEmpty(getSignedInUserId())
    val accountIdIsEmpty = TextUtils.isEmpty(getOrganizationId())
    val groupIdIsEmpty = TextUtils.isEmpty(groupId)
    val conversationIdIsEmpty = TextUtils.isEmpty(conversationId)
    val locationIdIsEmpty = TextUtils.isEmpty(locationId)
    // Example: groupId null and conversationId "c1" gives CONVERSATION. When both are present, or
    // both are empty, the result is GROUP.
    mode = if (groupIdIsEmpty && !conversationIdIsEmpty) {
      Mode.CONVERSATION
    } else {
      Mode.GROUP
    }
    // In Kotlin && binds tighter than ||, so this finishes when either id of the signed-in user or
    // organization is empty, when both group and conversation ids are empty, or when locationId is
    // empty.
    if (userIdIsEmpty || accountIdIsEmpty || groupIdIsEmpty && conversationIdIsEmpty || locationIdIsEmpty) {
      finishActivity()
      return
    }
    val userId = getSignedInUserId()
    val accountId = getOrganizationId()
    // locationId cannot be null here, because the check above has already finished the activity
    // when it was empty or null.
    initPresenter(userId, accountId, conversationId, groupId, locationId!!)
    // This must come after initPresenter, which creates the adapter it installs.
    setupMembersList()

    // start up the presenter
    presenter!!.start()

    // The colors are loaded after presenter.start() but are read only inside the map callback in
    // showLocation.
    darkRedColor = ContextCompat.getColor(this, R.color.crew_dark_red)
    primaryColor = ContextCompat.getColor(this, R.color.crew_primary_80)
  }

  override fun onDestroy() {
    bindings.locationDetailMap.onDestroy()
    // presenter stays null when onCreate finished early because of missing ids.
    if (presenter != null) {
      presenter!!.destroy()
    }
    super.onDestroy()
  }

  override fun onLowMemory() {
    bindings.locationDetailMap.onLowMemory()
    super.onLowMemory()
  }

  override fun onPause() {
    bindings.locationDetailMap.onPause()
    adapter?.pause()
    // Popups and the help dialog are closed on pause and are not restored on resume.
    menuPopup?.dismiss()
    primaryDialog?.dismiss()
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    bindings.locationDetailMap.onResume()
    adapter!!.resume()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    bindings.locationDetailMap.onSaveInstanceState(outState)
  }

  override fun onStart() {
    super.onStart()
    bindings.locationDetailMap.onStart()
  }

  override fun onStop() {
    bindings.locationDetailMap.onStop()
    super.onStop()
  }

  override fun showRenameDialog(name: String?) {
    val context = ContextThemeWrapper(this, R.style.DialogTheme)
    val alertDialogBuilder = AlertDialog.Builder(context)

    // Inside this block, this is the builder, not the activity.
    with(alertDialogBuilder) {
      this.setTitle(R.string.group_member_list_edit_group_name_title)

      val groupName = EditText(context)
      // The flags allow only single-line text input and capitalize each word.
      groupName.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
      groupName.contentDescription = getString(R.string.group_member_list_optional_name)
      groupName.maxLines = 1
      // Select-all on focus lets a new name replace the old one in one step.
      groupName.setSelectAllOnFocus(true)
      groupName.setHorizontallyScrolling(true)
      groupName.imeOptions = EditorInfo.IME_ACTION_DONE
      groupName.setText(name)

      this.setView(groupName)

      this.setPositiveButton(
          R.string.rename_location_group
      ) { dialog: DialogInterface, _: Int ->
        dialog.dismiss()
        // This local name shadows the method parameter and holds the text the user edited.
        val name = groupName.text.toString()
        presenter!!.onRenameGroupConfirmed(name)
      }

      this.setNegativeButton(
          R.string.global_cancel
      ) { _: DialogInterface?, _: Int ->
        val imm = applicationContext.getSystemService(
            INPUT_METHOD_SERVICE
        ) as InputMethodManager
        // The keyboard is hidden through the EditText's window token, because it was opened for
        // that view.
        imm.hideSoftInputFromWindow(groupName.windowToken, 0)
      }

      dialog = alertDialogBuilder.create()
      // The keyboard is requested only once the dialog is shown, so the EditText is then on
      // screen.
      dialog!!.setOnShowListener {
        val imm = applicationContext.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(groupName, InputMethodManager.SHOW_IMPLICIT)
      }
      // Clearing the shared field means a later dismissDialog call does not act on this closed
      // dialog.
      dialog!!.setOnDismissListener {
        dialog = null
      }
      dialog!!.show()
    }
  }

  override fun addGroupMenuButton() {
    // The header button passes its view as the anchor, and the popup menu is positioned against
    // it.
    setHeaderActionButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY, this, R.string.crew_triple_dot_vertical) { anchor -> showGroupMenu(anchor!!) }
  }

  override fun addConversationMenuButton() {
    setHeaderActionButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY, this, R.string.crew_triple_dot_vertical) { anchor ->
      showConversationMenu(anchor!!)
    }
  }

  companion object {
    private val logger = LoggerFactory.getLogger("LocationDetailActivity")

    /**
     * The keys match those onCreate reads. Either conversationId or groupId may be null, but
     * onCreate finishes the activity unless at least one of them is non-empty.
     */
    fun createArguments(
      conversationId: String?,
      groupId: String?,
      locationId: String
    ): Bundle {
      val args = Bundle()
      args.putString("conversationId", conversationId)
      args.putString("groupId", groupId)
      args.putString("locationId", locationId)
      return args
    }
  }
}
