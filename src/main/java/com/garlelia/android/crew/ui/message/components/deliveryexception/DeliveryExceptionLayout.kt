/*
 * A RelativeLayout that serves as the DeliveryExceptionView for a ConversationUsersPresenter. It
 * lists recipients in a five-column grid, mirrors selection changes coming from the controller,
 * and turns counts into the action button's label. Construction injects the repository, builds the
 * presenter and adapter, and wires the button to controller.addMembers. Callers set the screen and
 * success listener and then call loadConversation. Results arrive through the show callbacks,
 * which post notifications to the screen and close its activity once the notifications are sent or
 * canceled.
 */
package com.garlelia.android.crew.ui.message.components.deliveryexception

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.base.ChangeFreeItemAnimator
import app.conversation.ConversationUsersPresenter
import app.conversation.DeliveryExceptionController
import app.conversation.DeliveryExceptionView
import app.conversation.UserAdapter
import app.conversation.UserItem
import app.coworkers2.DeliveryExceptionScreen
import app.data.ConversationRepository
import app.databinding.ButtonRecyclerBinding
import app.model.User
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.ui.ScrollingGridLayoutManager

class DeliveryExceptionLayout(context: Context, attributeSet: AttributeSet?) : RelativeLayout(context, attributeSet), DeliveryExceptionView {
    val bindings: ButtonRecyclerBinding
    lateinit var conversationRepository : ConversationRepository
    private val controller: DeliveryExceptionController
    private val adapter: UserAdapter
    /**
     * Stays null until setScreen is called. Until then, notifications and closing the activity are
     * skipped.
     */
    private var screen: DeliveryExceptionScreen? = null

    init {
        // Injection must run first. It sets the lateinit conversationRepository read on the next lines, and
        // reading it earlier throws UninitializedPropertyAccessException.
        Application.getInstance().component.inject(this)
        bindings = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.delivery_exception_layout, this, true)
        controller = ConversationUsersPresenter(this, conversationRepository)
        // The same controller instance fills both adapter arguments.
        adapter = UserAdapter(controller, controller)

        // The span count of 5 must match the 5 in HeaderSpanSizeLookup so that the header fills a
        // whole row.
        val manager = ScrollingGridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL)
        manager.spanSizeLookup = HeaderSpanSizeLookup()

        bindings.itemList.itemAnimator = ChangeFreeItemAnimator()
        bindings.itemList.layoutManager = manager
        bindings.itemList.adapter = adapter
        bindings.itemList.setHasFixedSize(true)
        // The method reference fits View.OnClickListener. The clicked view is ignored.
        bindings.actionButton.setOnClickListener(this::onSendClicked)
    }

    fun setScreen(screen: DeliveryExceptionScreen) {
        this.screen = screen
    }

    fun setSuccessListener(successListener: DeliveryExceptionController.SuccessListener) {
        controller.setSuccessListener(successListener)
    }

    override fun showCanceled() {
        notifyScreen(R.string.canceled, NotificationIconType.INFO)
        screen?.closeActivity()
    }

    override fun showNotificationsAndSms(notificationCount: Int, smsCount: Int) {
        // notificationCount picks the plural form, and both counts are format arguments.
        val text = resources.getQuantityString(R.plurals.send_x_notifications_plus_x_sms, notificationCount, notificationCount, smsCount)
        setButtonText(text)
    }

    override fun showSent() {
        notifyScreen(R.string.notifications_sent, NotificationIconType.SUCCESS)
        screen?.closeActivity()
    }

    override fun showRecipients(users: Array<out User>) {
        // The spread copies the elements into a new Array<User>, which converts the Array<out
        // User> parameter.
        adapter.setUsers(arrayOf(*users))
    }

    override fun addItem(item: UserItem) {
        adapter.select(item)
    }

    override fun removeItem(item: UserItem) {
        adapter.deselect(item)
    }

    override fun showNotificationCount(notificationCount: Int) {
        val text = resources.getQuantityString(R.plurals.send_x_notifications, notificationCount, notificationCount)
        setButtonText(text)
    }

    override fun showSmsCount(smsCount: Int) {
        val text = context.getString(R.string.send_x_sms, smsCount)
        setButtonText(text)
    }

    /**
     * The button stays disabled until a count callback re-enables it through setButtonText.
     */
    override fun showSelectCoworkersPrompt() {
        bindings.actionButton.isEnabled = false
        bindings.actionButton.setText(R.string.select_coworkers_to_notify)
    }

    override fun showUnknownError() {
        notifyScreen(R.string.were_sorry_but_unknown_error_has_occurred, NotificationIconType.ERROR)
    }

    /**
     * The id is set before load() so that load() works on this conversation.
     */
    fun loadConversation(conversationId: String) {
        controller.setConversationId(conversationId)
        controller.load()
    }

    private fun onSendClicked(button: View) = controller.addMembers()

    private fun setButtonText(text: String) {
        bindings.actionButton.isEnabled = true
        bindings.actionButton.text = text
    }

    private fun notifyScreen(@StringRes messageResId: Int, type: NotificationIconType) {
        // With no screen, the elvis returns and the message is silently dropped.
        screen?.showNotification(messageResId, type) ?: return
    }

    private class HeaderSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        /**
         * Position 0 spans all 5 columns and every other item takes one cell, so items 1 to 5 fill
         * the second row.
         */
        override fun getSpanSize(position: Int) = if (position == 0) 5 else 1
    }
}
