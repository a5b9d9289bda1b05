/*
 * Holds the row views for the linked-accounts list, with one holder type for each kind of row,
 * each wrapping its view binding. The adapter creates a holder for each view type and calls the
 * matching bind. Header and account rows copy item text into their views, and the linked-to row
 * has no bind. The empty row also stretches itself to fill the space left below it in the parent
 * and wires its button to a callback.
 */
package io.crew.android.linkedaccounts

import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.avatar.bindAvatar
import databinding2.LinkedAccountEmptyItemBinding
import databinding2.LinkedAccountHeaderBinding
import databinding2.LinkedAccountItemBinding
import databinding2.LinkedAccountLinkedToBinding
import io.crew.android.linkedaccounts.LinkedAccountViewItem.Account
import io.crew.android.linkedaccounts.LinkedAccountViewItem.Empty
import io.crew.android.linkedaccounts.LinkedAccountViewItem.Header
import app.crew.model.EntityReference
import app.resources4.booleanToVisible

/**
 * Sealed, so the adapter's when over holder types covers every subclass; the binding is used only
 * to supply the root view.
 */
internal sealed class LinkedAccountViewHolder<T : ViewBinding>(private val binding: T) :
    RecyclerView.ViewHolder(binding.root) {

    class HeaderViewHolder(val bindings: LinkedAccountHeaderBinding) :
        LinkedAccountViewHolder<LinkedAccountHeaderBinding>(bindings) {
        fun bind(item: Header) {
            bindings.name.text = item.name
            bindings.avatar.bindAvatar(item.avatar)
        }
    }

    /**
     * Static row with no bind method, so the adapter binds nothing for it.
     */
    class LinkedToViewHolder(private val bindings: LinkedAccountLinkedToBinding) :
        LinkedAccountViewHolder<LinkedAccountLinkedToBinding>(bindings)

    class AccountViewHolder(val bindings: LinkedAccountItemBinding) :
        LinkedAccountViewHolder<LinkedAccountItemBinding>(bindings) {

        fun bind(item: Account, onUnlinkClick: (EntityReference) -> Unit) {
            bindings.title.text = item.title
            bindings.facts.text = item.facts
            bindings.divider.visibility = booleanToVisible(item.dividerVisible)
            // The listener is replaced on every bind, so a recycled holder always reports the
            // current item's id.
            bindings.unlinkButton.setOnClickListener {
                onUnlinkClick(item.id)
            }
        }
    }

    class EmptyViewHolder(val bindings: LinkedAccountEmptyItemBinding) :
        LinkedAccountViewHolder<LinkedAccountEmptyItemBinding>(bindings) {

        fun bind(item: Empty, onViewUnlinkedClick: () -> Unit) {
            // The button is shown only when item.hasExceptions is true.
            bindings.unlinkButton.visibility = booleanToVisible(item.hasExceptions)
            // Stretch the empty view to fill the parent's height below its top edge
            bindings.root.let { view ->

                if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
                    (view.parent as? View)?.let { parent ->

                        val diff = parent.height - bindings.root.top
                        // The height is the parent's height minus this view's top: a 1200px parent
                        // with the row at top 300 gives 900. It is reassigned only when it
                        // differs, which keeps repeated binds from requesting layout again and
                        // again.
                        if (diff != view.layoutParams.height) {
                            view.layoutParams.height = diff
                            // Posting defers the relayout until after the current pass, so the new
                            // height is applied in a fresh layout.
                            view.post { view.requestLayout() }
                        }
                    }
                } else {
                    // Before the first layout, or while a layout is pending, top and parent height
                    // are not final, so the measuring waits for the next layout change.
                    view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // Removed first, so each listener fires only once; otherwise every
                            // rebind would leave another listener resizing on each layout.
                            view.removeOnLayoutChangeListener(this)
                            (view.parent as? View)?.let { parent ->

                                val diff = parent.height - bindings.root.top
                                if (diff != view.layoutParams.height) {
                                    view.layoutParams.height = diff
                                    view.post { view.requestLayout() }
                                }
                            }
                        }
                    })
                }
            }

            // Unlike the account row's callback, this one carries no id.
            bindings.unlinkButton.setOnClickListener { onViewUnlinkedClick() }
        }
    }
}
