/*
 * Drives the onboarding step where the user types the six-digit PIN sent to their phone, and also
 * lets them ask for a new SMS or a voice call. Arguments set by newInstance are read in
 * onViewCreated and copied into the view model. A hidden input field feeds six display boxes
 * through a TextWatcher, and a complete PIN is submitted to the view model. Results come back on
 * the view model's event relay, which is subscribed in onResume and cleared in onPause.
 * handleEvent dispatches each event to dialogs, notifications, button updates or navigation.
 * Injection in onAttach must run before onCreate, because onCreate already uses the injected view
 * model.
 */
package app.onboarding2

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import api.CrewError
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.WaitHelper
import com.garlelia.android.crew.auth.LoginManager
import com.garlelia.android.crew.navigation.OnboardingActivity
import com.garlelia.android.crew.onboarding.EnterPinViewModel
import com.garlelia.android.crew.push.NotificationIconType
import app.databinding.PinCodeBinding
import app.di2.OnboardingComponent
import io.crew.android.networking.error.ErrorCode
import java.util.Collections
import javax.inject.Inject
import logging.Logger
import app.notification.NotificationDisplay
import app.notification.NotificationInfo
import app.onboarding.OnboardingFragment
import org.joda.time.format.PeriodFormatter
import org.joda.time.format.PeriodFormatterBuilder
import permissions.PermissionStatus
import app.util3.KeyboardUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Implements KeyboardUtils.ViewAttachListener so that onKeyboardShown and onKeyboardHidden are
 * called once onActivityCreated has attached the root view.
 */
class EnterPinFragment : OnboardingFragment(), KeyboardUtils.ViewAttachListener {

    @Inject lateinit var handler: Handler
    @Inject lateinit var application: Application
    @Inject lateinit var permissionChecker: PermissionStatus
    @Inject lateinit var logger: Logger
    @Inject lateinit var waitHelper: WaitHelper
    @Inject lateinit var viewModel: EnterPinViewModel
    @Inject lateinit var crewActivity: OnboardingActivity

    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    private lateinit var binding: PinCodeBinding
    /**
     * Holds the first six children of pinBoxContainer, each cast to TextView. It is filled only
     * when all three required arguments are present.
     */
    private lateinit var pinBoxes: Array<TextView>

    private lateinit var loginSessionId: String
    private lateinit var formattedPhoneNumber: String
    /**
     * An error passed in at creation time. onActivityCreated shows it, and onResume checks it
     * against smsErrorCodes.
     */
    private var incomingErrorCode: ErrorCode? = null

    /**
     * Set in onKeyboardShown and cleared in onKeyboardHidden, so in practice it marks the keyboard
     * as currently shown. It does not track PIN submission.
     */
    private var isSubmitting: Boolean = false
    /**
     * After the first keyboard show it stays true, and it decides the entry type that
     * onKeyboardShown reports.
     */
    private var hasUserInput: Boolean = false

    /**
     * Collects the event subscription. It is cleared, not disposed, in onPause, so the next
     * onResume can add to it again.
     */
    private val disposables = CompositeDisposable()

