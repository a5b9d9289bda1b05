/*
 * Runs the onboarding step where a new member enters a name, an optional position and an avatar
 * photo, then saves the profile through the injected view model. While the fragment is resumed,
 * bindInputs subscribes to the view model's events, to text changes in both inputs and to network
 * state. onPause clears those subscriptions, so each resume rebinds them and asks for the
 * membership again. A CurrentOrgEvent fills in the position fields and shows or hides them, and
 * the save button's enabled state gates both tap and keyboard submission. Photos arrive through
 * the media picker's activity results in mediaListener, and a ProfileSavedEvent either finishes
 * the step or shows a notification.
 */
package app.onboarding2

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import androidx.core.content.ContextCompat
import api.CrewError
import app.analytics.ClientEventTracker
import app.base.showCameraPicker
import app.config2.AppConfig2
import app.databinding.CreateProfileBinding
import app.di2.OnboardingComponent
import app.image.GlideImageLoader
import app.model.User
import app.notification.NotificationDisplay
import app.notification.NotificationInfo
import app.onboarding.OnboardingFragment
import app.resources4.toVisible
import app.session.LogoutController
import app.util3.KeyboardUtils
import com.garlelia.android.crew.R
import com.garlelia.android.crew.WaitHelper
import com.garlelia.android.crew.onboarding.CreateProfileViewModel
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.ui.common.CameraSource
import com.jakewharton.rxbinding4.widget.editorActions
import com.jakewharton.rxbinding4.widget.textChanges
import io.crew.android.models.organization.Domain
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Observables
import java.io.File
import javax.inject.Inject
import logging.Logger
import logging.LoggerProvider
import media.MediaError
import media.MediaPicker
import com.garlelia.android.crew.media.MediaPickerController
import permissions.PermissionRequester

class CreateProfileFragment : OnboardingFragment() {

    /**
     * Every injected field is set by onAttach, which runs before onCreate reads viewModel.
     */
    @Inject
    lateinit var viewModel: CreateProfileViewModel
    @Inject
    lateinit var logger: Logger
    @Inject
    lateinit var analytics: ClientEventTracker
    @Inject
    lateinit var config: AppConfig2
    @Inject
    lateinit var permissionsPrompter: PermissionRequester
    @Inject
    lateinit var mediaPickerController: MediaPickerController
    @Inject
    lateinit var waitHelper: WaitHelper

    /**
     * Assigned in onCreateView; reading it before then throws because it is lateinit.
     */
    private lateinit var binding: CreateProfileBinding

    /**
     * Stays null until a cropped photo has been processed, and is passed to saveProfile as is, so
     * a profile saved without a photo sends null.
     */
    private var pictureUri: Uri? = null
    /**
     * Last rendered org event, which hasSameProfile compares against. Only the disposables are
     * cleared on pause, so this survives pause and resume.
     */
    private var state: ProfileEvent.CurrentOrgEvent? = null
    /**
     * Cleared rather than disposed, so the same container can take the new subscriptions on the
     * next bindInputs.
     */
    private val disposables = CompositeDisposable()

    /**
     * On a missing user this logs and starts logout, but still returns null, so callers must stop
     * on null as submitProfile does.
     */
    private fun loadCurrentUser(): User? {
        val currentUser = config.getScopeTracker().getUser()
        if (currentUser == null) {
            sLogger.warning(" Current user is null in CreateProfileFragment", "CreateProfileFragment")

            LogoutController().logoutAndGoToAuthenticate()
        }
        return currentUser
    }

    private fun clearSubscriptions() {
        disposables.clear()
    }

    /**
     * With a company title, the title is prefilled into the position input and subtitle; without
     * one, the hint names the org, or uses an empty name when the org is null.
     */
    private fun renderProfile(event: ProfileEvent.CurrentOrgEvent) {
        if (hasSameProfile(event)) {
            return
        }
        val title: String? = event.orgMembership?.profile?.companyTitle
        if (title != null) {
            binding.lastNameInput.setText(title)
            binding.subtitleText.text = title
        } else {
            val organizationName = event.org?.name ?: ""
            binding.lastNameInput.hint = getString(R.string.your_position_at_x, organizationName)
        }

        val org = event.org
        val canEditTitle = org?.settings?.coworkers?.canEditPosition ?: false
        val isAdmin = event.orgMembership?.isAdmin ?: false
        val onlyAdmins = org?.settings?.coworkers?.onlyAdminsCanEditPosition ?: false
        // Example: canEditPosition true, member not admin, onlyAdminsCanEditPosition true gives
        // false, so the input is hidden; if the title is "Cook", the read-only position text is
        // shown instead.
        val showPositionInput = canEditTitle && (isAdmin || !onlyAdmins)
        val showPositionText = !showPositionInput && !title.isNullOrEmpty()
        // Elvis binds tighter than &&, so this is showPositionText && (domains contains ROSTER, or
        // false when org or domains is null).
        val showTitle = showPositionText && event.org?.domains?.contains(Domain.ROSTER) ?: false

        binding.lastNameInput.visibility = showPositionInput.toVisible()
        binding.descriptionText.visibility = showPositionText.toVisible()
        binding.subtitleText.visibility = showPositionText.toVisible()
        binding.titleText.visibility = showTitle.toVisible()

        // Runs only when the profile actually changed, so a repeated identical event does not pull
        // focus back to the name field.
        binding.firstNameInput.requestFocus()
        KeyboardUtils.showKeyboard(binding.firstNameInput)

        state = event
    }

