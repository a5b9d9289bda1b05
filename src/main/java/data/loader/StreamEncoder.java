/*
 * Copies an input stream into a file using a 64 KiB buffer borrowed from a shared byte-array pool.
 * It reports success as a boolean instead of throwing.
 */
package data.loader;

import android.util.Log;

import androidx.annotation.NonNull;

import cache.Encoder;
import cache.Options;
import pool.ByteArrayPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamEncoder implements Encoder<InputStream> {

    private final ByteArrayPool byteArrayPool;

    public StreamEncoder(ByteArrayPool byteArrayPool) {
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public boolean encode(@NonNull InputStream data, @NonNull File file, @NonNull Options options) {
        boolean success = false;
        byte[] buffer = this.byteArrayPool.get(65536, byte[].class);
        OutputStream fos = null;

        try {
            fos = new FileOutputStream(file);

            int length;
            while ((length = data.read(buffer)) != -1) {
                fos.write(buffer, 0, length);
            }

            // Closing inside the try lets a close failure return false. The close in finally runs
            // on every path and swallows its own error.
            fos.close();
            success = true;
        } catch (IOException e) {
            // Logs only when debug level (3) is enabled for this tag.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }

            // The buffer goes back to the pool on every path, including failures.
            this.byteArrayPool.put(buffer);
        }

        return success;
    }

}
