/*
 * Drives a RecyclerView of per-user message states, where each item's viewMode layout id doubles
 * as the view type that onCreateViewHolder inflates and uses to pick a holder class. Binding first
 * sets text and avatar through the common MoreDetailsViewHolder, then branches by holder type:
 * reaction rows get an icon, and acknowledgement rows get an action button, a secondary button and
 * image/text content. Every click ends up in MessageDetailCallbacks with the row's user id,
 * message id or image publicId, and the visibility rules also ask those callbacks about the user.
 */
package com.garlelia.android.crew.ui.messagedetails

import app.crew.model.isEnterpriseAccount
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.messagedetails.MessageDetailMoreView.ViewMode.NOT_READ
import io.crew.android.models.message.DeliveryStatus
import app.message.reactions.AcknowledgementViewHolder
import app.message.reactions.MessageUserStateViewItem
import app.message.reactions.MoreDetailsViewHolder
import app.message.reactions.ReactionsViewHolder

/**
 * Holds no selection state of its own; every action decision and click result is delegated to
 * remindController.
 */
internal class MessageDetailsAdapter(
    private val context: Context,
    private val remindController: MessageDetailCallbacks
) : RecyclerView.Adapter<MoreDetailsViewHolder>() {

    /**
     * Positions index straight into this list, so it and getItemCount must stay in step; setItems
     * is the only writer.
     */
    private val items: MutableList<MessageUserStateViewItem> = ArrayList()

    /**
     * Returning a layout resource as the view type lets onCreateViewHolder inflate viewType
     * directly; a view mode whose layout is neither handled layout makes creation throw.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewMode.layoutResId

    override fun onBindViewHolder(holder: MoreDetailsViewHolder, position: Int) {
        val userStateViewModel = items[position]

        holder.setPrimaryText(userStateViewModel.primaryText)
        holder.bindAvatar(userStateViewModel.user)
        holder.setSecondaryText(userStateViewModel.secondaryText)

        when (holder) {
            is ReactionsViewHolder -> {
                // With a null reaction no image is set on the holder.
                userStateViewModel.reaction?.let {
                    holder.setReactionImage(AppCompatResources.getDrawable(context, it.iconResId))
                }
            }
            is AcknowledgementViewHolder -> {
                val userId = userStateViewModel.user.id
                // Asked on every bind, so a change reported by the callbacks shows up the next
                // time the row is rebound.
                val isSecondCheck = remindController.isSecondCheck(userId)
                setActionVisible(holder, userStateViewModel, isSecondCheck)

                setActionClickListener(holder, userStateViewModel)

                // Secondary action only for unread items whose delivery is scheduled
                val isFirstCheck = remindController.isFirstCheck(userId)
                holder.setSecondaryVisible(
                    userStateViewModel.viewMode == NOT_READ &&
                        userStateViewModel.otcState?.deliveryStatus == DeliveryStatus.SCHEDULED &&
                        !isFirstCheck
                )
                // The listener is attached even when the secondary action is hidden; clicks
                // forward through onReadClick.
                holder.setSecondaryClickListener { onReadClick(userStateViewModel, it) }

                // It might be with acknowledgement with image
                holder.setImage(userStateViewModel.acknowledgementImageContent) {
                    openImage(userStateViewModel, it)
                }

                // The text callback rebinds every row, not only this one.
                holder.setText(userStateViewModel.acknowledgementTextContent) { notifyDataSetChanged() }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreDetailsViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        // viewType is a layout id here, so it can be inflated without a lookup.
        val view = inflater.inflate(viewType, parent, false)

        return when (viewType) {
            R.layout.more_details_reactions -> ReactionsViewHolder(view)
            R.layout.more_details_read_and_unread -> AcknowledgementViewHolder(view)
            else -> throw IllegalArgumentException("Unhandled viewType: $viewType")
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Copies the elements into the adapter's own list, so later changes to newItems do not reach
     * the adapter.
     */
    fun setItems(newItems: List<MessageUserStateViewItem>) {
        this.items.clear()
        this.items.addAll(newItems)
    }

    private fun setActionClickListener(
        holder: AcknowledgementViewHolder,
        item: MessageUserStateViewItem
    ) {
        val action = { view: View -> onAcknowledgeClick(item, view) }
        holder.setActionClickListener(action)
    }

    private fun setActionVisible(
        holder: AcknowledgementViewHolder,
        item: MessageUserStateViewItem,
        isSecondCheck: Boolean
    ) {
        val parentReference = item.parentReference

        // A missing parentReference counts as not enterprise.
        val isEnterpriseAccount =
            parentReference != null && parentReference.isEnterpriseAccount

        // Any of the three hides the action: an enterprise parent, a true isSecondCheck or any
        // non-null otcState.
        val actionInvisible = isEnterpriseAccount ||
            isSecondCheck ||
            item.otcState != null

        // Example: viewMode NOT_READ, non-enterprise parent, isSecondCheck false and otcState null
        // gives a visible action; the same row with any otcState gives a hidden one.
        val displayReadAction = item.viewMode == NOT_READ && !actionInvisible
        holder.setActionVisible(displayReadAction)
    }

    private fun onAcknowledgeClick(
        item: MessageUserStateViewItem,
        v: View
    ) {
        // The clicked view is not used; only the user and message ids are passed on.
        remindController.onFirstAction(item.user.id, item.messageId)
    }

    private fun onReadClick(item: MessageUserStateViewItem, v: View?) {
        remindController.onThirdAction(item.user.id, item.messageId)
    }

    private fun openImage(item: MessageUserStateViewItem, v: View) {
        // When the image content or its publicId is null, the click does nothing.
        item.acknowledgementImageContent?.publicId?.let {
            remindController.onSecondAction(it)
        }
    }

}