    /**
     * Returns false before anything is rendered. Only org id and company title are compared, so a
     * change in settings or admin role alone does not trigger a re-render.
     */
    private fun hasSameProfile(event : ProfileEvent.CurrentOrgEvent) : Boolean {
        val tempState = state ?: return false
        val sameOrg = tempState.org?.id == event.org?.id
        val sameTitle = tempState.orgMembership?.profile?.companyTitle == event.orgMembership?.profile?.companyTitle

        return sameOrg && sameTitle
    }

    /**
     * Only the photo and gallery sources are offered to the user.
     */
    private fun showCameraSourceDialog() {
        val context = requireContext()
        context.showCameraPicker(setOf(CameraSource.PHOTO, CameraSource.GALLERY)) { takePicture ->
            // One picture, for capture: the picker crops it and hands back onMediaProcessed.
            val mediaPicker = mediaPickerController.mediaPicker
            when (takePicture) {
                CameraSource.PHOTO -> mediaPicker.takePhoto(false)
                CameraSource.VIDEO -> mediaPicker.takeVideo()
                CameraSource.GALLERY -> mediaPicker.pickLocalPhotoForCapture()
                CameraSource.FILES -> mediaPicker.pickFile()
            }
        }
    }

    private fun bindInputs() {
        val rxDisposable = viewModel.events
                .doOnSubscribe { viewModel.clear() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe{ handleEvent(it) }

        val nameTextDisposable = binding.firstNameInput.textChanges()
        val positionTextDisposable = binding.lastNameInput.textChanges()
        // combineLatest emits only once all three sources have emitted; the RxBinding text streams
        // emit the current text on subscribe. Only the network flag is used, because
        // updateSubmitButton rereads both inputs itself.
        val textEnabledDisposable = Observables.combineLatest(nameTextDisposable, positionTextDisposable, viewModel.networkState)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { updateSubmitButton(it.third) }

        val editActionDisposable1 = binding.firstNameInput.editorActions()
                .filter { isDoneActionName(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onNameEditorAction(it) }

        val editActionDisposable2 = binding.lastNameInput.editorActions()
                .filter { isDoneActionPosition(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onPositionEditorAction(it) }

        // Every subscription goes into disposables so that onPause can drop them together.
        disposables.addAll(rxDisposable, textEnabledDisposable, editActionDisposable1, editActionDisposable2)
        // Requested after the event subscription exists, so the resulting CurrentOrgEvent is
        // observed.
        viewModel.loadMembership(currentUserId, currentOrganizationId)
    }

    /**
     * Both filters accept only IME_ACTION_NEXT, and every other editor action is dropped.
     */
    private fun isDoneActionPosition(actionId: Int): Boolean {
        return actionId == EditorInfo.IME_ACTION_NEXT
    }

    private fun isDoneActionName(actionId: Int): Boolean {
        return actionId == EditorInfo.IME_ACTION_NEXT

    }

    /**
     * Submits when the button is enabled. Otherwise focus moves to the position input only if that
     * input is visible and blank; in any other case nothing happens.
     */
    private fun onNameEditorAction(actionId: Int) {
        if (binding.saveButton.isEnabled) {
            submitProfile()
        } else {
            if (binding.lastNameInput.visibility == View.VISIBLE && binding.lastNameInput.text.isNullOrBlank()) {
                binding.lastNameInput.requestFocus()
            }
        }
    }

    private fun onPositionEditorAction(actionId: Int) {
        if (binding.saveButton.isEnabled) {
            submitProfile()
        }
    }

    /**
     * Sends the name untrimmed and the position trimmed. The wait indicator stays up until
     * handleResult or onPause dismisses it.
     */
    private fun submitProfile() {
        if (binding.firstNameInput.text.isNullOrEmpty()) {
            Toast.makeText(activity, R.string.empty_name_msg, Toast.LENGTH_SHORT).show()
            return
        }
        KeyboardUtils.hideKeyboard(binding.firstNameInput)
        binding.firstNameInput.clearFocus()
        // Keyboard and focus are already released before a missing user ends the submission here.
        val currentUser = loadCurrentUser() ?: return

        val nameText = binding.firstNameInput.text.toString()
        val positionText = binding.lastNameInput.text?.let { trimWhitespace(it) } ?: ""
        viewModel.saveProfile(currentUser.id, currentOrganizationId, nameText, pictureUri, positionText.toString())
        waitHelper.show()
    }

    /**
     * Prefills the name from the "name" argument that newInstance stores; a missing key gives an
     * empty string.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { binding.firstNameInput.setText(it.getString("name", "")) }

        binding.avatarImage.setOnClickListener{ showCameraSourceDialog() }
        binding.saveButton.setOnClickListener{ submitProfile() }
    }

    // Strips characters up to and including ' ' from both ends of the text.
    private fun trimWhitespace(text: Editable): CharSequence {
        // Scans forward from start until the first character above ' ', then scans back from end.
        // Example: "  ab \n" moves start to 2 and end from 5 to 3, returning "ab". Blank text ends
        // with start past end, such as start 2 and end 1 for "  ", and empty text skips the loop;
        // both return an empty sequence.
        var start = 0
        var end = text.length - 1
        var start_found = false

        while (start <= end) {
            val curr = if (!start_found) text[start] else text[end]
            val startcond = curr.code <= ' '.code

            if (!start_found) {
                if (!startcond)
                    start_found = true
                else
                    start++
            } else {
                if (!startcond)
                    break
                else
                    end--
            }

        }

        return text.subSequence(start, end + 1)
    }

    /**
     * Enabled needs a non-empty trimmed name, a non-empty trimmed position only while its input is
     * visible, and network readiness. Example: " Ann " with the position hidden and the network
     * ready enables it.
     */
    private fun updateSubmitButton(networkReady: Boolean) : Boolean {

        val firstName = binding.firstNameInput.text?.let { trimWhitespace(it) } ?: ""
        val position = binding.lastNameInput.text?.let { trimWhitespace(it) } ?: ""
        val hasName = firstName.isNotEmpty()
        val hasPosition = binding.lastNameInput.visibility != View.VISIBLE || position.isNotEmpty()
        val enabled = hasName && hasPosition && networkReady
        // An unchanged state returns early, so background and text color are only reset on a real
        // transition.
        if (binding.saveButton.isEnabled == enabled) {
            return enabled
        }

        if (enabled) {
            binding.saveButton.isEnabled = true
            binding.saveButton.setBackgroundResource(R.drawable.onboarding_button_enabled)
            binding.saveButton.setTextColor(Color.WHITE)
        } else {
            binding.saveButton.isEnabled = false
            binding.saveButton.setBackgroundResource(R.drawable.onboarding_button_disabled)
            val disabledSubmitTextColor = ContextCompat.getColor(requireContext(), R.color.crew_gray_4)
            binding.saveButton.setTextColor(disabledSubmitTextColor)
        }

        return enabled
    }

    @UiThread
    private fun handleEvent(event: ProfileEvent) {
        logger.debug(null, "got event $event")
        if (event is ProfileEvent.CurrentOrgEvent) {
            renderProfile(event)
        } else if (event is ProfileEvent.ProfileSavedEvent) {
            handleResult(event)
        }
    }

    /**
     * There are three outcomes: full success tracks the photo upload and hands off to the
     * activity; a partial true result shows the canceled notice; anything else shows the first
     * error, or a generic error when there is none.
     */
    private fun handleResult(event: ProfileEvent.ProfileSavedEvent) {
        waitHelper.dismiss()
        if (event.isAllSuccessful) {
            viewModel.trackProfilePhotoUpload()
            notifyActivityListener { completeOnboarding(it) }
        } else if (event.hasTrueResult) {
            showNotification(R.string.canceled, NotificationIconType.INFO)
        } else {
            event.firstError?.let { showServerError(it) } ?: showUnknownError(Exception("Unknown error"))
        }
    }

    /**
     * Passes whether an org is loaded, along with the view model's name, title, org name and org
     * id, which is null without an org.
     */
    private fun completeOnboarding(onboardingFlowManager: OnboardingPresenter) {
        onboardingFlowManager.onProfileEntered(
                viewModel.currentOrganization != null,
                viewModel.fullName,
                viewModel.title,
                viewModel.currentOrganizationName,
                viewModel.currentOrganization?.id)
    }

    /**
     * Pairs with onPause: subscriptions exist only between these two callbacks.
     */
    override fun onResume() {
        super.onResume()
        bindInputs()
    }

    override fun onPause() {
        super.onPause()
        clearSubscriptions()
        // Prevents the wait indicator from staying up; while the fragment is paused, no
        // subscription is listening for the save result.
        waitHelper.dismiss()
    }

    /**
     * A picked or taken photo goes to cropping, and the cropped output reaches onMediaProcessed,
     * which stores and displays it. The video and multi-photo callbacks throw, and cancellations
     * show an info notice.
     */
    private val mediaListener = object : MediaPicker.MediaPickerListener {
        override fun onPhotoPicked(uriData: Uri) = mediaPickerController.startCropImage(uriData)
        override fun onVideoPicked(uriData: Uri) = throw IllegalStateException("should not be allowed to pick videos photos here")
        override fun onPhotosPicked(uriData: List<Uri>) = throw IllegalStateException("should not be allowed to pick multiple photos here")
        override fun onVideosPicked(uriData: List<Uri>) = throw IllegalStateException("should not be allowed to pick videos photos here")
        override fun onPhotoTaken(takenMediaPath: String) = mediaPickerController.startCropImageFromPath(takenMediaPath)
        override fun onCaptureCanceled() = showNotification(R.string.canceled, NotificationIconType.INFO)
        override fun onVideoTaken(takenMediaPath: String) = showNotification(R.string.please_choose_photo, NotificationIconType.ERROR)
        // The processed output path becomes a file Uri, which is what saveProfile later receives
        // through pictureUri.
        override fun onMediaProcessed(outputPath: String) = showPicture(Uri.fromFile(File(outputPath)))
        override fun onMediaUriReceived(uri: Uri) {}
        // Only photos are offered here, so no file is ever picked.
        override fun onFilePicked(uriData: Uri) = showNotification(R.string.please_choose_photo, NotificationIconType.ERROR)
        override fun onPickingCanceled() = showNotification(R.string.canceled, NotificationIconType.INFO)
        override fun onMediaPickingFailed(e: MediaError) {
            sLogger.error("onMediaPickingFailed", "CreateProfileFragment", e, true)
            showUnknownError(e)
        }

        override fun onMediaProcessingFailed(e: MediaError) {
            sLogger.error("onMediaProcessingFailed", "CreateProfileFragment", e, true)
            showUnknownError(e)
        }
    }

    /**
     * The Uri is stored before loading, so it is sent on save even while the image is still
     * loading.
     */
    private fun showPicture(fileUri: Uri) {
        pictureUri = fileUri
        GlideImageLoader.loadUri(fileUri, binding.avatarImage)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The picker gets the first chance at each result, and only results it does not handle
        // reach super.
        if (mediaPickerController.mediaPicker.handleActivityResult(requestCode, resultCode, data, mediaListener, requireContext().contentResolver)) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * A fresh display is built on every call, using the hosting activity and the shared
     * notification layout.
     */
    private fun showNotification(@StringRes titleTextResId: Int, notificationType: NotificationIconType) {

        NotificationDisplay(requireActivity(), R.layout.notification_view).show(NotificationInfo(getString(titleTextResId), null, notificationType))
    }

    /**
     * Shows the same generic message as showServerError, with no detail text.
     */
    private fun showUnknownError(e: Exception) {
        val listener = NotificationDisplay(requireActivity(), R.layout.notification_view)
        listener.show(
            NotificationInfo(
                getString(R.string.were_sorry_but_unknown_error_has_occurred),
                null,
                NotificationIconType.ERROR,
            ),
        )
    }

    private fun showServerError(e: CrewError) {
        val listener = NotificationDisplay(requireActivity(), R.layout.notification_view)
        listener.show(
            NotificationInfo(
                getString(R.string.were_sorry_but_unknown_error_has_occurred),
                null,
                NotificationIconType.ERROR,
            ),
        )
    }

    /**
     * Inflates the layout and binds it here, so binding is ready by onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.create_profile, container, false)
        binding = CreateProfileBinding.bind(view)

        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val serviceName = "DAGGER_SERVICE"
        // The component is looked up as a system service on the attaching context; when it is
        // absent this throws, and a non-OnboardingComponent fails the cast.
        val activityComponent = context.getSystemService(serviceName)
                ?: throw NullPointerException("null cannot be cast to non-null type app.di2.OnboardingComponent")
        (activityComponent as OnboardingComponent).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Membership is requested once at creation, and bindInputs requests it again on every
        // resume.
        viewModel.loadMembership(currentUserId, currentOrganizationId)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The prompter handles its own permission results first; the rest fall through to super.
        if (permissionsPrompter.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            return
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * sLogger is shared by all instances. newInstance stores the name under "name", the same key
     * onViewCreated reads back.
     */
    companion object Factory {
        private val sLogger: Logger = LoggerProvider.LOGGER.get()

        fun newInstance(param1: String): CreateProfileFragment {
            val fragment = CreateProfileFragment()
            val args = Bundle()
            args.putString("name", param1)
            fragment.arguments = args
            return fragment
        }
    }
}
