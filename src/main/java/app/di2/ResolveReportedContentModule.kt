/*
 * Wires media playback for the reported-content screen: an AudioVisualizerController is built
 * around the activity, which also serves as lifecycle owner, and the PopupMediaPlaybackController
 * receives that visualizer together with a user id and the assets network API.
 */
package app.di2

import androidx.lifecycle.LifecycleOwner
import com.garlelia.android.crew.network.AssetsNetworkApi
import com.garlelia.android.crew.ui.popupmedia.AudioVisualizerController
import com.garlelia.android.crew.ui.popupmedia.PopupMediaPlaybackController
import com.garlelia.android.crew.ui.reconciliation.ResolveReportedContentActivity

class ResolveReportedContentModule {

    fun provideAudioVisualizerController(
        activity: ResolveReportedContentActivity
    ) = AudioVisualizerController(activity)

    fun provideLifecycleOwner(activity: ResolveReportedContentActivity): LifecycleOwner = activity

    fun providePopupMediaPlaybackController(
        userId: String,
        audioVisualizerController: AudioVisualizerController,
        assetsNetworkApi: AssetsNetworkApi
    ) = PopupMediaPlaybackController(userId, audioVisualizerController, assetsNetworkApi)

}
