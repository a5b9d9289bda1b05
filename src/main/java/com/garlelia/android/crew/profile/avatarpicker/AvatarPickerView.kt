/*
 * Shows the user's avatar and lets them change or delete it, acting as the screen side of
 * AvatarPickerViewModel. The view model pushes AvatarPickerState values that switch the three
 * child views between picture, no-picture and busy modes. It also pushes BottomSheetEvent values
 * that build and open the action sheet. Both streams are observed only while the view is attached
 * to a window. Sheet choices go back to the view model, either as a camera or gallery source to
 * launch or as a request to remove the picture.
 */
package com.garlelia.android.crew.profile.avatarpicker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.Observer
import app.base.showCameraPicker
import app.bottomsheet.ListBottomSheetDialog
import app.bottomsheet.StringResBottomSheetItem
import app.bottomsheet.BottomSheetItem
import app.bottomsheet.BottomSheetItemListener
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.common.CameraSource
import app.profile.di.ProfileComponent
import app.image.GlideImageLoader
import com.garlelia.android.crew.profile.avatarpicker.AvatarPickerState
import app.profile.state.BottomSheetEvent

/**
 * This view will be responsible for all interactions of changing the user avatar picture. This includes:
 * - selecting a source from available options (camera or gallery)
 * - selecting an existing media asset
 * - capturing a new media
 */

class AvatarPickerView : FrameLayout {
    /**
     * Must be set before the view is attached, because onAttachedToWindow subscribes to its live
     * data.
     */
    lateinit var viewModel: AvatarPickerViewModel
    /**
     * Bound in onFinishInflate; a state handled before inflation finishes would reach these
     * lateinit views unset.
     */
    lateinit var imageView: ImageView
    lateinit var noImageView: ImageView
    lateinit var progressSpinner: View
    /**
     * Looked up on every access by asking the context for a service under the DAGGER_SERVICE name.
     * If the result cannot be cast to ProfileComponent, construction fails with
     * IllegalStateException.
     */
    private val component: ProfileComponent @SuppressLint("WrongConstant")
        get() = context.getSystemService("DAGGER_SERVICE") as? ProfileComponent
                ?: throw IllegalStateException("No component")

    /**
     * Rebuilt by setupBottomSheet on each ShowBottomSheet event and read by showBottomSheet, so
     * setup must run first.
     */
    private lateinit var bottomSheetItems : List<BottomSheetItem>
    /**
     * Created once per view and reused for every event; showBottomSheet dismisses it before
     * showing it again.
     */
    private val bottomSheet = ListBottomSheetDialog.create(context)

    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
            // Runs during construction, so the context must already provide the component when the
            // view is inflated.
            component.injectAvatarPicker(this)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The ordinals serve as sheet item ids and are matched back in handleMenuItem:
     * ChangePictureItem is 0 and DeletePictureItem is 1. Reordering the constants changes the ids.
     */
    private enum class BottomSheetAction {
        ChangePictureItem,
        DeletePictureItem
    }

    /**
     * A null state is ignored, leaving the current mode on screen.
     */
    private val stateObserver = Observer<AvatarPickerState> { state ->
        state?.let { handleViewState(it) }
    }

    private val bottomSheetObserver = Observer<BottomSheetEvent> { state ->
        handleBottomSheetEvent(state)
    }

    private fun handleViewState(viewState : AvatarPickerState) {
        when (viewState) {
            is AvatarPickerState.Busy-> {
                setViewMode(ViewMode.BUSY)
            }
            is AvatarPickerState.ExistingPicture -> {
                showExistingPicture(viewState.publicId)
            }
            is AvatarPickerState.NewPicture -> {
                // A NewPicture with a null path changes nothing, so an earlier Busy spinner stays
                // visible.
                viewState.path?.let {
                    showNewPicture(it)
                }
            }
        }
    }