    /**
     * Copies the arguments into fields and the view model, then wires the inputs. If any of the
     * session id, raw phone or formatted phone is empty, nothing is wired and attachToActivity is
     * called instead.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if the fragment was created without arguments. newInstance always sets them.
        val bundle = (arguments)!!
        val rawPhone = bundle.getString(ARGUMENT_RAW_PHONE)
        formattedPhoneNumber = bundle.getString(FORMATTED_PHONE_EXTRA, "")
        loginSessionId = bundle.getString(LOGIN_SESSION_ID_EXTRA, "")
        // A missing key, or a value that is not an ErrorCode, leaves this null because of the safe
        // cast.
        incomingErrorCode = bundle.getSerializable(ARGUMENT_ERROR_CODE) as? ErrorCode


        if (!TextUtils.isEmpty(loginSessionId)
            && !TextUtils.isEmpty(rawPhone)
            && !TextUtils.isEmpty(formattedPhoneNumber)) {
            // The not-null assertion is backed by the isEmpty check above, which also rejects
            // null.
            viewModel.rawPhoneNumber = rawPhone!!
            viewModel.loginSessionId = loginSessionId

            // Assumes the layout's container has at least six TextView children, in display order.
            pinBoxes = (0 until 6)
                .map { binding.pinBoxContainer.getChildAt(it) as TextView }
                .toTypedArray()
            // Highlights the first box so the user sees where the next digit goes.
            pinBoxes[0].isSelected = true

            binding.instructionsText.text = getString(R.string.you_will_be_getting_a_text_at, formattedPhoneNumber)

            // Every edit to the hidden field redraws the boxes. The sixth digit also triggers a
            // submit through updatePinBoxes.
            binding.pinInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    updatePinBoxes()
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }
            })
            // Keeps the hidden input focused at all times. The request is posted to the handler so
            // it runs after the current focus change has finished.
            binding.pinInput.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                // If they lose focus, bring focus back
                if (!hasFocus) {
                    handler.post {
                        binding.pinInput.requestFocus()
                    }
                }
            }
            // Returning true consumes every editor action, not only NEXT. NEXT submits only if six
            // digits are present.
            binding.pinInput.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    submitPinIfComplete()
                }

                true
            })

            binding.resendButton.setOnClickListener { v ->
                requestNewCode()
            }
            // Passes this fragment to the onboarding listener's showFragment.
            binding.backButton.setOnClickListener { v ->
                notifyOnboardingListener {
                    it.showFragment(this)
                }
            }
            binding.callMeButton.setOnClickListener { v ->
                showCallMeDialog()
            }
        } else {
            attachToActivity()
        }
    }

    /**
     * Runs each time the keyboard appears. The guard prevents a second report until
     * onKeyboardHidden resets the flag. On the first show the entry type is "system" and the flag
     * flips, so every later show reports "user".
     */
    override fun onKeyboardShown() {
        if (isSubmitting) {
            return
        }

        isSubmitting = true

        val entryType = if (hasUserInput) "user" else {
            hasUserInput = true
            "system"
        }

        viewModel.trackPinKeyboard(entryType, binding.pinInput.hasFocus())
    }

    /**
     * Asks the view model for a new SMS and logs the resend. The outcome arrives later as a
     * ResendSms event.
     */
    private fun requestNewCode() {
        viewModel.requestSmsCode()

        viewModel.trackResendPin()
    }

    /**
     * Asks the user to confirm a voice call. OK switches the button to the calling state, stops
     * the countdown so it cannot trigger its own voice request, and requests the call. The
     * tracking call runs when the dialog is shown, whatever the user then chooses.
     */
    private fun showCallMeDialog() {
        val context = ContextThemeWrapper(activity, R.style.DialogTheme)
        val builder = AlertDialog.Builder(context)
        builder.setTitle(null)
        builder.setMessage(getString(R.string.would_you_like_us_to_call_you_now_at_x_with_your_pin, formattedPhoneNumber))
        builder.setPositiveButton(R.string.global_OK) { dialog, which ->
            showCallingState()
            viewModel.cancelCountdown()
            viewModel.requestVoiceCode()
        }
        builder.setNegativeButton(android.R.string.cancel) { dialog, which ->
            dialog.dismiss()
        }
        builder.show()

        viewModel.trackGetPinViaCall()
    }

    /**
     * Shared by the keyboard NEXT action and updatePinBoxes. Fewer than six characters does
     * nothing. For example, "12345" returns early, while "123456" shows the wait spinner and
     * submits.
     */
    private fun submitPinIfComplete() {
        val pin = binding.pinInput.text.toString()
        if (pin.length < 6) {
            return
        }

        // The spinner stays up until a later event handler dismisses it, or until onPause does.
        waitHelper.show()
        viewModel.submitPin(pin)

        viewModel.trackSubmitVerify()
    }

