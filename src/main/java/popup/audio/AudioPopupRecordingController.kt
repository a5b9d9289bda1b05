/*
 * Drives press-and-drag audio recording in a popup. startRecording shows the views, registers
 * surface and event-bus callbacks and starts an invisible drag from the microphone button, but the
 * recorder itself starts only in surfaceChanged. Dropping on the cancel button deletes the file.
 * Ending the drag elsewhere, or reaching the duration cap, stops it and reports failure, a
 * too-short discard or success to the RecordingResultListener. Bus events update the progress bar
 * and hide the views, and the `recording` flag guards against double starts and stops.
 */
package popup.audio

import android.graphics.Canvas
import android.graphics.Point
import android.media.MediaRecorder
import android.text.TextUtils
import android.view.DragEvent
import android.view.SurfaceHolder
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.audio.recording.PopupMediaRecorder
import popup.PopupVideoAudioViews
import com.squareup.otto.Subscribe
import app.events3.EventBusHolder
import app.events4.EventBus
import com.garlelia.android.crew.recording.RecorderType
import com.garlelia.android.crew.ui.common.CircularSurfaceView
import com.garlelia.android.crew.ui.common.ProgressView
import com.garlelia.android.crew.ui.popupmedia.AudioVisualizerController
import com.garlelia.android.crew.ui.popupmedia.PopupMediaRecordingStateChangeEvent
import com.garlelia.android.crew.ui.popupmedia.PopupRecordingController
import logging.Logger
import logging.LoggerProvider
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * Controller for the audio popup recording views. Changes their visibility and listeners,
 * starts and stops the recorder and passes the outcome to the RecordingResultListener.
 * Also listens to recorder and visualizer events on the EventBus.
 */
