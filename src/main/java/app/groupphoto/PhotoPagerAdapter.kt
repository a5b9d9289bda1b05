/*
 * Adapts the group photo model to a ViewPager. Each page's key object is the GroupPhotoItem
 * itself, and its inflated view is tagged with the image public id. destroyItem and
 * isViewFromObject match views to items through that tag. The model is created with the controller
 * and started or stopped through startLoading and stopLoading. Tapping a photo toggles the
 * controller's header and footer.
 */
package app.groupphoto

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.base.AdapterDataListener
import app.base.ImageLoader
import com.garlelia.android.crew.R
import com.github.chrisbanes.photoview.PhotoView
import logging.LoggerProvider
import app.addons.GroupPhotoListModel
import app.addons.GroupPhotoListModel.GroupPhotoItem

public class PhotoPagerAdapter(groupId: String,
                               mGroupPhotoViewerController: GroupPhotoViewerController) : PagerAdapter(),
        AdapterDataListener {

    companion object {
        private val logger = LoggerProvider.LOGGER.get()
    }

    private val groupModel: GroupPhotoListModel
    private val groupPhotoViewerController: GroupPhotoViewerController

    /**
     * The page count is read from the model each time, so the pager must be notified when the
     * model changes.
     */
    override fun getCount(): Int {
        return groupModel.getItemCount()
    }

    /**
     * Returns the item, not the view, as the page key. The public-id tag on the view is what links
     * the two later.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): GroupPhotoItem {
        val item = groupModel.getItem(position)
        val photoViewer = LayoutInflater.from(container.context)
                .inflate(R.layout.loading_image_full_screen, container, false)
        container.addView(photoViewer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val image = item.image
        photoViewer.tag = image.publicId
        val photoView = photoViewer.findViewById<View>(R.id.loading_image_image) as PhotoView
        // A missing public id can't be loaded, so the page shows an error drawable instead.
        if (TextUtils.isEmpty(image.publicId)) {
            logger.warning(
                    "PhotoPagerAdapter#instantiateItem:ignoring message with no public id: mMessage.id=${item.message.id}")
            photoView.setImageResource(R.drawable.action_error)
        } else {
            ImageLoader.showImage(photoViewer, image, true)
        }
        photoView.setOnPhotoTapListener { _, _, _ ->
            groupPhotoViewerController.toggleChrome()
        }

        return item
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removes the child whose tag matches the item's public id.
        val publicId = (`object` as GroupPhotoItem).image.publicId
        // The loop stops at the first match, so if two pages share a public id, only one view is
        // removed per call.
        for (i in 0 until container.childCount) {
            val id = container.getChildAt(i).tag as String?
            if (TextUtils.equals(id, publicId)) {
                container.removeViewAt(i)
                break
            }
        }
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        val id = view.tag as String
        // A view belongs to a page when its tag equals that item's public id.
        return TextUtils.equals((`object` as GroupPhotoItem).image.publicId, id)
    }

    /**
     * An item no longer in the model returns POSITION_NONE, which makes the ViewPager destroy its
     * page. Otherwise the item's current index lets pages move after a re-sort.
     */
    override fun getItemPosition(`object`: Any): Int {
        val position = groupModel.indexOfItem(`object` as GroupPhotoItem)
        return if (position == -1) POSITION_NONE else position
    }

    fun startLoading() {
        groupModel.start()
    }

    fun stopLoading() {
        groupModel.stop()
    }

    init {
        // groupId and the controller are passed to the model here. The adapter keeps no other use
        // of groupId.
        groupModel = GroupPhotoListModel(groupId, mGroupPhotoViewerController)
        this.groupPhotoViewerController = mGroupPhotoViewerController
    }
}
