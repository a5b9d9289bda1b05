/*
 * Builds a PopupMediaPlaybackController from an account id String, an AudioVisualizerController
 * and an AssetsNetworkApi through
 * ResolveReportedContentModule.providePopupMediaPlaybackController. get resolves the three inputs
 * from their providers left to right (account id, then visualizer, then network API) and only then
 * calls provide. Nothing is kept between calls, so each get asks the module for a controller
 * again.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.garlelia.android.crew.network.AssetsNetworkApi;
import com.garlelia.android.crew.ui.popupmedia.AudioVisualizerController;
import com.garlelia.android.crew.ui.popupmedia.PopupMediaPlaybackController;
import javax.inject.Provider;

public final class PopupMediaPlaybackProvider implements Factory<PopupMediaPlaybackController> {
    public static PopupMediaPlaybackController provide(ResolveReportedContentModule instance,
            String accountUuid, AudioVisualizerController audioVisualizerController,
            AssetsNetworkApi assetsNetworkApi) {
        // Arguments reach the module in the same order as provide's parameters; a null controller
        // makes checkNotNullFromProvides throw a NullPointerException.
        PopupMediaPlaybackController popupMediaPlaybackController = Preconditions.checkNotNullFromProvides(instance.providePopupMediaPlaybackController(accountUuid, audioVisualizerController, assetsNetworkApi));
        return popupMediaPlaybackController;
    }

    private final ResolveReportedContentModule instance;
    /**
     * Typed only as Provider<String>, so nothing in this class distinguishes the account id from
     * any other String; the component wiring decides which value arrives.
     */
    private final Provider<String> accountUuidProvider;
    private final Provider<AudioVisualizerController> audioVisualizerControllerProvider;
    private final Provider<AssetsNetworkApi> assetsNetworkApiProvider;

    public PopupMediaPlaybackProvider(ResolveReportedContentModule instance, Provider<String> accountUuidProvider, Provider<AudioVisualizerController> audioVisualizerControllerProvider, Provider<AssetsNetworkApi> assetsNetworkApiProvider) {
        this.instance = instance;
        this.accountUuidProvider = accountUuidProvider;
        this.audioVisualizerControllerProvider = audioVisualizerControllerProvider;
        this.assetsNetworkApiProvider = assetsNetworkApiProvider;
    }

    @Override
    public PopupMediaPlaybackController get() {
        return provide(instance, accountUuidProvider.get(), audioVisualizerControllerProvider.get(), assetsNetworkApiProvider.get());
    }

    public static PopupMediaPlaybackProvider create(ResolveReportedContentModule instance, Provider<String> accountUuidProvider, Provider<AudioVisualizerController> audioVisualizerControllerProvider, Provider<AssetsNetworkApi> assetsNetworkApiProvider) {
        return new PopupMediaPlaybackProvider(instance, accountUuidProvider, audioVisualizerControllerProvider, assetsNetworkApiProvider);
    }
}