class AudioPopupRecordingController internal constructor(
        private val microphoneButton: TextView,
        private val cancelButton: View,
        popupVideoAudioViews: PopupVideoAudioViews,
        private val bus: EventBus,
        private val recorder: PopupMediaRecorder,
        private val listener: RecordingResultListener) : View.OnDragListener, MediaRecorder.OnInfoListener, SurfaceHolder.Callback {

    /**
     * onRecordingFailed means no file was produced. onRecordingDiscarded means the recording was
     * shorter than MIN_DURATION_MS and its file is already deleted. onRecordingSucceeded gets the
     * path of the kept file.
     */
    interface RecordingResultListener {
        fun onRecordingFailed()
        fun onRecordingDiscarded()
        fun onRecordingSucceeded(recorderType: RecorderType, recordingPath: String)
    }

    /**
     * A 1x1 shadow that draws nothing, so the drag from the microphone button shows no image; the
     * touch point sits at its top-left corner.
     */
    private class InvisibleDragShadowBuilder(view: View) : View.DragShadowBuilder(view) {
        override fun onProvideShadowMetrics(size: Point, touch: Point) {
            size.set(1, 1)
            touch.set(0, 0)
        }

        override fun onDrawShadow(canvas: Canvas) {}
    }

    @Subscribe
    fun on(event: PopupMediaRecordingStateChangeEvent) {
        // The indeterminate overlay shown in surfaceChanged is hidden once the recorder reports it
        // has started.
        when (event.state) {
            PopupMediaRecordingStateChangeEvent.RecordingStateChange.RECORDING_STARTED -> {
                this.initializationOverlayView.visibility = GONE
            }
            else -> {}
        }
    }

    @Subscribe
    fun on(recordingProgressEvent: PopupMediaRecorder.RecordingProgressEvent) {
        val percent: Double = recordingProgressEvent.percent
        val maxProgress = this.recordingProgressBar.max
        // Maps a 0-100 percent onto the bar's max and clamps any overshoot; for example, with max
        // 100, 37.9% gives 37 and 120% gives 100.
        val progress: Int = min(maxProgress, (maxProgress * (percent / 100.0)).toInt())
        this.recordingProgressBar.progress = progress
    }

    @Subscribe
    fun on(event: AudioVisualizerController.RecordingVisualizationEvent) {
        if (event.type == AudioVisualizerController.RecordingVisualizationEvent.RecordingVisualizationEventType.RECORDING_VISUALIZATION_STOPPED) {
            // Unregistering stops all bus delivery until the next startRecording registers again;
            // the flag keeps register and unregister paired.
            if (this.busRegistered) {
                this.bus.unregister(this)
                busRegistered = false
            }
            logger.debug("RECORDING_VISUALIZATION_STOPPED: hiding views", TAG)
            this.circularSurfaceView.visibility = GONE

            this.cancelButton.visibility = GONE
            this.cancelOverlayView.visibility = GONE
            this.recordingProgressView.visibility = GONE
            this.initializationOverlayView.visibility = GONE
        }
    }

    private var circularSurfaceView: CircularSurfaceView
    private var cancelOverlayView: View
    private var recordingProgressView: ViewGroup
    private var recordingProgressBar: ProgressBar
    private var initializationOverlayView: ProgressView
    private var recording = false
    private var surfaceHolder: SurfaceHolder? = null
    /**
     * Both are stored by startRecording and read later by surfaceChanged and stopRecording.
     */
    private var recorderType: RecorderType? = null
    private var storageType: PopupRecordingController.StorageType? = null
    private var busRegistered = false

    init {
        circularSurfaceView = popupVideoAudioViews.circularSurfaceView
        cancelOverlayView = popupVideoAudioViews.cancelOverlayView
        recordingProgressView = popupVideoAudioViews.recordingProgressView
        recordingProgressBar = popupVideoAudioViews.recordingProgressBar
        initializationOverlayView = popupVideoAudioViews.initializationOverlayView
    }

    /**
     * Uses the shared bus from EventBusHolder and builds a PopupMediaRecorder around the given
     * visualizer.
     */
    constructor(
            microphoneButton: TextView,
            cancelButton: View,
            popupVideoAudioViews: PopupVideoAudioViews,
            listener: RecordingResultListener,
            visualizer: AudioVisualizerController) : this(
            microphoneButton,
            cancelButton,
            popupVideoAudioViews,
            EventBusHolder.getBus(),
            PopupMediaRecorder(visualizer),
            listener
    )

    /**
     * Deletes whatever file the recorder produced without notifying the listener. releaseRecording
     * clears `recording`, so the ACTION_DRAG_ENDED that follows the drop finds nothing to stop,
     * and stopRecording returns early.
     */
    private fun cancelRecording() {
        val recordingCompletedEvent: PopupMediaRecorder.RecordingCompletedEvent? = this.releaseRecording()
        this.updateMicrophoneButton()
        if (recordingCompletedEvent == null) {
            logger.debug("cancelRecording: no result path returned", TAG)
        } else {
            deleteFile(recordingCompletedEvent.path)
        }
    }

    /**
     * Detaching the surface callback before stopping keeps a later surface change from starting
     * the recorder again; the returned completion event may be null.
     */
    private fun releaseRecording(): PopupMediaRecorder.RecordingCompletedEvent? {
        this.recording = false
        this.surfaceHolder?.removeCallback(this)
        return this.recorder.stopRecording()
    }

    private fun stopRecording() {
        if (!this.recording) {
            logger.debug("stopRecording: ignoring call since not recording", TAG)
            return
        }
        val path: PopupMediaRecorder.RecordingCompletedEvent? = this.releaseRecording()
        this.updateMicrophoneButton()
        // The outcome is checked in order: a missing event or an empty path fails. A 700 ms result
        // is under MIN_DURATION_MS (1000), so it is deleted and discarded. A 5000 ms result goes
        // on as a success.
        when {
            (path == null || TextUtils.isEmpty(path.path)) -> {
                this.listener.onRecordingFailed()
                return
            }
            path.duration < MIN_DURATION_MS -> {
                deleteFile(path.path)
                this.listener.onRecordingDiscarded()
                return
            }
            else -> {
                // With no recorder type, the file is deleted and no listener callback is made.
                val recorderType: RecorderType? = this.recorderType
                if (recorderType == null) {
                    this.logMessage("mRecorderType was null, discarding result")
                    deleteFile(path.path)
                    return
                }
                this.listener.onRecordingSucceeded(recorderType, path.path)
            }
        }
    }

    private fun updateMicrophoneButton() {
        // The button is selected only while an AUDIO recording is active; releaseRecording clears
        // `recording` first, so stopping always deselects it.
        if (this.recorderType === RecorderType.AUDIO) {
            this.microphoneButton.isSelected = this.recording
        } else {
            this.microphoneButton.isSelected = false
        }
    }

    /**
     * The types are stored and the surface callback is added before `recording` is set, because
     * surfaceChanged starts the recorder using them. A second call while recording is logged and
     * ignored.
     */
    fun startRecording(recorderType: RecorderType, storageType: PopupRecordingController.StorageType) {
        if (this.recording) {
            this.logException(IllegalStateException("startRecording: already recording"))
            return
        }
        this.recorderType = recorderType
        this.storageType = storageType
        this.surfaceHolder = this.circularSurfaceView.holder
        if (this.surfaceHolder == null) {
            this.logException(IllegalStateException("startRecording: can't get surfaceholder"))
            return
        }
        this.surfaceHolder?.addCallback(this)
        this.recording = true
        this.updateMicrophoneButton()
        if (!this.busRegistered) {
            this.bus.register(this)
            this.busRegistered = true
        }
        this.circularSurfaceView.visibility = VISIBLE
        this.cancelButton.visibility = VISIBLE
        this.recordingProgressView.visibility = VISIBLE
        // The drag from the microphone button lets the cancel button's listener track the finger
        // and its release.
        ViewCompat.startDragAndDrop(this.microphoneButton, null, createDragShadow(), null, 0).let {
            logger.debug("startDrag: $it", TAG)
        }

        // Entering or leaving the cancel button toggles its overlay. Ending the drag stops and
        // keeps the recording, while a drop cancels it first. Returning true keeps the remaining
        // drag events coming.
        this.cancelButton.setOnDragListener { _, event ->
            when (event.action) {
                DragEvent.ACTION_DRAG_STARTED -> logger.debug("drag started", TAG)
                DragEvent.ACTION_DRAG_ENTERED -> this.cancelOverlayView.visibility = VISIBLE
                DragEvent.ACTION_DRAG_EXITED -> this.cancelOverlayView.visibility = GONE
                DragEvent.ACTION_DRAG_LOCATION -> Unit
                DragEvent.ACTION_DRAG_ENDED -> this.stopRecording()
                DragEvent.ACTION_DROP -> this.cancelRecording()
                else -> logger.debug("unknown drag event action: ${event.action}", TAG)
            }
            return@setOnDragListener true
        }
    }

    private fun createDragShadow(): View.DragShadowBuilder {
        return InvisibleDragShadowBuilder(this.microphoneButton)
    }

    override fun onDrag(v: View, event: DragEvent): Boolean {
        return this.recording
    }

    override fun surfaceCreated(holder: SurfaceHolder) {}

    /**
     * The recorder is started here with the holder, the 60-second MAX_DURATION_MS cap and the
     * stored storage type; the overlay stays indeterminate until RECORDING_STARTED. Any type other
     * than AUDIO is only logged.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        this.initializationOverlayView.showIndeterminate()
        this.initializationOverlayView.visibility = VISIBLE
        val recorderType: RecorderType? = this.recorderType
        val storageType: PopupRecordingController.StorageType? = this.storageType
        if (recorderType == null || storageType == null) {
            logger.warning("surfaceChanged: noRecorderType || noStorageType", TAG)
            return
        }
        when (recorderType) {
            RecorderType.AUDIO -> this.recorder.startRecording(holder, MAX_DURATION_MS, storageType, this)
            else -> this.logException(IllegalStateException("Unknown recorder type: $recorderType"))
        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {}

    private fun logException(e: Exception) {
        logger.error("exception", TAG, e, false)
    }

    private fun logMessage(message: String) {
        logger.error(message)
    }

    /**
     * Reaching the duration cap ends the session like a drag release, so the listener gets a
     * result without user action.
     */
    override fun onInfo(mr: MediaRecorder, what: Int, extra: Int) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            this.stopRecording()
        }
    }

    fun releaseRecorder() {
        this.recorder.shutdown()
    }

    companion object {
        private val TAG = "AudioPopupRcrdngCntrlr"
        private val logger: Logger = LoggerProvider.LOGGER.get()
        private val MIN_DURATION_MS = TimeUnit.SECONDS.toMillis(1).toInt()
        private val MAX_DURATION_MS = TimeUnit.SECONDS.toMillis(60).toInt()

        /**
         * The deletion result is only logged.
         */
        private fun deleteFile(path: String) {
            val deleted: Boolean = File(path).delete()
            logger.debug("cancelRecording: deleted=$deleted", TAG)
        }
    }
}
