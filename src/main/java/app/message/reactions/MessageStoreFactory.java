package app.message.reactions;

import app.image.MaxTextureSize;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageStoreFactory implements Factory<MaxTextureSize> {
    /**
     * Supplies detectorProvider.getDetector2() as the MaxTextureSize, through Preconditions.checkNotNullFromProvides.
     */
    public static MaxTextureSize provide(DetectorProvider detectorProvider) {
        return Preconditions.checkNotNullFromProvides(detectorProvider.getDetector2());
    }
}
