/*
 * Drives a full-screen photo pager: it reacts to data changes in the group model, to page
 * selection and scrolling, and to taps. It tracks the current page, whether the opening photo has
 * been shown, whether the header and footer are visible, and a pendingScroll flag. That flag is
 * set when message details open and cleared by the next scroll, tap or back. setOverlayView and
 * setGroupModel must be called before data or page callbacks arrive, because those paths
 * dereference both with !!. Thanks reactions run as Rx subscriptions that are held until
 * onDestroy.
 */
package app.groupphoto

import android.view.View
import androidx.viewpager.widget.ViewPager
import app.base.AdapterDataListener
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.util.NetworkDetector
import app.crew.model.EntityReference
import app.coworkers2.AddOnActionListener
import app.data.MessageRepository
import app.data.UserRepository
import io.crew.android.models.message.Message
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject
import app.listdiff.ObservableStore
import logging.LoggerProvider
import app.model.User
import permissions.PermissionRequester
import app.rx3.subscribeSingle
import app.addons.GroupPhotoListModel

class GroupPhotoViewerController(
        private val photoViewer: GroupPhotoView,
        private val firstMessageId: String,
        private val firstMessagePublicId: String,
        private val currentUserId: String,
        private val groupId: String,
        private val parentReference: EntityReference?,
        private val permissionsPrompter: PermissionRequester
) : ViewPager.OnPageChangeListener, AdapterDataListener, AddOnActionListener {

    companion object {

        private val logger = LoggerProvider.LOGGER.get()
    }


    /**
     * Read by the currentUser getter to resolve the viewer's own User.
     */
    public lateinit var mUserCache: ObservableStore<User>
        @Inject set
    public lateinit var chatRepository: UserRepository
        @Inject set

    internal lateinit var messageRepository: MessageRepository
        @Inject set
    private var overlayView: View? = null
    private var groupModel: GroupPhotoListModel? = null
    /**
     * -1 means no page is current yet. handleTap, sendThanksReaction and notifyDataSetChanged
     * check for it.
     */
    private var currentIndex = -1
    /**
     * Stays true until the photo the screen was opened with shows up in the model.
     */
    private var initialLoad = true
    private var controlsVisible = true
    private var pendingScroll = false
    private val disposables = CompositeDisposable()

    init {
        // This fills the injected lateinit properties, which must happen before any of them is
        // read.
        Application.getInstance().component.inject(this)
    }

    /**
     * The item's value is its sender and may be null. checkNotNull throws IllegalStateException
     * for a message with no image. The overlay and the thanks action are offered only on other
     * people's messages.
     */
    private fun refreshCurrentItem() {
        val item = groupModel!!.getItem(currentIndex)
        val currentUser = item.value
        if (currentUser == null) {
            photoViewer.showUnknownSender()
        } else {
            photoViewer.showSender(currentUser)
        }

        checkNotNull(item.message.image) { "no images for message id:" + item.message.id }
        if (!item.message.isFromUser(currentUserId)) {
            overlayView!!.visibility = View.VISIBLE
            photoViewer.setThankEnabled()
        } else {
            overlayView!!.visibility = View.INVISIBLE
            photoViewer.setThankDisabled()
        }
    }

    /**
     * Any network type other than NONE refreshes the pager.
     */
    override fun onNetworkChanged(networkType: NetworkDetector.NetworkType) {
        if (networkType == NetworkDetector.NetworkType.NONE) {
            photoViewer.pausePager()
        } else {
            photoViewer.refreshPager()
        }
    }

    /**
     * After the first load, an empty model closes the screen. While the first load is running, the
     * viewer is not notified until the opening message and public id are found. Then it jumps to
     * that page, for example index 3 if that is where the item sorted.
     */
    override fun notifyDataSetChanged() {
        if (!initialLoad) {
            if (groupModel!!.isEmpty()) {
                photoViewer.notifyDataSetChanged()
                photoViewer.finishActivity()
            } else {
                photoViewer.notifyDataSetChanged()
                if (currentIndex != -1) {
                    refreshCurrentItem()
                }
            }
        } else {
            val item = groupModel!!.findItem(firstMessageId, firstMessagePublicId)
            if (item != null) {
                photoViewer.notifyDataSetChanged()
                initialLoad = false
                currentIndex = groupModel!!.indexOfItem(item)
                photoViewer.showPage(currentIndex)
                refreshCurrentItem()
            }
        }
    }

    /**
     * The first scroll callback after details open consumes pendingScroll once. The later ones
     * return straight away.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (!pendingScroll) {
            return
        }
        photoViewer.onDataReady()
        pendingScroll = false
    }

    override fun onPageScrollStateChanged(state: Int) {
        if (!pendingScroll) {
            return
        }
        photoViewer.onDataReady()
        pendingScroll = false
    }

    override fun onPageSelected(position: Int) {
        currentIndex = position
        refreshCurrentItem()
    }

    /**
     * While details are pending, this only dismisses them. Otherwise it closes the screen.
     */
    fun onPendingTap() {
        if (pendingScroll) {
            pendingScroll = false
            photoViewer.onDataReady()
        } else {
            photoViewer.finishActivity()
        }
    }

    fun toggleChrome() {
        photoViewer.onDataReady()
        if (controlsVisible) {
            photoViewer.showHeaderAndFooter()
        } else {
            photoViewer.hideHeaderAndFooter()
        }
        // Because the flag flips after each call, calls alternate between the two branches,
        // starting with showHeaderAndFooter.
        controlsVisible = !controlsVisible
    }

    fun handleTap(isGestureAnimationEnabled: Boolean) {
        if (currentIndex == -1) {
            logger.warning("shouldn't have been able to react w/o valid current item.",
                           "GroupPhotoViewerCtrl")
            return
        }
        val item = groupModel!!.getItem(currentIndex)
        if (pendingScroll) {
            photoViewer.onDataReady()
            pendingScroll = false
        } else {
            // The item counts as the viewer's own when its key equals the current user's id, and
            // false when the user is not in the cache.
            val isOwnChat = currentUser != null && item.key == currentUser!!.id
            if (isOwnChat) {
                // Own items always open with animation and leave pendingScroll unset. Other items
                // use the caller's flag and set pendingScroll, so the next tap or scroll dismisses
                // them.
                photoViewer.showMessageDetails(item.message, true, isOwnChat)
            } else {
                photoViewer.showMessageDetails(item.message, isGestureAnimationEnabled, isOwnChat)
                pendingScroll = true
            }
        }
    }

    fun sendThanksReaction() {
        if (currentIndex == -1) return

        val id = groupModel!!.getItem(currentIndex).message.id
        messageRepository.reactToMessage(
                id,
                Message.ReactionType.THANKS)
                .subscribeSingle { result ->
                    val errorDetails = result.getErrorDetails()
                    if (errorDetails != null) {
                        photoViewer.onResult(errorDetails)
                    } else {
                        photoViewer.setThankDisabled()
                    }
                }
                .addTo(disposables)
    }

    /**
     * Looked up in the cache on every access, so it can become null if the user is missing.
     */
    private val currentUser: User?
        get() = mUserCache.get(currentUserId)

    /**
     * Back is handled by onPendingTap, which the screen calls instead.
     */
    override fun goBack() {
    }

    fun setOverlayView(overlayView: View?) {
        this.overlayView = overlayView
    }

    fun setGroupModel(groupModel: GroupPhotoListModel) {
        this.groupModel = groupModel
    }

    override fun onCreate() {
        photoViewer.onLoadStarted()
    }

    override fun onDestroy() {
        // clear disposes any reaction requests still in flight and leaves the container usable.
        disposables.clear()
        photoViewer.onLoadFinished()
    }

}
