package app.groupphoto

import app.base.AdapterDataListener
import app.coworkers2.DeliveryExceptionScreen
import app.model.User
import io.crew.android.models.message.Message

/**
 * The full-screen group photo viewer as GroupPhotoViewerController drives it: the pager, the
 * sender line, the header and footer chrome, the thanks control and the message details.
 */
interface GroupPhotoView : AdapterDataListener, DeliveryExceptionScreen {
    fun showPage(position: Int)

    fun refreshPager()

    fun pausePager()

    fun showHeaderAndFooter()

    fun hideHeaderAndFooter()

    fun showSender(user: User)

    fun showUnknownSender()

    fun setThankEnabled()

    fun setThankDisabled()

    fun showMessageDetails(message: Message, preferReaderView: Boolean, selfMessage: Boolean)

    fun onLoadStarted()

    fun onLoadFinished()

    fun onDataReady()
}
