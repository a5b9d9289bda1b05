/*
 * Shows the assignment-type choices for one mode and passes each tap to the hosting activity.
 * onAttach injects the dependencies. onCreate reads the mode and ids from saved state or arguments
 * and builds a ModeHolder and a shift-permission stream. onCreateView wraps the layout in
 * AssignmentTypeViews, and onViewCreated binds the buttons for the mode. It then observes the
 * organization's shift settings (single shift only) and the permission stream to show or hide
 * rows. isAssignable is written by the settings observer and decides which callback the primary
 * button fires.
 */
package assignmenttype

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.base.UserFragment
import app.data.OrganizationRepository
import app.databinding.AssignmentTypeBinding
import app.di4.RepositoryContainer
import app.lifecycle.rx.filterNonNull
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.calendaritem.assignment.AssignmentTypeMode
import features.ShiftFlags
import features.observeShiftPermissions
import io.reactivex.rxjava3.core.Observable
import app.rx3.toLiveData

/**
 * Lets the user pick the kind of assignment to create; the hosting activity
 * receives the choice through [AssignmentTypeListener].
 */
class AssignmentTypeFragment : UserFragment {

  /**
   * Implemented by the hosting activity, which onActivityCreated stores as listener; every button
   * lambda calls one of these through a null-safe call, so a tap with no listener does nothing.
   */
  interface AssignmentTypeListener {
    fun onInviteSelected()
    fun onNoInviteSelected()
    fun onAssignmentCreated()
    fun onAssignmentUpdated()
    fun onSingleShiftRequested()
    fun onCancelled()

    /** Callback for when the cross-location option is selected.  */
    fun onCrossLocationEnabled()
  }

  /**
   * Android recreates fragments through the no-argument constructor, so all state has to come back
   * through arguments or saved state.
   */
  constructor() : super()

  /**
   * Puts the three values in the arguments bundle under the companion keys that onCreate reads.
   */
  constructor(
    mode: AssignmentTypeMode,
    currentUserId: String,
    organizationId: String
  ) : this() {
    val bundle = Bundle()
    bundle.putSerializable(KEY_MODE, mode)
    bundle.putSerializable(KEY_CURRENT_USER_ID, currentUserId)
    bundle.putSerializable(KEY_ORGANIZATION_ID, organizationId)
    arguments = bundle
  }

  /**
   * Assigned only at the end of a successful onCreate; reading it after onCreate rejected the
   * bundle throws.
   */
  private lateinit var organizationId: String

  /**
   * Stays null when the activity does not implement AssignmentTypeListener.
   */
  private var listener: AssignmentTypeListener? = null
  private var assignmentTypeViews: AssignmentTypeViews? = null
  /**
   * Stays null when onCreate finds the bundle incomplete.
   */
  private var modeHolder: ModeHolder? = null

  /**
   * Injected in onAttach, which runs before onCreate reads permissionFactory.
   */
  lateinit var permissionFactory: RepositoryContainer
  lateinit var organizationRepository: OrganizationRepository

  /**
   * Set in onCreate and observed in onViewCreated for the cross-location row.
   */
  lateinit var crossLocationPermission: Observable<ShiftFlags>

