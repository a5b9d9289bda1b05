package monitor

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.data.CompositeMembershipRepository
import app.membership.TeamMembership
import com.garlelia.android.crew.Application
import javax.inject.Inject

/**
 * Works out a group of permissions from the signed-in user's membership in an organization. While
 * its [PermissionMonitorManager] is started it follows that membership, and on each change
 * [reportPermissions] tells the manager the permissions it decides.
 */
abstract class PermissionMonitorBase(
    private val manager: PermissionMonitorManager,
    protected val userId: String?,
    protected val organizationId: String?
) {
    @Inject
    lateinit var membershipRepository: CompositeMembershipRepository

    /** The membership last seen; null until it is loaded, or without a user or organization. */
    protected var membership: TeamMembership? = null
        private set

    private var membershipLiveData: LiveData<TeamMembership>? = null

    private val membershipObserver = Observer<TeamMembership?> { value ->
        membership = value
        reportPermissions(PermissionListener { permission, granted -> manager.setPermission(permission, granted) })
    }

    init {
        Application.getInstance().component.inject(this)
        manager.addMonitor(this)
    }

    /** Decides this monitor's permissions from [membership] and tells [listener] each one. */
    protected abstract fun reportPermissions(listener: PermissionListener)

    internal fun start() {
        if (membershipLiveData != null || userId == null || organizationId == null) return
        membershipLiveData = membershipRepository.observeByUserAndOrganization(userId, organizationId).also {
            it.observeForever(membershipObserver)
        }
    }

    internal fun stop() {
        membershipLiveData?.removeObserver(membershipObserver)
        membershipLiveData = null
    }
}
