/*
 * Collects an organization name for onboarding and lets the user join an existing organization by
 * scanning a QR code. Each edit of the name field goes into a relay, which is paired with the view
 * model's connectivity stream to enable and restyle the submit button. Submitting a non-blank name
 * hands it to the onboarding presenter. The join path requests the camera permission and starts
 * the scanner, and onActivityResult sends the scan result to the view model. The view model's
 * join-link events come back on the main thread and either finish onboarding or show an error
 * dialog. Both view model subscriptions exist only between onResume and onPause.
 */
package app.onboarding2

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.UiThread
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.analytics.ClientEventTracker
import app.databinding.OnboardCreateOrganizationBinding
import app.onboarding.OnboardingFragment
import app.rx.ZipHelper
import com.garlelia.android.crew.R
import app.di2.OnboardingComponent
import com.garlelia.android.crew.navigation.OnboardingActivity
import com.garlelia.android.crew.onboarding.CreateOrganizationViewModel
import com.garlelia.android.crew.permissions.PermissionType
import com.garlelia.android.crew.ui.coworkers.JoinLinkQRCodeHelper
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import injection.coworkers.JoinLinkResult.JoinLinkFailed
import injection.coworkers.JoinLinkResult.JoinLinkSuccess
import injection.coworkers.scanQrCode
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger
import permissions.PermissionRequester
import permissions.PermissionStatus
import com.jakewharton.rxrelay3.PublishRelay
import com.google.zxing.integration.android.IntentIntegrator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Fragment that allows the user to create a new organization, or join an existing one.
 */