    override fun onKeyboardHidden() {
        if (isSubmitting) {
            isSubmitting = false
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val component = context.getSystemService("DAGGER_SERVICE") as OnboardingComponent
        component.inject(this)
    }

    /**
     * Runs after onViewCreated, so the binding and formattedPhoneNumber are already set when
     * showLoginError uses them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val errorCode = incomingErrorCode
        if (errorCode != null) {
            logger.debug(null, "oncreate handling incoming error code")
            showLoginError(errorCode)
        }

        val view = view
        if (view != null) {
            // Only attached when the fragment has a view, which starts the keyboard show and hide
            // callbacks.
            KeyboardUtils.attach(view, this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.enter_pin, container, false)

        binding = PinCodeBinding.bind(view)

        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // currentUserId and currentOrganizationId come from OnboardingFragment. Injection in
        // onAttach has already happened by this point.
        viewModel.setContactInfo(currentUserId, currentOrganizationId)
    }

    /**
     * Stops event delivery while the fragment is not in the foreground and removes any spinner
     * left from a pending submit.
     */
    override fun onPause() {
        super.onPause()

        unsubscribeEvents()

        waitHelper.dismiss()
    }

    /**
     * Subscribing first starts the countdown through doOnSubscribe. For an incoming SMS-type error
     * it is cancelled right afterwards, so the order of these two steps matters.
     */
    override fun onResume() {
        super.onResume()

        subscribeToEvents()

        // A null incomingErrorCode is simply not in the set, so the countdown keeps running.
        if (smsErrorCodes.contains(incomingErrorCode)) {
            viewModel.cancelCountdown()
        }
    }

    /**
     * Each subscription restarts the countdown in the view model, so every onResume begins a fresh
     * countdown. Events are delivered on the main thread, which handleEvent requires.
     */
    private fun subscribeToEvents() {
        disposables.addAll(viewModel
            .eventRelay
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                viewModel.startCountdown()
            }
            .subscribe { event -> handleEvent(event) })
    }

    /**
     * Routes each event type to its handler by checking its class in turn. Event types not listed
     * here are ignored.
     */
    @UiThread
    private fun handleEvent(event: OnboardingEvent) {
        logger.debug(null, "got event " + event)

        if (event is OnboardingEvent.TimerEvent) {
            updateCallCountdown(event)
        } else if (event is OnboardingEvent.CallNotificationSentEvent) {
            onCallingStarted(event)
        } else if (event is OnboardingEvent.CallNotificationFailedEvent) {
            onVoiceRequestFailed(event)
        } else if (event is OnboardingEvent.CallNotificationCanceledEvent) {
            onVoiceRequestCanceled(event)
        } else if (event is OnboardingEvent.ResendSmsSuccessEvent) {
            showSmsSentNotification(event)
        } else if (event is OnboardingEvent.ResendSmsFailedEvent) {
            onSmsRequestFailed(event)
        } else if (event is OnboardingEvent.ResendSmsCanceledEvent) {
            onSmsRequestCanceled(event)
        } else if (event is OnboardingEvent.LoginVerifiedEvent) {
            onSessionVerified(event)
        } else if (event is OnboardingEvent.LoginVerifiedFailedEvent) {
            showErrorDialog(event)
        } else if (event is OnboardingEvent.LoginVerifiedFailedDeviceClockOffEvent) {
            onDeviceClockError(event)
        } else if (event is OnboardingEvent.OrgLoadedSuccessEvent) {
            onNavigateToOnboarding(event)
        } else if (event is OnboardingEvent.OrgLoadFailedEvent) {
            onAuthenticated(event)
        }
    }

    private fun onCallingStarted(event: OnboardingEvent.CallNotificationSentEvent) {
        showCallingState()
    }

    private fun onVoiceRequestFailed(event: OnboardingEvent.CallNotificationFailedEvent) {
        showAccessCodeError(LoginManager.AccessCodeNotificationType.VOICE, event.error)
    }

    private fun onVoiceRequestCanceled(event: OnboardingEvent.CallNotificationCanceledEvent) {
        showCanceledNotification(LoginManager.AccessCodeNotificationType.VOICE)
    }

    private fun onSmsRequestFailed(event: OnboardingEvent.ResendSmsFailedEvent) {
        showAccessCodeError(LoginManager.AccessCodeNotificationType.SMS, event.error)
    }

    private fun onSmsRequestCanceled(event: OnboardingEvent.ResendSmsCanceledEvent) {
        showCanceledNotification(LoginManager.AccessCodeNotificationType.SMS)
    }

