package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.garlelia.android.crew.network.AssetsNetworkApi;
import com.garlelia.android.crew.ui.popupmedia.AudioVisualizerController;
import com.garlelia.android.crew.ui.popupmedia.PopupMediaPlaybackController;

public final class PopupMediaPlaybackProvider implements Factory<PopupMediaPlaybackController> {
    /**
     * Arguments reach providePopupMediaPlaybackController in the same order; accountUuid is a
     * plain String, so any string compiles here.
     */
    public static PopupMediaPlaybackController provide(ResolveReportedContentModule instance,
            String accountUuid, AudioVisualizerController audioVisualizerController,
            AssetsNetworkApi assetsNetworkApi) {
        PopupMediaPlaybackController popupMediaPlaybackController = Preconditions.checkNotNullFromProvides(instance.providePopupMediaPlaybackController(accountUuid, audioVisualizerController, assetsNetworkApi));
        return popupMediaPlaybackController;
    }
}
