package app.onboarding2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import api.ApiResult
import app.config2.AppConfig2
import app.data.OrganizationMembershipRepository
import app.data.OrganizationRepository
import app.di2.OnboardingComponent
import app.onboarding.OnboardingFragment
import app.org.Organization
import app.scope.CrewScope
import com.garlelia.android.crew.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.TimeZone
import javax.inject.Inject
import logging.Logger

/**
 * Last onboarding step of a new user: creates the organization named on the profile screen in
 * the device's time zone, saves the user's position in it, makes it the current scope and ends
 * onboarding. While the request runs a progress bar shows; a failure shows a retry button.
 */
class OrganizationProgressFragment : OnboardingFragment() {

    @Inject
    lateinit var organizationRepository: OrganizationRepository

    @Inject
    lateinit var organizationMembershipRepository: OrganizationMembershipRepository

    @Inject
    lateinit var config: AppConfig2

    @Inject
    lateinit var logger: Logger

    private val disposables = CompositeDisposable()

    private var progressBar: ProgressBar? = null
    private var messageText: TextView? = null
    private var retryButton: Button? = null

    /**
     * True once a request failed and until the user retries; the views are drawn from it.
     */
    private var failed = false

    private val fullName: String
        get() = arguments?.getString(KEY_FULL_NAME).orEmpty()

    private val position: String?
        get() = arguments?.getString(KEY_POSITION)

    private val organizationName: String
        get() = arguments?.getString(KEY_ORGANIZATION_NAME).orEmpty()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Same injection point as the other onboarding fragments: the host activity's component.
        val component = context.getSystemService("DAGGER_SERVICE") as OnboardingComponent
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance is retained across configuration changes (OnboardingFragment), so the
        // request is started here once rather than with every new view.
        createOrganization()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.onboard_organization_progress, container, false)
        progressBar = root.findViewById(R.id.organization_progress_bar)
        messageText = root.findViewById(R.id.organization_progress_message)
        retryButton = root.findViewById(R.id.organization_progress_retry)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        retryButton?.setOnClickListener { createOrganization() }
        render()
    }

    override fun onDestroyView() {
        progressBar = null
        messageText = null
        retryButton = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // A request still running when the fragment goes is dropped.
        disposables.clear()
        super.onDestroy()
    }

    private fun createOrganization() {
        failed = false
        render()
        val timeZoneId = TimeZone.getDefault().id
        disposables.add(
            organizationRepository.createOrganization(organizationName, timeZoneId, null, null)
                .flatMap { result -> saveTitle(result) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result -> onOrganizationCreated(result) }) { throwable ->
                    logger.error("creating organization failed", TAG, throwable)
                    failed = true
                    render()
                }
        )
    }

    /**
     * Saves the position in the new organization. The organization's result is passed on as it is;
     * a failed title update only gets logged, since the organization already exists.
     */
    private fun saveTitle(result: ApiResult<Organization>): Single<ApiResult<Organization>> {
        val organization = result.getData()
        val userId = currentUserId ?: config.getScopeTracker().getUser()?.id
        val title = position
        if (!result.isSuccess() || organization == null || userId == null || title.isNullOrEmpty()) {
            return Single.just(result)
        }
        return organizationMembershipRepository.updateJobTitle(organization.id, userId, title)
            .map { titleResult ->
                if (!titleResult.isSuccess()) {
                    logger.warning("saving position failed: ${titleResult.getError()?.getMessage()}", TAG)
                }
                result
            }
    }

    private fun onOrganizationCreated(result: ApiResult<Organization>) {
        val organization = result.getData()
        if (!result.isSuccess() || organization == null) {
            logger.warning("creating organization failed: ${result.getError()?.getMessage()}", TAG)
            failed = true
            render()
            return
        }
        config.getScopeTracker().setScope(CrewScope.OrganizationScope(organization.id))
        notifyOnboardingListener { onboardingFlowManager: OnboardingPresenter ->
            onboardingFlowManager.onFinish()
        }
    }

    /**
     * Shows the progress bar while the request runs, or the failure text and the retry button.
     * Without a view (before onCreateView or after onDestroyView) there is nothing to draw.
     */
    private fun render() {
        val progressBar = progressBar ?: return
        val messageText = messageText ?: return
        val retryButton = retryButton ?: return
        progressBar.visibility = if (failed) View.GONE else View.VISIBLE
        retryButton.visibility = if (failed) View.VISIBLE else View.GONE
        messageText.text = when {
            failed -> getString(R.string.onboard_organization_progress_failed, organizationName)
            fullName.isEmpty() -> getString(R.string.onboard_organization_progress_creating, organizationName)
            else -> getString(R.string.onboard_organization_progress_creating_for, organizationName, fullName)
        }
    }

    companion object {
        private const val TAG = "OrgProgressFragment"
        private const val KEY_FULL_NAME = "full_name"
        private const val KEY_POSITION = "position"
        private const val KEY_ORGANIZATION_NAME = "organization_name"

        /**
         * The arguments hold the profile input; OnboardingPresenter adds the user and
         * organization ids to the same bundle.
         */
        fun newPreparedInstance(
            fullName: String,
            position: String?,
            organizationName: String
        ): OrganizationProgressFragment {
            val fragment = OrganizationProgressFragment()
            val arguments = Bundle()
            arguments.putString(KEY_FULL_NAME, fullName)
            arguments.putString(KEY_POSITION, position)
            arguments.putString(KEY_ORGANIZATION_NAME, organizationName)
            fragment.arguments = arguments
            return fragment
        }
    }
}
