package privacy

import app.base.BaseDialogFragment
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.databinding2.PrivacyFragmentBinding
import app.dialogs3.WaitDialogHelper
import app.lifecycle.rx.observeAutoDispose
import app.lifecycle.rx.observeValues
import app.navigation.scope.StringIds
import app.resources4.openRouterLink
import app.resources4.showFragmentSnackbar
import app.update.PrivacyPolicy
import io.crew.constants.routing.RouteType
import io.crew.home.privacy.PrivacyViewModel

class PrivacyPolicyFragment : BaseDialogFragment() {

    companion object {
        fun createArgs(privacyPolicy: PrivacyPolicy): Bundle {
            val bundle = Bundle()
            bundle.putSerializable("privacy_policy", privacyPolicy)
            return bundle
        }
    }

    val viewModel by viewModels<PrivacyViewModel>()
    lateinit var bindings: PrivacyFragmentBinding

    private val loadingHelper = WaitDialogHelper()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // The typed getSerializable exists only from API 33. A missing argument gives a null
        // policy, which falls back to the default title and body.
        val policy: PrivacyPolicy? = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getSerializable("privacy_policy", PrivacyPolicy::class.java)
        } else {
            arguments?.getSerializable("privacy_policy") as PrivacyPolicy?
        }
        // Plain let also runs on null, so a null or empty title both get the default string.
        val title = policy?.title.let {
            if (it.isNullOrEmpty())
                getString(StringIds.privacy_policy_default_title)
            else
                it
        }

        val body = policy?.body.let {
            if (it.isNullOrEmpty())
                getString(StringIds.privacy_policy_default_body)
            else
                it
        }
        bindings = PrivacyFragmentBinding.inflate(inflater, container, false)
        bindings.title.text = title
        bindings.body.text = body

        bindings.acknowledge.setOnClickListener {
            // The subscription is tied to the view lifecycle, so it ends when the view is
            // destroyed.
            viewModel.loadUser().observeAutoDispose(viewLifecycleOwner)
        }

        bindings.privacyLearnMore.setOnClickListener {
            val openLink = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/privacy"))
            activity?.startActivity(openLink)
        }

        bindings.termsLearnMore.setOnClickListener {
            val openLink = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.app.example/terms-of-use"))
            activity?.startActivity(openLink)
        }

        bindings.signOut.setOnClickListener {
            activity?.openRouterLink(RouteType.INTERNAL_APP_LOGOUT.mFormattableFormat)
        }

        return bindings.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Closing the dialog without acceptance exits the whole process, so the app stays unusable
        // until the policy is accepted.
        if(!viewModel.isPolicyAccepted)
            System.exit(0)
    }

    override fun onStart() {
        super.onStart()

        // Make the dialog full screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hides the spinner before closing. State loss is allowed because this event can arrive
        // after the state is saved.
        viewModel.observePolicyDialog().observeValues(viewLifecycleOwner) {
            loadingHelper.dismiss()
            dismissAllowingStateLoss()
        }

        viewModel.loading.observe(viewLifecycleOwner){
            if(it)
                loadingHelper.show(requireActivity())
            else
                loadingHelper.dismiss()
        }

        // Every error code shows the same snackbar.
        viewModel.resultData.observe(viewLifecycleOwner){ error ->
            when(error.code) {
                else -> showFragmentSnackbar()
            }
        }

    }
}
