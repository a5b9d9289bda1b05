/*
 * Shows a group's photos in a swipeable pager with a header, a footer holding thank, reactions and
 * details controls, and the sender's name, and opens a message's details in a fullscreen dialog.
 * onCreate reads the groupId, messageId and publicId extras (the keys createArgs writes), binds
 * the views, then builds a GroupPhotoViewerController presenter and a PhotoPagerAdapter that
 * shares it. The presenter drives the screen through the GroupPhotoView callbacks here, such as
 * showPage, header visibility, thank state and sender, while taps, back presses and network
 * changes are forwarded to it. Dependency components are handed out through getSystemService under
 * the name DAGGER_SERVICE.
 */
package com.garlelia.android.crew.ui.common.photoviewer.group

import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.base.ParentEntityActivity
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import app.di2.AppCompatComponent
import app.di2.MessageDetailComponent
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.ui.common.ExtendedViewPager
import com.garlelia.android.crew.ui.messagedetails.MessageDetailContentView
import com.garlelia.android.crew.ui.messagedetails.MessageDetailMode
import com.garlelia.android.crew.util.NetworkDetector
import app.ui.dialog.FullscreenDialog
import app.groupphoto.GroupPhotoView
import app.groupphoto.GroupPhotoViewerController
import app.groupphoto.PhotoPagerAdapter
import io.crew.android.models.message.Message
import logging.LoggerProvider
import app.model.User
import app.model.fullNameOrEmpty
import app.message.reactions.MessageActionListener

class GroupPhotoViewerActivity : ParentEntityActivity(), GroupPhotoView {
    private lateinit var thankLayout: View
    private lateinit var thankImageView: ImageView
    private lateinit var thankTextView: TextView
    private lateinit var reactionsButton: View
    private lateinit var gridButton: TextView
    private lateinit var detailsButton: TextView
    private lateinit var senderLabel: TextView
    private lateinit var senderTextView: TextView
    private lateinit var pagerAdapter: PhotoPagerAdapter
    private lateinit var viewPager: ExtendedViewPager
    private lateinit var headerView: View
    /**
     * Both footers are looked up; onCreate hides the full one and shows the simplified one.
     */
    private var footerView: View? = null
    private var simplifiedFooterView: View? = null
    /**
     * Built lazily by getSystemService and reused for the rest of the activity's life.
     */
    private var component: AppCompatComponent? = null
    /**
     * Read from the intent in onCreate; it cannot be null once onCreate has passed its checks,
     * which the later !! uses rely on.
     */
    private var groupId: String? = null
    private lateinit var presenter: GroupPhotoViewerController

    /**
     * Because the listener is cleared, a later enable has to attach a new one, as setThankEnabled
     * does.
     */
    private fun disableView(view: View) {
        view.isEnabled = false
        view.setOnClickListener(null)
    }

    private fun enableView(view: View) {
        view.isEnabled = true
    }

    /**
     * The grid button gets no listener; the reactions button calls handleTap(false) through
     * onGridClick, and details calls handleTap(true).
     */
    private fun bindClickListeners() {
        gridButton.setOnClickListener(null)
        reactionsButton.setOnClickListener { onGridClick() }
        detailsButton.setOnClickListener { onDetailsClick() }
    }

    /**
     * INVISIBLE rather than GONE keeps the bars' space in the layout while they are hidden.
     */
    override fun hideHeaderAndFooter() {
        headerView.visibility =  View.INVISIBLE
        simplifiedFooterView!!.visibility = View.INVISIBLE
    }

    /**
     * The pager shows nothing until the presenter asks for a page here; passing false jumps to the
     * position without the smooth-scroll animation.
     */
    override fun showPage(position: Int) {
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(presenter)
        viewPager.setCurrentItem(position, false)
    }

    /**
     * Every DAGGER_SERVICE lookup through this activity gets one AppCompatComponent, created on
     * the first request from the application component with this activity; any other name goes to
     * the platform.
     */
    override fun getSystemService(name: String): Any? {
        if (TextUtils.equals("DAGGER_SERVICE", name)) {
            if (component == null) {
                component = Application.getInstance().component.appCompatBuilder().activity(this).build()
            }
            return component
        }

        return super.getSystemService(name)
    }

    /**
     * refreshPager and pausePager start and stop the adapter's loading when the presenter asks for
     * it.
     */
    override fun refreshPager() {
        pagerAdapter.startLoading()
    }

