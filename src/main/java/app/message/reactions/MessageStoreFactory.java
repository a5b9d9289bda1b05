/*
 * Dagger factory that yields a MaxTextureSize from DetectorProvider.getDetector(). get() delegates
 * to the static provide, so both routes apply the same non-null check.
 */
package app.message.reactions;

import app.image.MaxTextureSize;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageStoreFactory implements Factory<MaxTextureSize> {
    private final DetectorProvider detectorProvider;

    public MessageStoreFactory(DetectorProvider detectorProvider) {
        this.detectorProvider = detectorProvider;
    }

    @Override
    public MaxTextureSize get() {
        return provide(detectorProvider);
    }

    /**
     * Supplies detectorProvider.getDetector() as the MaxTextureSize, through Preconditions.checkNotNullFromProvides.
     */
    public static MaxTextureSize provide(DetectorProvider detectorProvider) {
        // checkNotNullFromProvides throws a NullPointerException if getDetector returns null, so
        // null is never handed out.
        return Preconditions.checkNotNullFromProvides(detectorProvider.getDetector());
    }
}
