/*
 * Builds a composer's attachment tray by looking up four tray containers and four buttons in a
 * supplied view. Each button tap goes to the matching request method of a CalendarSpecialAction.
 * Callers then decide which containers are visible. Hiding uses GONE, so a hidden container takes
 * no layout space.
 */
package app.chat.composer

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.garlelia.android.crew.R

/**
 * The given view must contain all eight ids looked up below. The lookups run in the property
 * initializers during construction, and that is before the init block registers the click
 * listeners.
 */
class ComposerTray(
    view: View,
    messageComposerListener: CalendarSpecialAction
) {

    private val photoTrayContainer: LinearLayout = view.findViewById(R.id.tray_photo_container)
    private val fileTrayContainer: LinearLayout = view.findViewById(R.id.tray_file_container)
    private val voiceTrayContainer: LinearLayout = view.findViewById(R.id.tray_voice_container)
    private val taskTrayContainer: LinearLayout = view.findViewById(R.id.tray_task_container)

    private val photoButton: FrameLayout = view.findViewById(R.id.tray_photo_button)
    private val fileButton: FrameLayout = view.findViewById(R.id.tray_file_button)
    private val voiceButton: FrameLayout = view.findViewById(R.id.tray_voice_button)
    private val taskButton: FrameLayout = view.findViewById(R.id.tray_task_button)

    /**
     * Each listener only forwards to the matching request method. A tap changes no container
     * visibility, so showing or hiding trays is left to whoever calls the methods below.
     */
    init {
        photoButton.setOnClickListener { onPhotoClicked(messageComposerListener, it) }
        fileButton.setOnClickListener { onFileClicked(messageComposerListener, it) }
        voiceButton.setOnClickListener { onVoiceClicked(messageComposerListener, it) }
        taskButton.setOnClickListener { onTaskClicked(messageComposerListener, it) }
    }

    /**
     * Photo and voice containers always change together as a pair, while file and task each have
     * their own show and hide methods.
     */
    fun hidePhotoAndVoiceTrays() {
        photoTrayContainer.visibility = View.GONE
        voiceTrayContainer.visibility = View.GONE
    }

    fun showPhotoAndVoiceTrays() {
        photoTrayContainer.visibility = View.VISIBLE
        voiceTrayContainer.visibility = View.VISIBLE
    }

    fun hideFileTray() {
        fileTrayContainer.visibility = View.GONE
    }

    fun hideTaskTray() {
        taskTrayContainer.visibility = View.GONE
    }

    fun showFileTray() {
        fileTrayContainer.visibility = View.VISIBLE
    }

    fun showTaskTray() {
        taskTrayContainer.visibility = View.VISIBLE
    }

    private fun onPhotoClicked(messageComposerListener: CalendarSpecialAction, view: View) {
        messageComposerListener.onPhotoRequested()
    }

    private fun onFileClicked(messageComposerListener: CalendarSpecialAction, view: View) {
        messageComposerListener.onFileRequested()
    }

    private fun onVoiceClicked(messageComposerListener: CalendarSpecialAction, view: View) {
        messageComposerListener.onVoiceRequested()
    }

    private fun onTaskClicked(messageComposerListener: CalendarSpecialAction, view: View) {
        messageComposerListener.onTaskRequested()
    }
}
