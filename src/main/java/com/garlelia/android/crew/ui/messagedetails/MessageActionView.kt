package com.garlelia.android.crew.ui.messagedetails

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import app.di2.MessageDetailComponent
import com.garlelia.android.crew.R

/**
 * The action list of the message details sheet: one row per action MessageDetailContentView makes
 * visible. A tapped row is handed to the view model.
 */
class MessageActionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    // Filled by MessageActionViewInjector.
    lateinit var viewModel: MessageDetailViewModel

    init {
        orientation = VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The context hands out the MessageDetailComponent, as for MessageDetailContentView.
        (context.getSystemService("DAGGER_SERVICE") as MessageDetailComponent).inject(this)
    }

    /**
     * Replaces the rows with one per action, in MessageDetailAction order.
     */
    fun setVisibleActions(actions: Set<MessageDetailAction>) {
        removeAllViews()
        actions.sortedBy { it.ordinal }.forEach { action ->
            val row = TextView(context)
            row.setText(action.labelResId())
            row.setOnClickListener { viewModel.handleAction(action) }
            addView(row)
        }
    }

    @StringRes
    private fun MessageDetailAction.labelResId(): Int = when (this) {
        MessageDetailAction.ACTION_COPY -> R.string.copy
        MessageDetailAction.ACTION_SAVE -> R.string.save
        MessageDetailAction.ACTION_DELETE -> R.string.delete
        MessageDetailAction.ACTION_REPORT_MESSAGE -> R.string.message_action_report
        MessageDetailAction.ACTION_SUSPEND -> R.string.suspend
        MessageDetailAction.ACTION_UNSUSPEND -> R.string.unsuspend
        MessageDetailAction.ACTION_BLOCK -> R.string.block
        MessageDetailAction.ACTION_UNBLOCK -> R.string.unblock
        MessageDetailAction.ACTION_MORE_DETAILS -> R.string.details
        MessageDetailAction.ACTION_REPLY -> R.string.message_action_reply
        MessageDetailAction.ACTION_TRANSLATE -> R.string.message_action_translate
    }
}