    /**
     * Always hides the keyboard. The spinner is dismissed only when no user id came back.
     * Otherwise it stays up until an OrgLoaded success or failure event dismisses it.
     */
    private fun onSessionVerified(e: OnboardingEvent.LoginVerifiedEvent) {
        KeyboardUtils.hideKeyboard(crewActivity)
        if (e.userId == null) {
            waitHelper.dismiss()
        }
    }

    private fun onDeviceClockError(e: OnboardingEvent.LoginVerifiedFailedDeviceClockOffEvent) {
        waitHelper.dismiss()
        showClockErrorDialog()
    }

    /**
     * Handles a failed organization load: removes the spinner, shows the application's error
     * dialog, then calls resetOnboardingState.
     */
    private fun onAuthenticated(e: OnboardingEvent.OrgLoadFailedEvent) {
        waitHelper.dismiss()
        application.showErrorDialog(crewActivity, e.error)
        resetOnboardingState()
    }

    /**
     * Handles a failed PIN verification. It clears the typed PIN and redraws the boxes, then shows
     * a dialog chosen by the error code. An invalid code only offers OK and keeps the user here,
     * while the other codes send them back through retryPinEntry.
     */
    private fun showErrorDialog(e: OnboardingEvent.LoginVerifiedFailedEvent) {
        waitHelper.dismiss()
        binding.pinInput.setText("") // clear pin
        updatePinBoxes()

        // Becomes true whenever an error object is present, so the fallback notification below
        // appears only when the event has no error.
        var handled = false

        val error = e.error
        if (error != null) {
            val context = ContextThemeWrapper(activity, R.style.DialogTheme)
            val builder = AlertDialog.Builder(context)
            handled = true
            when (error.getCode()) {
                ErrorCode.MAX_LOGIN_ATTEMPTS -> {
                    builder.setTitle(R.string.error)
                    builder.setMessage(R.string.you_have_reached_the_max_number_of_login_attempts)
                    builder.setPositiveButton(R.string.global_OK) { _, _ ->
                        retryPinEntry()
                    }
                    builder.show()
                }

                ErrorCode.INVALID_PHONE_NUMBER -> {
                    builder.setTitle(R.string.error)
                    builder.setMessage(R.string.the_phone_number_is_invalid)
                    builder.setPositiveButton(R.string.global_OK) { _, _ ->
                        retryPinEntry()
                    }
                    builder.show()
                }

                ErrorCode.INVALID_ACCESS_CODE -> {
                    builder.setTitle(R.string.onboard_enter_code_invalid_code_title)
                    builder.setMessage(R.string.onboard_enter_code_invalid_code_text)
                    builder.setPositiveButton(R.string.global_OK, null)
                    builder.show()
                }

                ErrorCode.CANNOT_RECEIVE_SMS, ErrorCode.BAD_REQUEST, ErrorCode.INVALID_LOGIN_SESSION, ErrorCode.ACCESS_DENIED, ErrorCode.UNKNOWN_ERROR, ErrorCode.UNKNOWN -> {
                    builder.setTitle(R.string.error)
                    builder.setMessage(R.string.were_sorry_but_unknown_error_has_occurred)
                    builder.setPositiveButton(R.string.global_OK) { dialog, which ->
                        retryPinEntry()
                    }
                    builder.show()

                }

                ErrorCode.UNSUPPORTED_COUNTRY -> {
                    builder.setTitle(R.string.error)
                    builder.setMessage(R.string.unsupported_country)
                    builder.setPositiveButton(R.string.global_OK) { _, _ ->
                        retryPinEntry()
                    }
                    builder.show()
                }

                else -> {
                    builder.setTitle(R.string.error)
                    builder.setMessage(R.string.were_sorry_but_unknown_error_has_occurred)
                    builder.setPositiveButton(R.string.global_OK) { dialog, which ->
                        retryPinEntry()
                    }
                    builder.show()
                }
            }
        }

        // Reached only when e.error is null. It shows a generic error banner instead of a dialog.
        if (!handled) {
            val info = NotificationInfo(
                getString(R.string.error),
                getString(R.string.were_sorry_but_unknown_error_has_occurred),
                NotificationIconType.ERROR
            )

            NotificationDisplay(requireActivity(), R.layout.notification_view)
                .show(info)
        }
    }

