/*
 * Pages through full-screen schedule photos, taking the count and each photo from a
 * SchedulePhotoPagerModel. Each page's key is its SchedulePhoto, and its view is tagged with the
 * photo's publicId. isViewFromObject and destroyItem both match views to keys by that id. refresh
 * starts the model and release stops it. A tap on a photo toggles the presenter's UI.
 */
package schedule.photo

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.loader.app.LoaderManager
import androidx.viewpager.widget.PagerAdapter
import app.base.ImageLoader
import app.crew.model.EntityReference
import com.garlelia.android.crew.R
import com.github.chrisbanes.photoview.PhotoView
import logging.Logger
import logging.LoggerProvider
import app.addons.SchedulePhotoPagerModel
import app.addons.SchedulePhotoPagerModel.SchedulePhoto

class SchedulePhotoPagerAdapter(
  context: Context,
  loaderManager: LoaderManager,
  orgId: String,
  currentUserId: EntityReference,
  private val mSchedulePhotoViewerController: SchedulePhotoPresenter)
  : PagerAdapter() {
  companion object {
    private val logger: Logger = LoggerProvider.LOGGER.get()
  }

  /**
   * The presenter is also handed to the model.
   */
  private val pagerModel = SchedulePhotoPagerModel(context, loaderManager, orgId, currentUserId, mSchedulePhotoViewerController)

  fun refresh() {
    pagerModel.start()
  }

  fun release() {
    pagerModel.stop()
  }

  override fun getCount(): Int = pagerModel.count

  override fun instantiateItem(container: ViewGroup, position: Int): SchedulePhoto {
    val schedulePhoto =  pagerModel.getPhoto(position)
    val event = schedulePhoto.schedule

    val inflater = LayoutInflater.from(container.context)
    val view = inflater.inflate(
      R.layout.loading_image_full_screen, container, false)
    // PagerAdapter expects instantiateItem to add the page view to the container itself.
    container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    val photo = schedulePhoto.messageImage

    // This tag is what links the view back to its SchedulePhoto key.
    view.tag = photo.publicId

    view.findViewById<ProgressBar>(R.id.loading_image_progress_bar).indeterminateDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
    val imageView: PhotoView = view.findViewById<View>(R.id.loading_image_image) as PhotoView

    // A null or empty publicId shows an error image in place of loading the photo.
    if (TextUtils.isEmpty(photo.publicId)) {
      logger.warning("PhotoPagerAdapter#instantiateItem:" +
        "ignoring schedule with no public id: " +
        "mSchedule.id=${event.id}")
      imageView.setImageResource(R.drawable.action_error)
    } else {
      ImageLoader.showImage(view, photo)
    }

    // Tapping the photo itself notifies the viewer controller.
    imageView.setOnPhotoTapListener { _, _, _ -> onPhotoTap() }
    return schedulePhoto
  }

  override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
    // Removes the child whose tag matches this key's publicId.
    val publicId = (obj as SchedulePhoto).messageImage.publicId
    // Only the first view with a matching tag is removed.
    for (i in 0 until container.childCount) {
      val tag = container.getChildAt(i).tag as String?
      if (TextUtils.equals(tag, publicId)) {
        container.removeViewAt(i)
        break
      }
    }
  }

  override fun getItemPosition(obj: Any): Int {
    val index = pagerModel.indexOf(obj as SchedulePhoto)
    // POSITION_NONE tells the ViewPager the photo is gone, so it drops that page; any other value
    // is the photo's current index in the model.
    if (index == -1) {
      return PagerAdapter.POSITION_NONE
    }
    return index
  }

  override fun isViewFromObject(view: View, obj: Any): Boolean {
    // The tag is cast to a non-null String.
    val tag = view.tag as String
    val photo = (obj as SchedulePhoto).messageImage
    return TextUtils.equals(photo.publicId, tag)
  }

  private fun onPhotoTap() {
    mSchedulePhotoViewerController.toggleUi()
  }
}