class CreateOrganizationFragment
    : OnboardingFragment() {

    /**************************************************************************
     * Dependencies
     **************************************************************************/

    @Inject
    lateinit var viewModel: CreateOrganizationViewModel

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var analytics: ClientEventTracker

    // Used as the context for the scanner and the dialogs, and to go back when the ask-to-join
    // dialog reports a back press.
    @Inject
    lateinit var onboardingActivity: OnboardingActivity

    @Inject
    lateinit var permissionChecker: PermissionStatus

    // Gets the permission results forwarded from onRequestPermissionsResult, which is how its
    // callbacks in requestCameraPermission get called.
    @Inject
    lateinit var permissionsPrompter: PermissionRequester

    /**************************************************************************
     * Properties
     **************************************************************************/

    /**
     * Emits the organization name whenever the text changes.
     */
    private val phoneNumberSubject = PublishRelay.create<String>()

    // Holds the two view model subscriptions. It is cleared, not disposed, on pause, so the same
    // instance can take new subscriptions on the next resume.
    private val compositeDisposable = CompositeDisposable()

    // Only afterTextChanged does any work. It pushes the whole current text into
    // phoneNumberSubject on every edit, including deletions down to an empty string.
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(s: Editable) {
            phoneNumberSubject.accept(s.toString())
        }
    }

    // Read from crew_gray_4 in onViewCreated and 0 until then. onResume, the first point that can
    // restyle the button, runs after onViewCreated.
    @ColorInt
    private var disabledTextColor: Int = 0

    // Only the join-link error dialog is kept here. The ask-to-join dialog and the join modal are
    // not stored.
    private var dialog: AlertDialog? = null
    private lateinit var binding: OnboardCreateOrganizationBinding

    /**************************************************************************
     * Fragment
     **************************************************************************/

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The scanner's results arrive here. Parsing is tried for every request code, and results
        // that are not the scanner's are dropped in handleActivityResult.
        handleActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**************************************************************************
     * Component
     **************************************************************************/

    /**
     * Injects all fields.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity exposes its injection component through getSystemService under this
        // key. The cast throws if the host doesn't provide an OnboardingComponent.
        val component = context.getSystemService("DAGGER_SERVICE") as OnboardingComponent
        component.inject(this)
    }

    /**************************************************************************
     * Android
     **************************************************************************/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after onAttach has injected viewModel, so the field is already set here.
        viewModel.setTrackingParams(currentUserId, currentOrganizationId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.onboard_create_organization, container, false)
        binding = OnboardCreateOrganizationBinding.bind(root)
        return root
    }

    override fun onDestroy() {
        super.onDestroy()
        if (this.dialog != null) {
            dialog!!.dismiss()
        }
    }

    override fun onPause() {
        super.onPause()
        // After clearing, join-link events and button updates are not delivered while the fragment
        // is paused.
        unsubscribeFromViewModel()
    }

    override fun onResume() {
        super.onResume()
        subscribeToViewModel()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // super isn't called. The result goes straight to the prompter, which chooses among the
        // callbacks given in requestCameraPermission.
        permissionsPrompter.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.organizationNameInput.addTextChangedListener(textWatcher)
        binding.organizationNameInput.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
            onEditorAction(
                v,
                actionId,
                event
            )
        }

        // Starts disabled. The first value the button subscription delivers on resume, ("",
        // false), keeps it disabled and applies the disabled styling.
        binding.submitButton.isEnabled = false
        binding.submitButton.setOnClickListener{ view: View -> onSubmitClicked(view) }

        binding.errorMessage.visibility = View.GONE

        binding.joinButton.setOnClickListener { v -> onJoinClicked(v) }

        disabledTextColor = ContextCompat.getColor(view.context, R.color.crew_gray_4)

        viewModel.sendScreenEvent()

        // The coroutine lives as long as the view. Each true value from onboardingEnabled shows a
        // new AskToJoinOrganizationDialog, and its join choice goes through the same
        // camera-permission path as the Join button.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.onboardingEnabled.collect {
                if (it) {
                    AskToJoinOrganizationDialog(
                        context = view.context,
                        onJoinOrganizationClick = { requestCameraPermission() },
                        onBackPress = { onboardingActivity.onBackPressed() }
                    ).show()
                }
            }
        }
    }

    /**************************************************************************
     * Onboarding
     **************************************************************************/

    private fun submitOrganization(organizationName: String,
                                   onboardingFlowManager: OnboardingPresenter) {
        onboardingFlowManager.openOrganization(organizationName)
    }

    /**************************************************************************
     * Show Join Link Dialog
     **************************************************************************/

    /**
     * Removes the dialog reference.
     */
    private fun clearDialogReference(ignored: DialogInterface?) {
        dialog = null
    }

    private fun onOnboardingComplete(onboardingFlowManager: OnboardingPresenter) {
        onboardingFlowManager.onFinish()
    }

    /**************************************************************************
     * Events
     **************************************************************************/

    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the Next IME action submits, and returning true consumes it. Other actions fall
        // through to the default handling. This path checks only for a blank name, not the
        // connectivity flag that gates the button.
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            submitOrganizationName()
            return true
        }
        return false
    }

    /**
     * Handles the user pressing the submit button.
     *
     * @param ignored Ignored view that originated the click event.
     */
    private fun onSubmitClicked(@Suppress("UNUSED_PARAMETER") ignored: View) {
        submitOrganizationName()
    }

    /**
     * Handles the user pressing the Join button.
     */
    private fun onJoinClicked(@Suppress("UNUSED_PARAMETER") ignored: View) {
        requestCameraPermission()
    }

    /**************************************************************************
     * Permissions
     **************************************************************************/

    /**
     * Shows the fullscreen QR code scanner.
     *
     * Requests permissions if needed.
     */
    private fun requestCameraPermission() {

        // With the camera granted (now or already held) the scan starts (openAppSettings); a denied
        // camera shows the join modal instead.
        permissionsPrompter.requestPermissions(PermissionType.CAMERA, object : PermissionRequester.RequestCallback() {
            override fun onAllGranted() {
                openAppSettings()
            }

            override fun onDenied() {
                showJoinModal()
            }

            // An unavailable result also starts the scanner, the same as a grant.
            override fun onUnavailable() {
                openAppSettings()
            }
        })
    }

    /**
     * Shows the join organization modal.
     * */
    private fun showJoinModal() {
        // Inflated with a null parent and shown in a dialog built on onboardingActivity that has
        // no buttons of its own.
        val view =
            layoutInflater.inflate(R.layout.join_org_modal, null)

        AlertDialog.Builder(onboardingActivity)
            .setView(view)
            .show()
    }

    private fun openAppSettings() {
        // Starts the QR scan on the activity. Its result comes back through onActivityResult into
        // handleActivityResult.
        scanQrCode(onboardingActivity)
    }

    /**************************************************************************
     * Activity Result
     **************************************************************************/

    /**
     * Handles the result of the QR code scanner.
     * */
    private fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // parseActivityResult returns null when the request code isn't the scanner's, and contents
        // is null when the scan was cancelled. Either case ends here without touching the view
        // model.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        result ?: return
        result.contents ?: return
        // The raw scanned text goes to the view model, which answers later through
        // joinLinkQrSubject.
        viewModel.handleJoinLink(result.contents)
    }

    /**************************************************************************
     * View Model
     **************************************************************************/

    /**
     * Validates the organization name and passes it on to the onboarding flow.
     */
    private fun submitOrganizationName() {
        val editable = binding.organizationNameInput.text
        // A null or whitespace-only text, for example "   ", shows a short toast and submits
        // nothing.
        if (editable == null || editable.isBlank()) {
            Toast.makeText(
                activity,
                R.string.org_name_empty_msg,
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        val organizationName = binding.organizationNameInput.text.toString()

        // The create-org event is sent only after validation passes.
        viewModel.sendCreateOrgEvent()

        // notifyOnboardingListener supplies the onboarding presenter, and submitOrganization
        // passes it the name exactly as typed, with no trimming.
        notifyOnboardingListener { onboardingFlowManager: OnboardingPresenter ->
            submitOrganization(
                organizationName,
                onboardingFlowManager
            )
        }
    }

    /**
     * Handle join link event
     * */
    private fun showJoinLinkDialog(event: CreateOrganizationEvent.JoinLinkEvent) {
        val joinQRCodeEvent = event.joinLinkQREvent
        // A success finishes onboarding through the presenter. A failure with a null error is
        // ignored.
        if (joinQRCodeEvent is JoinLinkSuccess) {
            notifyOnboardingListener { onboardingFlowManager: OnboardingPresenter ->
                onOnboardingComplete(
                    onboardingFlowManager
                )
            }
        } else if (joinQRCodeEvent is JoinLinkFailed) {
            if (joinQRCodeEvent.error == null) {
                return
            }
            // No new error dialog is built while one is open, so repeated failures don't stack
            // dialogs.
            if (dialog != null) {
                return
            }
            // The callback clears the reference, which lets the next failure show a fresh dialog.
            this.dialog = JoinLinkQRCodeHelper.createErrorDialog(
                onboardingActivity,
                joinQRCodeEvent.error
            ) { dialog: DialogInterface? ->
                clearDialogReference(
                    dialog
                )
            }
            dialog?.show()
        }
    }

    @UiThread
    private fun onEvent(event: CreateOrganizationEvent) {
        logger.debug(null, "got event $event")

        // Other event types are only logged.
        if (event is CreateOrganizationEvent.JoinLinkEvent) {
            showJoinLinkDialog(event)
        }
    }

    /**************************************************************************
     * View Model Observation
     **************************************************************************/

    /**
     * Subscribes to the view model whenever the fragment is resumed.
     */
    private fun subscribeToViewModel() {
        // Each time the first subscription is made, doOnSubscribe calls viewModel.reset, so every
        // resume resets the view model before its events are observed. The second subscription
        // starts with ("", false), which keeps the button disabled until ZipHelper.zipPair emits a
        // pair. The relay doesn't replay, so a name typed before the pause only counts again after
        // the next edit. Both subscriptions are added together so that a pause clears them
        // together.
        val subscriptions = arrayOf(

            // Watch for events from the Join Link view model
            viewModel.joinLinkQrSubject
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { subscription: Disposable? ->
                    refreshViewModel(
                        subscription
                    )
                }
                .subscribe { event: CreateOrganizationEvent -> onEvent(event) },

            // Enable/disable the submit button if the name is valid
            ZipHelper.zipPair(phoneNumberSubject, viewModel.connectivityObservable)
                .observeOn(AndroidSchedulers.mainThread())
                .startWithItem(Pair("", false))
                .subscribe { this.onButtonStateChanged(it) }
        )
        compositeDisposable.addAll(*subscriptions)
    }

    /**
     * Refresh the view model when resubscribed.
     */
    private fun refreshViewModel(ignored: Disposable?) {
        // Called for each new join-link subscription, so once per resume.
        viewModel.reset()
    }

    /**
     * Enable/disable this button based on the state of the name field.
     */
    private fun onButtonStateChanged(pair: Pair<String, Boolean>) {
        updateSubmitButton(pair.first, pair.second)
    }

    /**
     * Unsubscribes from the view model whenever the fragment is paused.
     */
    private fun unsubscribeFromViewModel() {
        compositeDisposable.clear()
    }

    /**************************************************************************
     * Helpers
     **************************************************************************/

    /**
     * Enables/disables the submit button depending on the presence of
     * a non-blank organization name.
     */
    private fun updateSubmitButton(organizationName: String, connected: Boolean) {
        // Worked example: ("  ", true) is blank, so the button is disabled. ("Bakery", false) is
        // disabled because there is no connection. Only ("Bakery", true) enables it.
        val emptyOrgName = organizationName.isBlank()
        val buttonEnabled = !emptyOrgName && connected

        binding.submitButton.isEnabled = buttonEnabled

        // Background and text color are set in both branches, so each state change overwrites the
        // previous look.
        if (buttonEnabled) {
            binding.submitButton.setBackgroundResource(
                    R.drawable.onboarding_button_enabled
            )
            binding.submitButton.setTextColor(Color.WHITE)
        } else {
            binding.submitButton.setBackgroundResource(
                R.drawable.onboarding_button_disabled
            )
            binding.submitButton.setTextColor(disabledTextColor)
        }
    }

}
