package io.crew.android.goldstar

import com.garlelia.android.crew.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NoOpNavigator
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.Gson
import app.databinding.MessageDetailsBinding
import app.model.Award

class GoldStarMessageDetailsFragment : GoldStarMessageDetailsFragmentBase() {

    lateinit var bindings: MessageDetailsBinding

    private val viewModel by viewModels<GoldStarDialogViewModel>()

    var awardCallback: (Award?) -> Unit = {}
    private var noGoldStarsCallback: () -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = MessageDetailsBinding.inflate(inflater, container, false).let {
        bindings = it
        bindings.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // viewLifecycleOwner drops the observer when the view is destroyed.
        viewModel.goldStars.observe(viewLifecycleOwner) {
            onGoldStarCountChanged(it)
        }

        val navHost =
            childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHost.navController
        // Destinations handled by NoOpNavigator show nothing, so the event destinations below only
        // fire the listener.
        navController.navigatorProvider.addNavigator(NoOpNavigator())
        // The listener also fires for the start destination each time setGraph runs.
        navController.addOnDestinationChangedListener(::onDestinationChanged)
    }

    private fun dispatchAward(bundle: Bundle?) {
        // A missing bundle or "awardJson" key still invokes the callback, with a null award.
        val awardJson = bundle?.getString("awardJson")
        val award = if (awardJson != null)
            Gson().fromJson<Award>(awardJson, Award::class.java)
        else null
        awardCallback(award)
    }

    private fun notifyNoGoldStars() {
        noGoldStarsCallback()
    }

    private fun onGoldStarCountChanged(count: Long?) {
        when (count) {
            // Only an exact zero notifies; a null or positive count does nothing.
            0L -> {
                notifyNoGoldStars()
            }
            else -> Unit
        }
    }

    private fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        bundle: Bundle?,
    ) {
        val screen = when (destination.id) {
            R.id.recipientSelectorFragment -> GoldStarScreen.SELECT_COWORKER
            R.id.reasonFragment -> GoldStarScreen.SELECT_REASON
            R.id.customReasonFragment -> GoldStarScreen.CUSTOM_REASON
            // Event destinations return null so the view model's screen is left unchanged.
            R.id.onFinishedEvent -> {
                dispatchAward(bundle)
                null
            }
            R.id.onNoGoldStarsEvent -> {
                notifyNoGoldStars()
                null
            }
            else -> null
        }

        if (screen != null)
            viewModel.navigateTo(screen)
    }

    /**
     * The cast throws unless the view with the nav host already exists.
     */
    fun startReasonSelection(
        conversationId: String,
        organizationId: String,
        userId: String,
    ) {
        val navHost =
            childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHost.navController

        // A fresh graph is inflated on each call so changing its start destination never affects a
        // graph already set.
        val goldStarNav = navController.navInflater
            .inflate(R.navigation.default_gold_star_nav)

        val (startDestination, arguments) = R.id.reasonFragment to GoldstarDirections.actions
            .toReason(conversationId, organizationId, userId)
            .arguments

        // This must run before setGraph, which hands the arguments to the start destination.
        goldStarNav.setStartDestination(startDestination)
        navController.setGraph(goldStarNav, arguments)
    }

    fun startCustomReason(
        awardId: String,
    ) {
        val navHost =
            childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHost.navController

        val goldStarNav = navController.navInflater
            .inflate(R.navigation.default_gold_star_nav)

        val (startDestination, arguments) = R.id.customReasonFragment to GoldstarDirections.actions
            .toCustomReason(awardId, null, null, null)
            .arguments

        goldStarNav.setStartDestination(startDestination)
        navController.setGraph(goldStarNav, arguments)
    }

    companion object
}
