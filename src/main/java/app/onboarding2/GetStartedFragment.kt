/*
 * Shows the first onboarding screen with a red background and a progress button, and checks the
 * service status when that button is clicked. The first status value decides the route. A DOWN
 * status opens a dialog with the issue's title and description. Any other value runs the button's
 * progress action, which asks the onboarding presenter to show the intro. Closing the dialog in
 * any way also leads to the intro through its dismiss listener. The status subscription is held in
 * disposables and cleared when the view is destroyed.
 */
package app.onboarding2

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.databinding.OnboardGetStartedBinding
import app.onboarding.OnboardingFragment
import app.rx.addTo
import app.rx3.subscribeFlowable
import com.garlelia.android.crew.R
import app.di2.OnboardingComponent
import com.garlelia.android.crew.navigation.OnboardingActivity
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import com.garlelia.android.crew.ui.common.onboarding.OnboardingAction
import com.google.common.base.Optional
import app.api.IsCrewDown
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.garlelia.android.crew.util.IsCrewDownStatus
import javax.inject.Inject
import logging.Logger
import app.serviceurl.ServiceUrlProvider

/**
 * Default landing page for the onboarding flow when you aren't accepting an invite link. Each
 * user is transferred here after being created.
 */
class GetStartedFragment
    : OnboardingFragment() {

    /**************************************************************************
     * Dependencies
     **************************************************************************/

    @Inject
    lateinit var logger: Logger

    // Supplies observeServiceStatus, the stream of optional status values read in checkCrewStatus.
    @Inject
    lateinit var isCrewDownChecker: ServiceUrlProvider

    @Inject
    lateinit var onboardingActivity: OnboardingActivity

    /**************************************************************************
     * Properties
     **************************************************************************/

    private lateinit var binding: OnboardGetStartedBinding
    // Its size doubles as the guard in checkCrewStatus. Once it is cleared in onDestroyView, a new
    // view's button can start a check again.
    private val disposables = CompositeDisposable()

    /**************************************************************************
     * Component
     **************************************************************************/

    /**
     * Injects all fields.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = context.getSystemService("DAGGER_SERVICE") as OnboardingComponent
        // A host context that has no OnboardingComponent under this key fails at this cast.
        component.inject(this)
    }

    /**************************************************************************
     * Android
     **************************************************************************/

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Setup layout
        val view = inflater.inflate(R.layout.onboard_get_started, container, false)
        binding = OnboardGetStartedBinding.bind(view)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set up the background color
        val context = context
        // Without an attached context, the background keeps the value set in the layout.
        if (context != null) {
            val color = ContextCompat.getColor(context, R.color.crew_red)
            binding.rootLayout.setBackgroundColor(color)
        }

        // Show the custom button view, and set up a click listener
        binding.progressButton.visibility = View.VISIBLE
        binding.progressButton.setOnClickListener { view: View -> checkCrewStatus(view) }
    }

    /**************************************************************************
     * Events
     **************************************************************************/

    private fun checkCrewStatus(view: View) {
        // Only the first click starts a subscription, and only its first status is handled. It is
        // collected in disposables and cleared with the view.
        if (disposables.size() > 0) return
        // Guards against later emissions, because the subscription stays active after the first
        // value.
        var handled = false
        val observable = isCrewDownChecker.observeServiceStatus()
        observable.subscribeFlowable { statusOptional: Optional<IsCrewDown> ->
            if (handled) return@subscribeFlowable
            handled = true
            // An absent Optional, or any status other than DOWN, is treated as up. For example,
            // when orNull gives null, the code goes straight to the progress path.
            val status = statusOptional.orNull()
            // A null title or description becomes an empty string, while the status page URL may
            // stay null.
            if (status != null && status.status == IsCrewDownStatus.DOWN) {
                // Show a dialog
                showCrewDownDialog(
                    status.title.orEmpty(),
                    status.description.orEmpty(),
                    status.statusPageUrl
                )
            } else {
                // showProgress receives the action to run. The intro is requested inside perform,
                // whenever the button calls it.
                binding.progressButton.showProgress(object : OnboardingAction {
                    override fun perform() {
                        notifyOnboardingListener { obj: OnboardingPresenter -> obj.showIntro() }
                    }
                })
            }
        }.addTo(disposables)
    }

    /**************************************************************************
     * Crew Down Dialog
     **************************************************************************/

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun openStatusPage(url: String, dialog: DialogInterface, which: Int) {
        val activity = activity
        // The status page opens only when the host is a BaseCrewActivity. Otherwise this button
        // just closes the dialog.
        if (activity is BaseCrewActivity) {
            activity.showDialog(url, "Status")
        }
        dialog.dismiss()
    }

    private fun onDialogDismissed(dialogInterface: DialogInterface) {
        // Every way of closing the dialog arrives here: OK, learn more, and, because the dialog is
        // cancelable, back or an outside tap. Each of them continues to the intro.
        notifyOnboardingListener { onboardingFlowManager: OnboardingPresenter ->
            onCrewDownDismissed(
                onboardingFlowManager
            )
        }
    }

    private fun onCrewDownDismissed(onboardingFlowManager: OnboardingPresenter) {
        onboardingFlowManager.showIntro()
    }

    /**
     * @param title       title of issue
     * @param description description
     * @param url         url of the status page
     */
    private fun showCrewDownDialog(title: String, description: String, url: String?) {
        // The activity is wrapped in DialogTheme, and the builder also applies RedDialogTheme.
        val contextThemeWrapper: Context = ContextThemeWrapper(
            activity,
            R.style.DialogTheme
        )
        val builder = AlertDialog.Builder(
            contextThemeWrapper,
            R.style.RedDialogTheme
        )

        // Set up the elements of the dialog
        builder.setTitle(title)
        builder.setMessage(description)
        builder.setPositiveButton(R.string.ok) { dialog: DialogInterface, which: Int ->
            dismissDialog(
                dialog,
                which
            )
        }

        // Set up the "learn more" button if we have a URL to display
        if (url != null) {
            // With a null URL there is no learn-more button, so only OK is shown.
            builder.setNegativeButton(R.string.learn_more) { dialog: DialogInterface, which: Int ->
                openStatusPage(
                    url,
                    dialog,
                    which
                )
            }
        }
        builder.setOnDismissListener { dialog: DialogInterface -> onDialogDismissed(dialog) }
        builder.setCancelable(true)
        builder.show()
    }
}
