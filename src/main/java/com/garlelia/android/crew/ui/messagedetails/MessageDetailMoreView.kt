package com.garlelia.android.crew.ui.messagedetails

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di2.MessageDetailComponent
import com.garlelia.android.crew.R
import javax.inject.Inject

/**
 * One page of the message details pager (message_details_info): the users in one receipt state,
 * listed from MessageDetailMoreDetailsViewModel. Its rows remind a reader, send a scheduled message
 * now or open an acknowledgement image through the view model.
 */
class MessageDetailMoreView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), MessageDetailCallbacks {

    /** The receipt state a page lists, with its tab title and the row layout its users are shown in. */
    enum class ViewMode(@StringRes val titleResId: Int, @LayoutRes val layoutResId: Int, val userState: MessageUserState) {
        READ(R.string.message_details_read, R.layout.more_details_read_and_unread, MessageUserState.READ),
        NOT_READ(R.string.message_details_not_read, R.layout.more_details_read_and_unread, MessageUserState.NOT_READ),
        CONFIRMED(R.string.message_details_confirmed, R.layout.more_details_read_and_unread, MessageUserState.CONFIRMED),
        NOT_CONFIRMED(R.string.message_details_not_confirmed, R.layout.more_details_read_and_unread, MessageUserState.NOT_CONFIRMED),
        REACTIONS(R.string.message_details_reactions, R.layout.more_details_reactions, MessageUserState.REACTIONS)
    }

    // Filled by MessageDetailMoreViewInjector.
    @Inject lateinit var lifecycleOwner: LifecycleOwner
    @Inject lateinit var viewModel: MessageDetailMoreDetailsViewModel

    private val adapter = MessageDetailsAdapter(context, this)

    // The pager sets the mode after inflation, when the observer below has already listed the READ state's users: the
    // page lists its own state's.
    var mode: ViewMode = ViewMode.READ
        set(value) {
            field = value
            showUsers(viewModel.readUnreadLiveData.value.orEmpty())
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<RecyclerView>(R.id.message_details_info_recyclerview).let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        // The context hands out the details component under this name, as for MessageDetailContentView.
        (context.getSystemService("DAGGER_SERVICE") as MessageDetailComponent).inject(this)
        viewModel.readUnreadLiveData.observe(lifecycleOwner) { byState -> showUsers(byState) }
    }

    private fun showUsers(byState: Map<MessageUserState, List<app.message.reactions.MessageUserStateViewItem>>) {
        adapter.setItems(byState[mode.userState].orEmpty())
        adapter.notifyDataSetChanged()
        // The empty state shows only when the page lists no one.
        findViewById<View>(R.id.message_detail_empty_state).visibility = if (byState[mode.userState].isNullOrEmpty()) VISIBLE else GONE
    }

    override fun onFirstAction(id: String, method: String) = viewModel.remindUser(id, method)

    override fun onSecondAction(id: String) = viewModel.exportImage(id)

    override fun onThirdAction(id: String, method: String) = viewModel.sendNow(id, method)

    override fun isFirstCheck(id: String): Boolean = viewModel.isSentTo(id)

    override fun isSecondCheck(id: String): Boolean = viewModel.isReminded(id)
}
