/*
 * Routes three conversation menu choices to the view model; other items go to the superclass.
 */
package io.crew.android.details.conversation

import android.view.MenuItem
import androidx.fragment.app.viewModels
import app.conversation.navigation.ConversationDetailFragmentBase
import com.garlelia.android.crew.R

class ConversationDetailFragment : ConversationDetailFragmentBase() {
    override val viewModel: ConversationDetailViewModel by viewModels()

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The else branch returns super's result directly, so run { true } marks only the three
        // handled items as consumed.
        return when (item.itemId) {
            R.id.details_menu_option_member_clear_history -> viewModel.clearHistory()
            R.id.details_menu_option_member_export_conversation -> viewModel.exportConversation()
            R.id.details_menu_option_member_leave_conversation -> viewModel.leaveConversation()
            else -> return super.onOptionsItemSelected(item)
        }.run { true }
    }
}
