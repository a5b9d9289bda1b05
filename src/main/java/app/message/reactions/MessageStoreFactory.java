package app.message.reactions;

import app.image.MaxTextureSize;

import pd.c_2;
import pd.e_2;

public final class MessageStoreFactory implements c_2<MaxTextureSize> {
    /**
     * Supplies detectorProvider.getDetector2() as the MaxTextureSize, through e_2.d.
     */
    public static MaxTextureSize provide(DetectorProvider detectorProvider) {
        return e_2.d(detectorProvider.getDetector2());
    }
}