  /**
   * Written only by the shift-settings observer, so it keeps false outside single-shift mode; read
   * by notifyPrimaryAction.
   */
  private var isAssignable = false

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    val activity = activity
    // Otherwise the problem is only reported and listener stays null, so the buttons show but
    // their taps do nothing.
    if (activity is AssignmentTypeListener) {
      listener = activity
    } else {
      reportException(
        IllegalStateException("Activity showing $TAG must implement callback")
      )
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    Application.getInstance().component.inject(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Saved state wins because onSaveInstanceState writes the same three keys, so a restored
    // fragment is rebuilt from what it last held.
    val arguments = savedInstanceState ?: arguments
    if (arguments == null) {
      reportInvalidBundle()
      return
    }

    // From API 33 the typed getSerializable overload is used; older versions use the deprecated
    // untyped one and a nullable cast.
    val mode = when {
      Build.VERSION.SDK_INT >= 33 ->
        arguments.getSerializable(KEY_MODE, AssignmentTypeMode::class.java)
      else ->
        @Suppress("DEPRECATION")
        arguments.getSerializable(KEY_MODE) as AssignmentTypeMode?
    }
    val userId = arguments.getString(KEY_CURRENT_USER_ID)
    val organizationId = arguments.getString(KEY_ORGANIZATION_ID)

    // An empty id counts as missing; the early return leaves modeHolder null and organizationId
    // unset.
    if (mode == null || userId.isNullOrEmpty() || organizationId.isNullOrEmpty()) {
      reportInvalidBundle()
      return
    }

    modeHolder = ModeHolder(mode)
    crossLocationPermission = permissionFactory.observeShiftPermissions(userId, organizationId)
    this.organizationId = organizationId
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    val view = inflater.inflate(R.layout.assignment_type, container, /* attachToRoot */ false)
    val binding = AssignmentTypeBinding.bind(view)
    assignmentTypeViews = AssignmentTypeViews(binding)
    return view
  }

  override fun onDestroy() {
    super.onDestroy()
    // Pairs with the getOrganization stream started in onViewCreated.
    organizationRepository.stopListening()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    val mode = modeHolder!!.mode
    // Written under KEY_MODE so onCreate finds it when it reads the saved state.
    outState.putSerializable(KEY_MODE, mode)
    // onCreate reads the ids from the saved state as well
    outState.putString(KEY_CURRENT_USER_ID, arguments?.getString(KEY_CURRENT_USER_ID))
    outState.putString(KEY_ORGANIZATION_ID, organizationId)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // single shifts and meeting have different actions
    val mode = modeHolder!!.mode
    // Any other mode binds no buttons.
    when (mode) {
      AssignmentTypeMode.SINGLE_SHIFT -> bindSingleShiftButtons()
      AssignmentTypeMode.RECURRING_SHIFT -> bindRecurringButtons()
      AssignmentTypeMode.MEETING -> bindMeetingButtons()
      else -> Unit
    }

    // when editing a single shift, set up the organization settings listener
    if (mode == AssignmentTypeMode.SINGLE_SHIFT) {
      // Maps each organization update to its shift settings, drops nulls and passes on only
      // changed values, so unrelated organization updates do not re-run the observer.
      val orgSettings = organizationRepository.getOrganization(organizationId)
        .map { it?.settings?.schedule?.shiftSettings }
        .filterNonNull()
        .distinctUntilChanged()

      orgSettings.observe(viewLifecycleOwner) { shiftSettings ->
        val it = shiftSettings ?: return@observe
        // Only an explicit false hides the unassigned row; null is treated like true, so settings
        // that leave the flag unset still show it.
        when (it.supportsUnassigned) {
          false -> assignmentTypeViews?.hideUnassignedDetails()
          null, true -> assignmentTypeViews?.showUnassignedDetails()
        }
        // True only when isMultiAssign is explicitly false: false gives true, while true or null
        // give false.
        isAssignable = when (val supportsMultiAssign = it.isMultiAssign) {
          null -> false
          else -> !supportsMultiAssign
        }
      }
    }

    // show the cross-location option depending on the user's shift permissions
    crossLocationPermission.toLiveData().observe(viewLifecycleOwner) {
      // Cross-location shifts are on for the organization, limited to admins, and this user is
      // an admin.
      val canAssign = it.enabled
      val isRestricted = it.adminOnly
      val canCrossLocation = it.isAdmin

      // The mode is checked again because this observer runs in every mode. With enabled true and
      // adminOnly true, only an admin sees the row; with adminOnly false, every single-shift user
      // does; enabled false hides it for all.
      val showCrossLocationOption =
          modeHolder?.mode == AssignmentTypeMode.SINGLE_SHIFT && canAssign &&
          (canCrossLocation || !isRestricted)

      if (showCrossLocationOption) {
        // Called on each permission emission; showOption sets the click listener again each time.
        assignmentTypeViews?.showCrossLocationOption {
          listener?.onCrossLocationEnabled()
        }
      } else {
        assignmentTypeViews?.hideCrossLocationOption()
      }
    }
  }

  /**
   * Meeting mode: the invite and no-invite rows call the matching listener methods.
   */
  private fun bindMeetingButtons() {
    assignmentTypeViews?.showInviteOptions(
      inviteListener = { listener?.onInviteSelected() },
      noInviteListener = { listener?.onNoInviteSelected() }
    )
  }

  /**
   * Recurring mode: the assigned row goes through notifyPrimaryAction, and the unassigned row
   * calls onCancelled.
   */
  private fun bindRecurringButtons() {
    assignmentTypeViews?.showAssignOptions(
      assignedListener = { notifyPrimaryAction() },
      unassignedListener = { listener?.onCancelled() }
    )
  }

  /**
   * Single-shift mode: like recurring, plus a requestable row that calls onSingleShiftRequested.
   */
  private fun bindSingleShiftButtons() {
    assignmentTypeViews?.showAllOptions(
      assignedListener = { notifyPrimaryAction() },
      unassignedListener = { listener?.onCancelled() },
      requestableListener = { listener?.onSingleShiftRequested() }
    )
  }

  /**
   * With isAssignable true (isMultiAssign false in the settings) the tap reports an update;
   * otherwise, including before any settings arrive, it reports a creation.
   */
  private fun notifyPrimaryAction() {
    when {
      isAssignable -> listener?.onAssignmentUpdated()
      else -> listener?.onAssignmentCreated()
    }
  }

  /**
   * The keys are shared by the constructor, onCreate and onSaveInstanceState, so changing one
   * changes all three.
   */
  companion object {
    private val TAG = "AssignmentTypeFragment"
    private val KEY_MODE = "keyMode"
    private val KEY_CURRENT_USER_ID = "keyCurrentUserId"
    private val KEY_ORGANIZATION_ID = "keyOrganizationId"
  }
}