    private fun showClockErrorDialog() {
        val context = ContextThemeWrapper(activity, R.style.DialogTheme)
        val builder = AlertDialog.Builder(context)

        builder.setTitle(R.string.error)
        builder.setMessage(R.string.device_clock_way_off)
        builder.setPositiveButton(R.string.global_OK, null)
        builder.show()
    }

    /**
     * Handles the error passed in at creation. Unlike showErrorDialog it switches on the enum
     * ordinal, so reordering ErrorCode would change which branch runs.
     */
    private fun showLoginError(error: ErrorCode) {
        val context = ContextThemeWrapper(activity, R.style.DialogTheme)
        val builder = AlertDialog.Builder(context)
        // Branches are keyed by the ErrorCode ordinal
        when (error.ordinal) {
            13 -> {
                builder.setTitle(R.string.error)
                builder.setMessage(R.string.you_have_reached_the_max_number_of_login_attempts)
                builder.setPositiveButton(R.string.global_OK) { _, _ ->
                    retryPinEntry()
                }
                builder.show()
            }

            8 -> {
                builder.setTitle(R.string.error)
                builder.setMessage(R.string.the_phone_number_is_invalid)
                builder.setPositiveButton(R.string.global_OK) { _, _ ->
                    retryPinEntry()
                }
                builder.show()
            }

            // This group shows no dialog. It turns the screen into voice-PIN mode, with a new
            // title, an enabled call button and call instructions, and leaves the builder unused.
            9, 10, 7, 41 -> {

                val msg = getString(R.string.we_can_call_you_with_the_pin, formattedPhoneNumber)

                binding.titleText.setText(R.string.enter_the_voice_pin_we_sent_you)
                binding.callMeButton.setBackgroundResource(R.drawable.onboarding_button_enabled)
                binding.callMeButton.setText(R.string.call_me_with_the_pin)

                binding.callMeButton.setTextColor(ContextCompat.getColor(crewActivity, R.color.light))

                binding.instructionsText.text = msg
            }

            12, 5, 3 -> {
                builder.setTitle(R.string.unknown)
                builder.setMessage(R.string.were_sorry_but_unknown_error_has_occurred)
                builder.setPositiveButton(R.string.global_OK) { dialog, which ->
                    retryPinEntry()
                }
                builder.show()
            }

            else -> {
                builder.setTitle(R.string.error)
                builder.setMessage(R.string.were_sorry_but_unknown_error_has_occurred)
                builder.setPositiveButton(R.string.global_OK) { dialog, which ->
                    retryPinEntry()
                }
                builder.show()
            }
        }
    }

    /**
     * Removes the spinner left by submitPinIfComplete, then routes on using the organization and
     * new-user flags from the event.
     */
    private fun onNavigateToOnboarding(e: OnboardingEvent.OrgLoadedSuccessEvent) {
        waitHelper.dismiss()
        navigateOnboarding(e.userId, e.hasOrgs, e.isNewUser)
    }

    /**
     * Update the countdown displayed in the button to call the code
     *
     * @param event passed to get duration amount from the countdown
     */
    private fun updateCallCountdown(event: OnboardingEvent.TimerEvent) {
        // Despite its name, this holds whole seconds, so anything under one second counts as zero.
        val millis = event.duration.standardSeconds

        var formattedTime: String? = null

        // With a positive duration, timeFormatter prints minutes and two-digit seconds. For
        // example, 65 seconds becomes "1:05", and 45 seconds becomes "0:45" because zero minutes
        // are always printed.
        if (millis > 0) {
            formattedTime = timeFormatter.print(event.duration.toPeriod())
        }

        if (formattedTime != null) {
            val msg = getString(R.string.call_me_in, formattedTime)

            binding.callMeButton.text = msg
            binding.callMeButton.isEnabled = true

        } else {
            // When the countdown reaches zero, the button shows the calling text, loses its click
            // listener and is disabled, so the call cannot be requested twice by hand.
            val oldMsg = getString(R.string.calling_x, formattedPhoneNumber)

            binding.callMeButton.text = oldMsg
            binding.callMeButton.setOnClickListener(null)
            binding.callMeButton.isEnabled = false

            // Once the countdown has ended, request the voice code
            viewModel.requestVoiceCode()
        }
    }