    private fun handleBottomSheetEvent(event : BottomSheetEvent) {
        // The consumed flag makes one event open the sheet only once. LiveData hands its latest
        // value to each newly added observer, so a re-attach would otherwise replay the last
        // ShowBottomSheet.
        if (event.consumed) return
        when (event) {
            is BottomSheetEvent.ShowBottomSheet -> {
                event.consumed = true
                setupBottomSheet(event.canDelete)
                showBottomSheet()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // observeForever takes no lifecycle owner, so the matching removeObserver calls in
        // onDetachedFromWindow are what stop updates to a detached view.
        viewModel.stateLiveData.observeForever(stateObserver)
        viewModel.bottomSheetLiveData.observeForever(bottomSheetObserver)
    }

    override fun onDetachedFromWindow() {
        viewModel.stateLiveData.removeObserver(stateObserver)
        viewModel.bottomSheetLiveData.removeObserver(bottomSheetObserver)
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        // These ids must exist in the layout this view inflates; findViewById throws nothing but
        // would yield null into non-null properties.
        imageView = findViewById(R.id.profile_avatar_image)
        noImageView = findViewById(R.id.profile_avatar_no_image)
        progressSpinner = findViewById(R.id.profile_avatar_spinner)
        super.onFinishInflate()
    }

    private fun showNewPicture(path: String) {
        setViewMode(ViewMode.PICTURE)
        // The path is the local cropped file (its upload's publicId is what Save sends), not a publicId.
        GlideImageLoader.loadPath(path, imageView, null)
    }

    /**
     * A null publicId means there is no picture, so the placeholder image is shown instead of
     * loading anything.
     */
    private fun showExistingPicture(publicId: String?) {
        publicId?.let { loadPicture(it) } ?: run {
            showNoPicture()
        }
    }

    private fun loadPicture(publicId: String) {
        // The spinner stays until Glide reports back. Both callbacks return false, so Glide still
        // applies its own result or error drawable to imageView.
        setViewMode(ViewMode.BUSY)
        GlideImageLoader.loadPlaceholderWithListener(publicId, imageView, object : RequestListener<Drawable> {
            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                setViewMode(ViewMode.PICTURE)
                return false
            }
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                showNoPicture()
                return false
            }
        })
    }

    /**
     * The image is set INVISIBLE rather than GONE in the non-picture modes, so it keeps its layout
     * space while the spinner or placeholder shows.
     */
    private fun setViewMode(mode: ViewMode) {
        when (mode) {
            ViewMode.PICTURE -> {
                imageView.visibility = View.VISIBLE
                noImageView.visibility = View.GONE
                progressSpinner.visibility = View.GONE
            }
            ViewMode.NO_PICTURE -> {
                imageView.visibility = View.INVISIBLE
                noImageView.visibility = View.VISIBLE
                progressSpinner.visibility = View.GONE
            }
            ViewMode.BUSY -> {
                imageView.visibility = View.INVISIBLE
                noImageView.visibility = View.GONE
                progressSpinner.visibility = View.VISIBLE
            }
        }
    }

    private fun showNoPicture() {
        setViewMode(ViewMode.NO_PICTURE)
    }

    private fun setupBottomSheet(canDelete : Boolean) {
        // Bottom Sheet Menu
        val sheetItems = mutableListOf<BottomSheetItem>()
        // The change item is always present; the delete item is added only when canDelete is true.
        // For example, canDelete=false gives a one-item list.
        sheetItems.add(
            StringResBottomSheetItem(
                BottomSheetAction.ChangePictureItem.ordinal,
                R.string.crew_plus,
                R.string.change_image
            )
        )
        if (canDelete) {
            sheetItems.add(
                StringResBottomSheetItem(
                    BottomSheetAction.DeletePictureItem.ordinal,
                    R.string.crew_trash,
                    R.string.delete_image
                )
            )
        }

        bottomSheetItems = sheetItems
    }

    /**
     * Shows the bottom sheet if necessary, otherwise just handles the event from index 0
     */
    private fun showBottomSheet() {
        // Closes any sheet still open from an earlier event before acting on the new list.
        bottomSheet.dismissIfShowing()
        val items = bottomSheetItems
        // With one item (the change item when delete is not allowed), the sheet is skipped and the
        // source picker opens directly.
        if (items.size == 1) {
            handleMenuItem(items.first())
            return
        }
        bottomSheet.showItems(items, object : BottomSheetItemListener {
            override fun onItemSelected(item: BottomSheetItem) {
                handleMenuItem(item)
                bottomSheet.dismissIfShowing()
            }
        })
    }

    private fun handleMenuItem(item: BottomSheetItem) {
        // Ids outside the two BottomSheetAction ordinals fall through with no action.
        when (item.itemId) {
            BottomSheetAction.ChangePictureItem.ordinal -> {
                showPictureSourcePicker()
            }
            BottomSheetAction.DeletePictureItem.ordinal -> {
                onDeletePicture()
            }
        }
    }

    private fun onDeletePicture() {
        viewModel.removePicture()
    }

    /**
     * Lets the user pick the photo or gallery source
     */
    private fun showPictureSourcePicker() {
        // Offers only photo and gallery. The chosen source goes to launchCameraSource, whose
        // result returns through the view model's media listener.
        context.showCameraPicker(setOf(CameraSource.PHOTO, CameraSource.GALLERY)) { source ->
            viewModel.launchCameraSource(source)
        }
    }
}
