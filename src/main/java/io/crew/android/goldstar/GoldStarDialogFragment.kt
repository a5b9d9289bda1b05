/*
 * Shows a gold-star dialog that hosts a nested navigation graph and picks its start screen from
 * the fragment arguments. Navigation events drive the rest: on-screen destinations update the view
 * model's current screen, while event destinations close the dialog. The view model's title,
 * subtitle and gold-star count are observed for the view's lifetime, and a count of zero closes
 * the dialog early. Callers set the two callbacks before those events fire, since each defaults to
 * doing nothing.
 */
package io.crew.android.goldstar

import com.garlelia.android.crew.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.fragment.app.viewModels
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NoOpNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.plusAssign
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import databinding.GoldStarDialogBinding
import app.model.Award

@AndroidEntryPoint
class GoldStarDialogFragment : GoldStarReasonDialogFragmentBase() {

  private val viewModel: GoldStarDialogViewModel by viewModels()
  lateinit var bindings: GoldStarDialogBinding

  /**
   * Receives the award parsed from the finishing destination's arguments, or null when they carry
   * no "awardJson".
   */
  var onFinishedCallback: (Award?) -> Unit = {}
  var onNoGoldStarsCallback: () -> Unit = {}

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    bindings = GoldStarDialogBinding.inflate(inflater, container, false)
    return bindings.root
  }


  private fun dismissWithAward(args: Bundle?) {
    val awardJson = args?.getString("awardJson")
    val award: Award? = awardJson?.let { Gson().fromJson(awardJson, Award::class.java) }
    // Dismisses before notifying, so the callback runs with the dialog already closing; state loss
    // is allowed so dismissal also works after state is saved.
    dismissAllowingStateLoss()
    onFinishedCallback(award)
  }

  private fun dismissWithNoGoldStars() {
    // Notifies before dismissing, the reverse of dismissWithAward.
    onNoGoldStarsCallback()
    dismissAllowingStateLoss()
  }


  private fun showTitle(value: String?) {
    bindings.title.text = value
  }

  private fun showSubtitle(value: String?) {
    bindings.subtitle.text = value
  }

  private fun onGoldStarCountChanged(value: Long?) {
    // Only an exact zero closes the dialog; null, meaning no value yet, or any positive count
    // leaves it open.
    if (value == 0L) dismissWithNoGoldStars()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewModel.getSubtitle().observe(viewLifecycleOwner, ::showSubtitle)
    viewModel.getTitle().observe(viewLifecycleOwner, ::showTitle)
    viewModel.getGoldStars().observe(viewLifecycleOwner, ::onGoldStarCountChanged)
    // Stretches the dialog window to full width while its height follows the content.
    dialog?.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)

    val arguments = this.arguments
    val conversationId: String? = arguments?.getString("conversationId")
    val organizationId: String? = arguments?.getString("organizationId")
    val recipientUserID: String? = arguments?.getString("userId")
    val awardId: String? = arguments?.getString("awardId")

    val navHostFragment =
        childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
    val navController = navHostFragment.navController
    // Registered before the graph is set, so destinations in the graph that use this navigator
    // resolve when navigated to.
    navController.navigatorProvider += NoOpNavigator()
    navController.addOnDestinationChangedListener(::onDestinationChanged)

    val navInflater = navController.navInflater
    val navGraph = navInflater.inflate(R.navigation.default_gold_star_nav)

    // Start at the reason screen when a recipient is known, else pick a coworker
    // from the conversation, else edit the reason of an existing award.
    val (startDestination, actionArguments) = when {
      // Both ids are needed for the reason screen. For example, organizationId "o1" with no userId
      // falls through to the conversation or award branch.
      organizationId.isNullOrEmpty() || recipientUserID.isNullOrEmpty() ->
          if (!conversationId.isNullOrEmpty()) {
            R.id.recipientSelectorFragment to GoldstarDirections.start(conversationId).arguments
          } else {
            // An empty awardId is treated like a missing one, so with no usable conversation,
            // recipient or award id the dialog throws instead of starting.
            val awardRef: String? = awardId?.ifEmpty { null } ?: throw IllegalStateException("No ids")
            R.id.customReasonFragment to GoldstarDirections.customReason(
                awardId = awardRef!!,
                conversationId = null,
                organizationId = null,
                userId = null,
            ).arguments
          }
      else -> R.id.reasonFragment to GoldstarDirections.reason(
          conversationId = conversationId,
          organizationId = organizationId!!,
          userId = recipientUserID!!,
      ).arguments
    }
    // The start destination must be set before setGraph, which navigates to it at once using
    // actionArguments as its arguments.
    navGraph.setStartDestination(startDestination)
    navController.setGraph(navGraph, actionArguments)
  }

  private fun onDestinationChanged(
      controller: NavController,
      destination: NavDestination,
      arguments: Bundle?
  ) {
    // Destination ids not listed here are ignored.
    when (destination.id) {
      R.id.onFinishedEvent -> dismissWithAward(arguments)
      R.id.onNoGoldStarsEvent -> dismissWithNoGoldStars()
      R.id.customReasonFragment -> viewModel.navigateTo(GoldStarScreen.CUSTOM_REASON)
      R.id.reasonFragment -> viewModel.navigateTo(GoldStarScreen.SELECT_REASON)
      R.id.recipientSelectorFragment -> viewModel.navigateTo(GoldStarScreen.SELECT_COWORKER)
    }
  }

  companion object {

    /**
     * Each builder writes the exact keys onViewCreated reads; the chosen bundle becomes the
     * fragment's arguments and decides the start screen.
     */
    fun createConversationArgs(conversationId: String) = Bundle().also {
      it.putString("conversationId", conversationId)
    }

    fun createOrganizationArgs(
        organizationId: String,
        recipientUserId: String,
    ) = Bundle().also {
      it.putString("organizationId", organizationId)
      it.putString("userId", recipientUserId)
    }

    fun createAwardArgs(awardId: String): Bundle = Bundle().also {
      it.putString("awardId", awardId)
    }
  }

}
