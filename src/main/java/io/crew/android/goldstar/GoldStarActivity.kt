package io.crew.android.goldstar

import com.garlelia.android.crew.R
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.navigation.findNavController
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GoldStarActivity : GoldStarHiltActivity() {

  companion object

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    DataBindingUtil.setContentView<ViewDataBinding>(
      this@GoldStarActivity,
      R.layout.activity_goldstar
    )
    val extras = intent.extras
    if (extras != null) {
      val conversationId = extras.getString("conversationId")
      if (conversationId != null) {
        val fragmentNavController = findNavController(R.id.nav_host_fragment)
        val inflater = fragmentNavController.navInflater
        val graph = inflater.inflate(R.navigation.default_gold_star_nav)
        val args = GoldstarDirections.start(conversationId)
          .arguments
        // The inflated graph starts at the recipient selector, so the conversation arguments
        // passed to setGraph go to that screen.
        graph.setStartDestination(R.id.recipientSelectorFragment)
        fragmentNavController.setGraph(graph, args)
        return
      }
    }
    // Reached when there are no extras or no "conversationId"; the activity cannot run without a
    // conversation.
    throw IllegalArgumentException("Conversation id is null")
  }
}