    /**
     * The thank control turns gray and loses its click listener until setThankEnabled attaches one
     * again.
     */
    override fun setThankDisabled() {
        disableView(thankLayout)
        val gray3 = ContextCompat.getColor(this, R.color.crew_gray_3)
        thankTextView.setTextColor(gray3)
        thankImageView.setColorFilter(gray3)
    }

    override fun setThankEnabled() {
        enableView(thankLayout)
        thankLayout.setOnClickListener { onThankClick() }
        val lightColor = ContextCompat.getColor(this, R.color.light)

        thankTextView.setTextColor(lightColor)
        thankImageView.setColorFilter(lightColor)
    }

    override fun pausePager() {
        pagerAdapter.stopLoading()
    }

    /**
     * Once the activity is gone the presenter gets no further network updates.
     */
    override fun onNetworkTypeChanged(networkType: NetworkDetector.NetworkType) {
        super.onNetworkTypeChanged(networkType)
        if (isActivityGone()) {
            return
        }

        presenter.onNetworkChanged(networkType)
    }

    override fun showHeaderAndFooter() {
        headerView.visibility =  View.VISIBLE
        simplifiedFooterView!!.visibility = View.VISIBLE
    }

    override fun showSender(user: User) {
        senderTextView.text = user.fullNameOrEmpty
    }

    override fun onLoadStarted() {

    }

    override fun onLoadFinished() {

    }

    override fun showUnknownSender() {
        senderTextView.setText(R.string.an_unknown_user_uppercase)
    }