    /**
     * Copy the digits of the current pin into the digit boxes and select the next empty box
     */
    private fun updatePinBoxes() {
        // For example, "123" fills boxes 0 to 2 with 1, 2 and 3, blanks boxes 3 to 5 and selects
        // box 3. Six digits select nothing and submit the PIN.
        val digits = binding.pinInput.text.toString()
        val digitCount = digits.length

        // Loop through all of the text views and set their text
        var index = 0
        // Clears every selection first, so exactly one box is highlighted afterwards when fewer
        // than six digits are present.
        while (index < pinBoxes.size) {
            pinBoxes[index].text = if (index < digitCount) digits[index].toString() else ""
            pinBoxes[index].isSelected = false
            index++
        }

        if (digitCount < 6) {
            pinBoxes[digitCount].isSelected = true
        } else {
            submitPinIfComplete()
        }
    }

    /**
     * Used both when the user confirms the call dialog and when a CallNotificationSent event
     * arrives. It does not remove the click listener, only disables the button.
     */
    private fun showCallingState() {
        binding.callMeButton.isEnabled = false
        binding.callMeButton.text = getString(R.string.calling_x, formattedPhoneNumber)

        // Use a disabled-looking layout
        binding.callMeButton.setBackgroundResource(R.drawable.onboarding_button_hidden)
    }

    private fun showSmsSentNotification(e: OnboardingEvent.ResendSmsSuccessEvent) {
        val info = NotificationInfo(
            getString(R.string.sms_sent),
            getString(R.string.you_will_be_getting_a_text_at, formattedPhoneNumber),
            NotificationIconType.INFO
        )
        NotificationDisplay(requireActivity(), R.layout.notification_view).show(info)
    }

    /**
     * Shows the result of a failed SMS or voice request. Dialog cases return early, and the
     * remaining cases fill heading and body for the banner at the end. A null error falls back to
     * a network message whose heading depends on whether it was an SMS or a voice request.
     */
    private fun showAccessCodeError(type: LoginManager.AccessCodeNotificationType, error: CrewError?) {
        var heading = ""
        var body = ""

        var handled = false
        if (error != null) {
            val context = ContextThemeWrapper(activity, R.style.DialogTheme)
            val builder = AlertDialog.Builder(context)

            // Set before the when, so every non-null error skips the network-failure fallback
            // below.
            handled = true
            when (error.getCode()) {
                ErrorCode.INVALID_PHONE_NUMBER -> {
                    builder.setTitle(R.string.error)
                    builder.setMessage(R.string.the_phone_number_is_invalid)
                    builder.setPositiveButton(R.string.global_OK) { _, _ ->
                        retryPinEntry()
                    }
                    builder.show()
                    return
                }

                ErrorCode.UNSUPPORTED_COUNTRY -> {
                    builder.setTitle(R.string.error)
                    builder.setMessage(R.string.unsupported_country)
                    builder.setPositiveButton(R.string.global_OK) { _, _ ->
                        retryPinEntry()
                    }
                    builder.show()
                    return
                }

                // Shows the banner and also re-enables the call button with a listener that
                // cancels the countdown before asking for a voice code.
                ErrorCode.CANNOT_RECEIVE_SMS -> {
                    heading = getString(R.string.error)
                    body = getString(R.string.x_cannot_receive_sms, formattedPhoneNumber)

                    // Restore the call me button
                    binding.callMeButton.setBackgroundResource(R.drawable.onboarding_button_enabled)
                    binding.callMeButton.setText(R.string.call_me_with_the_pin)

                    // When clicked, trigger a voice request
                    binding.callMeButton.setOnClickListener { v ->
                        viewModel.cancelCountdown()
                        viewModel.requestVoiceCode()
                    }
                }

                ErrorCode.SMS_SEND_FAILURE -> {
                    heading = getString(R.string.sms_not_sent)
                    body = getString(R.string.were_sorry_but_unknown_error_has_occurred)
                }

                ErrorCode.BLOCKED_SMS_NUMBER -> {
                    heading = getString(R.string.sms_not_sent)
                    body = getString(R.string.this_number_has_been_blocked_from_receiving_sms_messages)
                }

                else -> {
                    builder.setTitle(R.string.error)
                    builder.setMessage(R.string.were_sorry_but_unknown_error_has_occurred)
                    builder.setPositiveButton(R.string.global_OK) { _, _ ->
                        retryPinEntry()
                    }
                    builder.show()
                    return
                }
            }
        }

        if (!handled) {
            // The when covers both notification types, so heading is always assigned here.
            heading = when (type) {
                LoginManager.AccessCodeNotificationType.SMS -> getString(R.string.sms_not_sent)
                LoginManager.AccessCodeNotificationType.VOICE -> getString(R.string.call_not_sent)
            }

            body = getString(R.string.please_check_your_network_connection_and_retry)
        }

        val info = NotificationInfo(heading, body, NotificationIconType.ERROR)
        NotificationDisplay(requireActivity(), R.layout.notification_view).show(info)
    }

