package gif;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import bitmap.BitmapResource;
import cache.Options;
import cache.ResourceDecoder;
import engine.Disposable;
import gifdecoder.GifDecoder;
import pool.BitmapPool;

/**
 * A {@link ResourceDecoder} that decodes the next frame of a {@link GifDecoder} into a {@link Bitmap}.
 */
public final class FrameBitmapDecoder implements ResourceDecoder<GifDecoder, Bitmap> {
    private final BitmapPool bitmapPool;

    public FrameBitmapDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Disposable<Bitmap> decode(
            @NonNull GifDecoder gifDecoder, int outWidth, int outHeight, @NonNull Options options) {
        // outWidth, outHeight and options are ignored. The bitmap is wrapped as getNextFrame
        // returns it, at the decoder's own size, together with the shared pool.
        return BitmapResource.obtain(gifDecoder.getNextFrame(), bitmapPool);
    }

    /**
     * Always returns true.
     */
    @Override
    public boolean handles(@NonNull GifDecoder source, @NonNull Options options) {
        return true;
    }
}
