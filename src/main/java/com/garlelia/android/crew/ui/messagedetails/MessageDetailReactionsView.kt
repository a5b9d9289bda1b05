package com.garlelia.android.crew.ui.messagedetails

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config3.AppConfigRepository
import app.di2.MessageDetailComponent
import app.message.reactions.ReactionListener
import app.message.reactions.ReactionOptionsAdapter
import io.crew.android.models.message.Message
import javax.inject.Inject

/**
 * Root of message_detail_reactions: the row of reaction options from the app config. Picking one
 * reacts to the message through [MessageDetailViewModel].
 */
class MessageDetailReactionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), ReactionListener {

    // Filled by MessageDetailReactionsViewInjector.
    @Inject lateinit var appConfigRepository: AppConfigRepository
    @Inject lateinit var viewModel: MessageDetailViewModel

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The context hands out the details component under this name, as for MessageDetailContentView.
        (context.getSystemService("DAGGER_SERVICE") as MessageDetailComponent).inject(this)
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = ReactionOptionsAdapter(appConfigRepository, this)
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    override fun onReactionSelected(reaction: Message.ReactionType) = viewModel.addReaction(reaction)

    /** No reaction is sent; the details go back to the message's own state. */
    override fun onReactionCleared() = viewModel.refreshMessageState()
}
