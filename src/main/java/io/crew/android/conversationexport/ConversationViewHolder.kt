/*
 * View holders for the three row types. Each takes its generated view binding, and the adapter
 * tells them apart by this sealed interface.
 */
package io.crew.android.conversationexport

import conversationexport.databinding.ViewItemConversationExportConversationBinding
import conversationexport.databinding.ViewItemConversationExportLoadFailedBinding
import conversationexport.databinding.ViewItemConversationExportLoadingBinding

internal sealed interface ConversationViewHolder {
    class LoadingViewHolder(bindings: ViewItemConversationExportLoadingBinding) :
        BindingViewHolder(bindings), ConversationViewHolder {
        /**
         * The loading row has nothing to bind.
         */
        fun bind() {}
    }

    class LoadingFailedViewHolder(private val bindings: ViewItemConversationExportLoadFailedBinding) :
        BindingViewHolder(bindings), ConversationViewHolder {
        fun setOnRetryClickListener(onRetryClick: () -> Unit) {
            // Only the error text is clickable; the adapter passes a callback that calls
            // listener.onDone().
            bindings.errorText.setOnClickListener { onRetryClick.invoke() }
        }
    }

    class ConversationRowViewHolder(private val bindings: ViewItemConversationExportConversationBinding) :
        BindingViewHolder(bindings), ConversationViewHolder {
        fun bind(item: ConversationViewItem, onClick: (String) -> Unit) {
            bindings.nameLabel.text = item.name
            bindings.checkBox.isChecked = item.selected
            // The whole row is the click target and reports the item's id. The checkbox only shows
            // the selected state passed in.
            bindings.root.setOnClickListener { onClick.invoke(item.id) }
        }
    }
}