    /**
     * The type parameter is not used, so SMS and voice cancellations show the same banner.
     */
    private fun showCanceledNotification(type: LoginManager.AccessCodeNotificationType) {
        val info = NotificationInfo(getString(R.string.canceled), null, NotificationIconType.INFO)
        NotificationDisplay(requireActivity(), R.layout.notification_view).show(info)
    }

    /**
     * userId is accepted but not passed on. Only the hasOrgs and newUser flags reach
     * routeAfterPhoneEntry.
     */
    private fun navigateOnboarding(userId: String, hasOrgs: Boolean, newUser: Boolean) {
        notifyActivityListener {
            it.routeAfterPhoneEntry(hasOrgs, newUser)
        }
    }

    /**
     * Logs the kick back to phone entry, then calls attachToActivity, the same call onViewCreated
     * makes when arguments are missing.
     */
    private fun retryPinEntry() {
        viewModel.trackKickToEnterPhone()

        attachToActivity()
    }

    private fun unsubscribeEvents() {
        disposables.clear()
    }

    companion object {
        private const val LOGIN_SESSION_ID_EXTRA = "loginSessionId"
        private const val ARGUMENT_RAW_PHONE = "phone"
        private const val FORMATTED_PHONE_EXTRA = "formattedPhone"
        private const val ARGUMENT_ERROR_CODE = "errorCode"

        /**
         * Incoming errors that make onResume cancel the countdown, because the SMS path has
         * already failed for them.
         */
        private val smsErrorCodes = Collections.unmodifiableSet(
            setOf(
                ErrorCode.SMS_SEND_FAILURE,
                ErrorCode.CANNOT_RECEIVE_SMS,
                ErrorCode.UNSUPPORTED_COUNTRY,
                ErrorCode.BLOCKED_SMS_NUMBER
            )
        )

        /**
         * Prints minutes, a colon, then seconds padded to two digits. minimumPrintedDigits applies
         * only to the fields appended after it, so minutes are not padded.
         */
        private val timeFormatter: PeriodFormatter = PeriodFormatterBuilder().printZeroAlways()
            .appendMinutes()
            .appendSeparator(":")
            .minimumPrintedDigits(2)
            .appendSeconds()
            .toFormatter()

        /**
         * Builds the fragment with the arguments that onViewCreated requires. The error code is
         * stored only when it is not null, which leaves incomingErrorCode null on the other side.
         */
        fun newInstance(rawPhoneNumber: String,
                        formattedPhoneNumber: String,
                        loginSessionId: String,
                        errorCode: ErrorCode?): EnterPinFragment {
            val bundle = Bundle()
            bundle.putString(ARGUMENT_RAW_PHONE, rawPhoneNumber)
            bundle.putString(FORMATTED_PHONE_EXTRA, formattedPhoneNumber)
            bundle.putString(LOGIN_SESSION_ID_EXTRA, loginSessionId)

            val fragment = EnterPinFragment()
            fragment.arguments = bundle

            if (errorCode != null) {
                bundle.putSerializable(ARGUMENT_ERROR_CODE, errorCode)
            }

            return fragment
        }
    }
}
