/*
 * Collects a country and a phone number during onboarding and hands them to the injected view
 * model, which answers through stateRelay with login events. onAttach injects the view model
 * before any view exists. onViewCreated fills in the passed number, wires the country label, the
 * next button and the keyboard action to the picker or to submitPhoneNumber, and subscribes to
 * stateRelay before calling initialize. A country-code event selects and shows that country, a
 * success passes the raw number, a dialing-code-prefixed copy and the session id to the onboarding
 * listener, and an error opens a dialog.
 */
package app.onboarding2

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AlertDialog
import api.CrewError
import app.databinding.OnboardEnterPhoneBinding
import app.di2.OnboardingComponent
import app.onboarding.OnboardingFragment
import com.garlelia.android.crew.R
import com.garlelia.android.crew.onboarding.EnterPhoneNumberViewModel
import io.crew.android.models.appconfig.AppConfig
import io.crew.android.networking.error.ErrorCode
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject

/**
 * Phone entry of the onboarding flow: the user picks a country and types a number, and the view
 * model asks for a login session. A session moves on to the code entry, an error is shown here.
 */
class EnterPhoneNumberFragment : OnboardingFragment() {

    /**
     * Set in onAttach; reading it before then throws because the property is lateinit.
     */
    @Inject lateinit var viewModel: EnterPhoneNumberViewModel

    private lateinit var binding: OnboardEnterPhoneBinding

    /**
     * Cleared rather than disposed in onDestroyView, so the same container still accepts the
     * subscriptions of a later view of this fragment.
     */
    private val disposables = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Injected here so that every later callback finds the view model.
        val component = context.getSystemService("DAGGER_SERVICE") as OnboardingComponent
        component.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.onboard_enter_phone_number, container, false)
        binding = OnboardEnterPhoneBinding.bind(view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A number passed by newInstance, such as the stored one, is filled in for the user.
        binding.phoneInput.setText(arguments?.getString(ARGUMENT_PHONE).orEmpty())
        showCountry(viewModel.selectedCountry)

        binding.countryLabel.setOnClickListener { showCountryPicker() }
        binding.nextButton.setOnClickListener { submitPhoneNumber() }
        // Both the Done and Next keys submit; returning true consumes the action, and any other
        // action gets the default handling.
        binding.phoneInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                submitPhoneNumber()
                true
            } else {
                false
            }
        }

        // Events are moved to the main thread because every handler below touches views or opens
        // dialogs.
        viewModel.stateRelay
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onLoginEvent(it) }
            .addTo(disposables)
        viewModel.initialize()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    private fun onLoginEvent(event: LoginEvent) {
        when (event) {
            is LoginEvent.CountryCodeEvent -> {
                // The country is stored in the view model as well as shown, so a later submit
                // finds selectedCountry set and skips the picker.
                viewModel.selectCountry(event.countryCode)
                showCountry(event.countryCode)
            }

            is LoginEvent.LoginSuccessEvent -> {
                // For display only: with dialing code 44 and input "12345" this gives "+44 12345",
                // while the unformatted number is still passed on alongside it.
                val formattedPhoneNumber = formatPhoneNumber(event.phoneNumber)
                notifyOnboardingListener {
                    it.showVerification(event.phoneNumber, formattedPhoneNumber, event.loginSessionId, null)
                }
            }

            is LoginEvent.LoginErrorEvent -> showLoginError(event.error)
        }
    }

    /**
     * Without a country the number cannot be sent, so the country list is shown first.
     */
    private fun submitPhoneNumber() {
        if (viewModel.selectedCountry == null) {
            showCountryPicker()
            return
        }

        // Null text becomes an empty string and surrounding spaces are trimmed; an empty number is
        // still saved and submitted.
        val phoneNumber = binding.phoneInput.text?.toString().orEmpty().trim()
        viewModel.savePhoneNumber(phoneNumber)
        viewModel.submitPhoneNumber(phoneNumber)
    }

    private fun showCountryPicker() {
        // Taken as a list once so that the index the dialog reports maps to the same country whose
        // name sat at that position.
        val countries = viewModel.countries.toList()
        val names = countries.map { formatCountry(it) }.toTypedArray()
        AlertDialog.Builder(ContextThemeWrapper(activity, R.style.DialogTheme))
            .setItems(names) { _, which ->
                viewModel.selectCountry(countries[which])
                showCountry(countries[which])
            }
            .show()
    }

    private fun showCountry(country: AppConfig.Country?) {
        binding.countryLabel.text = if (country != null) formatCountry(country) else ""
    }

    /**
     * For example a country "France" with dialing code 33 is shown as "France +33".
     */
    private fun formatCountry(country: AppConfig.Country): String = "${country.country} +${country.dialingCode}"

    private fun formatPhoneNumber(phoneNumber: String): String {
        // Without a selected country the number is returned unchanged, with no prefix.
        val country = viewModel.selectedCountry ?: return phoneNumber
        return "+${country.dialingCode} $phoneNumber"
    }

    /**
     * The dialog has the same wording as the code entry's for the same error code; it only
     * dismisses, leaving the user here to correct the number.
     */
    private fun showLoginError(error: CrewError) {
        // Any code other than these three falls to the generic unknown-error message.
        val message = when (error.getCode()) {
            ErrorCode.INVALID_PHONE_NUMBER -> R.string.the_phone_number_is_invalid
            ErrorCode.UNSUPPORTED_COUNTRY -> R.string.unsupported_country
            ErrorCode.MAX_LOGIN_ATTEMPTS -> R.string.you_have_reached_the_max_number_of_login_attempts
            else -> R.string.were_sorry_but_unknown_error_has_occurred
        }
        AlertDialog.Builder(ContextThemeWrapper(activity, R.style.DialogTheme))
            .setTitle(R.string.error)
            .setMessage(message)
            .setPositiveButton(R.string.global_OK, null)
            .show()
    }

    companion object {
        private const val ARGUMENT_PHONE = "phone"

        /**
         * The number rides in the arguments so it survives the fragment being recreated and is
         * read back in onViewCreated.
         */
        fun newInstance(phoneNumber: String): EnterPhoneNumberFragment {
            val bundle = Bundle()
            bundle.putString(ARGUMENT_PHONE, phoneNumber)

            val fragment = EnterPhoneNumberFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