    /**
     * Wraps a MessageDetailContentView in a fullscreen dialog, inflated through a wrapping context
     * so that views inside it resolve DAGGER_SERVICE to a message-detail component rather than to
     * the activity's component.
     */
    override fun showMessageDetails(
            message: Message,
            preferReaderView: Boolean,
            selfMessage: Boolean
    ) {
        val messageId = message.id
        val detailsDialog = FullscreenDialog(
                this, R.style.FullscreenDialogTheme_PopUp, R.layout.fullscreen_modal)
        // Supplies a message detail component to views inflated through this context
        val context = object : ContextWrapper(this) {
            // Created on the first lookup through this wrapper and then reused by all of the
            // dialog's views.
            private var messageDetailComponent: MessageDetailComponent? = null
            override fun getSystemService(name: String): Any? {
                if (TextUtils.equals("DAGGER_SERVICE", name)) {
                    if (messageDetailComponent == null) {
                        val actionListener: MessageActionListener = object : MessageActionListener {
                            override fun onMessageAction(message: Message, sender: String) {
                                // The reply is handed back as this activity's result (request 116),
                                // carrying the message id under "replyMessage".
                                val data = Intent()
                                data.putExtra("replyMessage", message.id)
                                setResult(RESULT_OK, data)
                                finish()
                            }

                            override fun onCancel() {}
                        }
                        // Built from the activity's own component. When no parent reference is
                        // set, the detail targets a CONVERSATION reference whose id is groupId.
                        messageDetailComponent = (this@GroupPhotoViewerActivity.getSystemService(name) as AppCompatComponent)
                                .messageDetailBuilder()
                                .userId(getSignedInUserId())
                                .id(groupId!!)
                                .messageId(messageId)
                                .mode(MessageDetailMode.READ_AND_UNREAD)
                                .selfMessage(selfMessage)
                                .lifecycleOwner(this@GroupPhotoViewerActivity)
                                .entityReference(getParentReference() ?: app.crew.model.EntityReference(groupId!!, io.crew.android.models.entity.EntityType.CONVERSATION))
                                .messageActionListener(actionListener)
                                .permissionRequester(permissionsPrompter)
                                .build()
                    }
                    return messageDetailComponent
                }
                return super.getSystemService(name)
            }
        }
        // cloneInContext makes the inflated views use the wrapper above as their context; with a
        // null parent, the view gets no layout params from a container.
        val contentView = LayoutInflater.from(this)
                .cloneInContext(context)
                .inflate(R.layout.message_detail_content, null) as MessageDetailContentView

        contentView.preferReaderView = preferReaderView
        contentView.selfMessage = selfMessage
        // On close the dialog is always dismissed; shouldFinish also closes this activity, and a
        // non-null notification id shows a success notification. The lambda ends with Unit to
        // match the property's function type.
        contentView.onCloseFunction = { shouldFinish: Boolean, notificationId: Int? ->
            detailsDialog.dismiss()
            if (shouldFinish) {
                finish()
            }
            if (notificationId != null) {
                showNotification(notificationId, NotificationIconType.SUCCESS)
            }
            Unit
        }
        detailsDialog.setContent(contentView)
        detailsDialog.setCanceledOnTouchOutside(true)
        // Closed, the details end the pending tap that opening them set, so the next tap on Details or reactions opens them again.
        detailsDialog.setOnDismissListener { presenter.onPageScrollStateChanged(androidx.viewpager.widget.ViewPager.SCROLL_STATE_IDLE) }
        detailsDialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        groupId = intent.getStringExtra("groupId")
        val messageId = intent.getStringExtra("messageId")
        val publicId = intent.getStringExtra("publicId")
        // A missing extra or an empty signed-in user id ends the activity before any layout is
        // set, so none of the lateinit views or the presenter are initialized.
        if (groupId == null || messageId == null || publicId == null || TextUtils.isEmpty(getSignedInUserId())) {
            LOG.error("missing message id and schedule id", TAG)
            finish()
            return
        }
        setContentView(R.layout.group_photo_viewer)
        thankLayout = findViewById(R.id.group_photo_viewer_thank_layout)
        thankImageView = findViewById(R.id.group_photo_viewer_thank_image_view)
        thankTextView = findViewById(R.id.group_photo_viewer_thank_text_view)
        reactionsButton = findViewById(R.id.reactions_button)
        gridButton = findViewById(R.id.group_photo_viewer_grid_button)
        detailsButton = findViewById(R.id.details_button)
        senderLabel = findViewById(R.id.group_photo_viewer_sender_text_view)
        senderTextView = findViewById(R.id.sender_text_view)
        viewPager = findViewById(R.id.group_photo_viewer_pager)
        headerView = findViewById(R.id.group_photo_viewer_header)
        footerView = findViewById(R.id.group_photo_viewer_footer)
        simplifiedFooterView = findViewById(R.id.simplified_group_photo_viewer_footer)
        if (simplifiedFooterView != null) {
            simplifiedFooterView!!.visibility = View.VISIBLE
        }
        footerView?.visibility = View.GONE
        // If the back button is absent, findViewById returns null, the ?. chain yields null and
        // the elvis throws IllegalStateException, which stops onCreate.
        findViewById<View?>(R.id.group_photo_viewer_header_back_button)?.setOnClickListener {
            onHeaderBackClick()
        } ?: throw IllegalStateException("can't find views")

        bindClickListeners()
        presenter = GroupPhotoViewerController(
                this,
                messageId,
                publicId,
                getSignedInUserId(),
                groupId!!,
                getParentReference(),
                permissionsPrompter)

        pagerAdapter = PhotoPagerAdapter(groupId!!, presenter)
        // The presenter's onCreate runs after pagerAdapter is assigned. Callbacks such as showPage and
        // notifyDataSetChanged read it, and would throw if it were still unset.
        presenter.onCreate()
        // The reactions button is handed to the presenter as its overlay view only after the
        // presenter's onCreate.
        presenter.setOverlayView(reactionsButton)
    }

    override fun onDestroy() {
        // presenter stays uninitialized when onCreate returned early, and this check keeps
        // onDestroy from throwing in that case.
        if (::presenter.isInitialized) {
            presenter.onDestroy()
        }

        super.onDestroy()
    }

    override fun onDataReady() {
    }

    override fun notifyDataSetChanged() {
        pagerAdapter.notifyDataSetChanged()
    }

    /**
     * Back is not passed to super, so this method never closes the activity itself; like the
     * header back button, it only calls the presenter's onPendingTap.
     */
    override fun onBackPressed() {
        presenter.onPendingTap()
    }

    private fun onGridClick() {
        presenter.handleTap(false)
    }

    private fun onDetailsClick() {
        presenter.handleTap(true)
    }

    private fun onThankClick() {
        presenter.sendThanksReaction()
    }

    private fun onHeaderBackClick() {
        presenter.onPendingTap()
    }

    companion object {
        private const val TAG = "GroupPhotoVwrActivity"
        private val LOG = LoggerProvider.LOGGER.get()

        /**
         * Builds the extras onCreate reads, and all three must be present or the activity finishes
         * at once.
         */
        fun createArgs(
                groupId: String,
                messageId: String,
                publicId: String
        ): Bundle {
            val args = Bundle()
            args.putString("groupId", groupId)
            args.putString("messageId", messageId)
            args.putString("publicId", publicId)

            return args
        }
    }
}
