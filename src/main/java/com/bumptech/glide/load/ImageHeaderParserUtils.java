/*
 * Detects an image's format and its orientation by asking a list of header parsers in order and
 * returning the first definite answer. Input can be an InputStream, a ByteBuffer or a
 * ParcelFileDescriptorRewinder. Each public entry point wraps its input in a callback that runs
 * one parser and then puts the source back at its start. The callback goes to one of two loops,
 * runOrientationParsers or runImageTypeParsers, which stop at the first result that is not -1 or
 * not UNKNOWN. The list order therefore sets parser priority.
 */
package com.bumptech.glide.load;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import pool.ByteArrayPool;

import stream.PooledBufferedInputStream;

public final class ImageHeaderParserUtils {

    /**
     * Null input gives -1 without touching the parsers, which is the same value returned when no
     * parser recognizes the data.
     */
    public static int getOrientation(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is, @NonNull final ByteArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        }

        InputStream markableStream = is;
        // Parsers rely on mark/reset to rewind, so a stream that cannot mark is wrapped in a
        // buffered stream whose buffers come from the given pool.
        if (!is.markSupported()) {
            markableStream = new PooledBufferedInputStream(is, byteArrayPool);
        }

        // Mark up to 5 MB so every parser can reset to the start of the stream
        markableStream.mark(5 * 1024 * 1024);
        // The anonymous callback can only capture an effectively final variable, hence this copy
        // of the possibly replaced stream.
        final InputStream is2 = markableStream;
        return runOrientationParsers(parsers, new OrientationCallback() {
            @Override
            public int parseOrientation(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(is2, byteArrayPool);
                } finally {
                    // Resetting in finally returns the stream to the mark even when the parser
                    // throws, so the next parser and the caller both start at byte 0. If a parser
                    // read past the 5 MB mark limit, InputStream.reset may throw an IOException
                    // here instead.
                    is2.reset();
                }
            }
        });
    }

    /**
     * Returns the first orientation other than -1; an empty list, or parsers that all answer -1,
     * yields -1. An IOException from any parser ends the loop and propagates.
     */
    private static int runOrientationParsers(@NonNull List<ImageHeaderParser> parsers, OrientationCallback callback) throws IOException {
        int size = parsers.size();

        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            int orientation = callback.parseOrientation(parser);
            if (orientation != -1) {
                return orientation;
            }
        }

        return -1;
    }

    @NonNull
    public static ImageHeaderParser.ImageType getImageType(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is, @NonNull final ByteArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        InputStream markableStream = is;
        if (!is.markSupported()) {
            markableStream = new PooledBufferedInputStream(is, byteArrayPool);
        }

        // Mark up to 5 MB so every parser can reset to the start of the stream
        markableStream.mark(5 * 1024 * 1024);
        final InputStream is2 = markableStream;
        return runImageTypeParsers(parsers, new ImageTypeCallback() {
            @Override
            public ImageHeaderParser.ImageType parseImageType(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(is2);
                } finally {
                    is2.reset();
                }
            }
        });
    }

    /**
     * No rewinding is done here; each parser receives the same ByteBuffer instance directly.
     */
    @NonNull
    public static ImageHeaderParser.ImageType getImageType(@NonNull List<ImageHeaderParser> parsers, @Nullable final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        return runImageTypeParsers(parsers, new ImageTypeCallback() {
            @Override
            public ImageHeaderParser.ImageType parseImageType(ImageHeaderParser parser) throws IOException {
                return parser.getType(byteBuffer);
            }
        });
    }

    /**
     * Same first-match loop as runOrientationParsers, with UNKNOWN as the "no answer" value and
     * the result for an empty list.
     */
    @NonNull
    private static ImageHeaderParser.ImageType runImageTypeParsers(@NonNull List<ImageHeaderParser> parsers, ImageTypeCallback callback) throws IOException {
        int size = parsers.size();

        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType type = callback.parseImageType(parser);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static int getOrientation(@NonNull List<ImageHeaderParser> parsers, @NonNull final ParcelFileDescriptorRewinder rewinder, @NonNull final ByteArrayPool byteArrayPool) throws IOException {
        // Each parser gets a fresh stream opened on the descriptor just after rewindAndGet, so no
        // mark limit applies and a parser may read the whole file.
        return runOrientationParsers(parsers, new OrientationCallback() {
            @Override
            public int parseOrientation(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                try {
                    is = new PooledBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    int orientation = parser.getOrientation(is, byteArrayPool);
                    return orientation;
                } finally {
                    if (is != null) {
                        try {
                            // A failure while closing is swallowed so it cannot replace the
                            // parser's result or the exception already in flight.
                            is.close();
                        } catch (IOException ioException) {
                        }
                    }

                    // Rewind so the next parser reads from the start
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static ImageHeaderParser.ImageType getImageType(@NonNull List<ImageHeaderParser> parsers, @NonNull final ParcelFileDescriptorRewinder rewinder, @NonNull final ByteArrayPool byteArrayPool) throws IOException {
        return runImageTypeParsers(parsers, new ImageTypeCallback() {
            @Override
            public ImageHeaderParser.ImageType parseImageType(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                try {
                    is = new PooledBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    ImageHeaderParser.ImageType imageType = parser.getType(is);
                    return imageType;
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException iOException) {
                        }
                    }

                    // Rewind so the next parser reads from the start
                    rewinder.rewindAndGet();
                }
            }
        });
    }

    /**
     * The two callbacks let each input kind define how one parser is run and how its source is
     * restored, while the loops above stay shared.
     */
    private interface OrientationCallback {
        int parseOrientation(ImageHeaderParser parser) throws IOException;
    }

    private interface ImageTypeCallback {
        ImageHeaderParser.ImageType parseImageType(ImageHeaderParser parser) throws IOException;
    }
}
