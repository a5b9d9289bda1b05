package popup

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.garlelia.android.crew.ui.common.CircularSurfaceView
import com.garlelia.android.crew.ui.common.ProgressView

/**
 * The views of the composer's pop-up recorder that the recording controllers drive: the camera
 * preview circle, the cancel overlay, the progress container and bar, and the overlay shown while
 * the recorder starts.
 */
class PopupVideoAudioViews(
    val circularSurfaceView: CircularSurfaceView,
    val cancelOverlayView: View,
    val recordingProgressView: ViewGroup,
    val recordingProgressBar: ProgressBar,
    val initializationOverlayView: ProgressView
)
