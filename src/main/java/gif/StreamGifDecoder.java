/*
 * Reads an InputStream fully into memory and hands the bytes, wrapped in a ByteBuffer, to a
 * delegate decoder that produces the GifDrawable. handles accepts a source only when animation is
 * not disabled and the header parsers identify a GIF, so decode is meant for streams that passed
 * that check.
 */
package gif;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import cache.Options;
import cache.ResourceDecoder;
import engine.Disposable;
import pool.ByteArrayPool;

/**
 * A resource decoder that reads an {@link InputStream} fully and decodes it into a {@link GifDrawable}
 * through a {@link ByteBuffer} decoder.
 */
public class StreamGifDecoder implements ResourceDecoder<InputStream, GifDrawable> {

    private final List<ImageHeaderParser> parsers;
    private final ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder;
    /**
     * Byte-array pool passed to the header parsers while they inspect the stream.
     */
    private final ByteArrayPool bitmapPoolRef;

    public StreamGifDecoder(
            List<ImageHeaderParser> parsers,
            ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder,
            ByteArrayPool bitmapPoolRef) {
        this.parsers = parsers;
        this.gifDecoder = gifDecoder;
        this.bitmapPoolRef = bitmapPoolRef;
    }

    private static byte[] readStream(InputStream is) {
        // Buffers grow from 16 KB and data is read in 16 KB chunks until end of stream.
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream(16384);
        int nRead;
        byte[] data = new byte[16384];
        try {
            while ((nRead = is.read(data)) != -1) {
                byteBuffer.write(data, 0, nRead);
            }
            byteBuffer.flush();
        } catch (IOException e) {
            if (Log.isLoggable("StreamGifDecoder", Log.WARN)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            return null;
        }
        return byteBuffer.toByteArray();
    }

    @Override
    public Disposable<GifDrawable> decode(
            @NonNull InputStream source, int width, int height, @NonNull Options options)
            throws IOException {
        byte[] data = readStream(source);
        // A failed read yields a null resource instead of an exception.
        if (data == null) {
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        return gifDecoder.decode(byteBuffer, width, height, options);
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options) throws IOException {
        // The option check comes first, so when animation is disabled the stream header is never
        // read.
        return !options.get(GifOptions.DISABLE_ANIMATION)
                && ImageHeaderParserUtils.getType(parsers, source, bitmapPoolRef)
                == ImageHeaderParser.ImageType.GIF;
    }
}
