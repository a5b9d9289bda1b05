/*
 * Chooses and drives one extractor over a progressive stream. init wraps the reader in a fresh
 * input at the given position and length each time, but picks an extractor only when none is held:
 * a single candidate is taken as is, several are tried in turn, and if none accepts the input an
 * UnreadableStreamException names them all. read and seek forward to the chosen extractor, and
 * release drops it so the next init picks again.
 */
package media.source;

import android.net.Uri;

import androidx.annotation.Nullable;

import c6.h1_2;

import i6.x_2;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.List;
import java.util.Map;

import o7.v_2;
import o7.w_2;

public final class ProgressiveExtractorHolder implements MediaExtractor {
    @Nullable
    private i6.i_2 extractor;
    private final i6.o_2 extractorsFactory;
    @Nullable
    private i6.j_2 input;

    public ProgressiveExtractorHolder(i6.o_2 extractorsFactory) {
        this.extractorsFactory = extractorsFactory;
    }

    @Override
    public void init(o7.h_2 dataReader, Uri uri, Map<String, List<String>> map, long position, long length, i6.k_2 output) throws h1_2,
            InterruptedIOException, o7.b0_2.a_2, o7.c_2.a_2, o7.e0_2.a_2, o7.g_2.a_2, v_2.a_2, w_2.c_2 {
        i6.j_2 extractorInput = new i6.f_2(dataReader, position, length);
        this.input = extractorInput;
        // An extractor kept from an earlier init is reused; only the input is replaced, and output
        // is not bound again.
        if (this.extractor != null) {
            return;
        }
        i6.i_2[] extractors = this.extractorsFactory.a(uri, map);
        if (extractors.length == 1) {
            this.extractor = extractors[0];
        } else {
            // Let each extractor sniff the input until one recognizes it
            for (i6.i_2 candidate : extractors) {
                try {
                    if (candidate.c(extractorInput)) {
                        this.extractor = candidate;
                        p7.a_2.g(true);
                        extractorInput.e();
                        break;
                    }
                } catch (EOFException e) {
                    // Running out of input while sniffing counts as not recognized
                } catch (Throwable th) {
                    // Runs the same check and extractorInput.e() as the normal path, then rethrows
                    // the original throwable.
                    p7.a_2.g(this.extractor != null || extractorInput.getPosition() == position);
                    extractorInput.e();
                    throw th;
                }
                // The condition passed in is true when an extractor was chosen or the input
                // position still equals position.
                p7.a_2.g(this.extractor != null || extractorInput.getPosition() == position);
                extractorInput.e();
            }
            if (this.extractor == null) {
                String extractorNames = p7.o0_2.F(extractors);
                // 58 is the length of the two fixed text parts, 34 plus 24 characters, so the
                // builder needs no regrowth.
                StringBuilder sb = new StringBuilder(String.valueOf(extractorNames).length() + 58);
                sb.append("None of the available extractors (");
                sb.append(extractorNames);
                sb.append(") could read the stream.");
                throw new UnreadableStreamException(sb.toString(), p7.a_2.e(uri));
            }
        }
        // Output is bound only here, right after a new extractor is chosen.
        this.extractor.b(output);
    }

    @Override
    public void pause() {
        i6.i_2 current = this.extractor;
        // Only an extractor of type o6.f_2 reacts to pause; for any other, or none, this does
        // nothing.
        if (current instanceof o6.f_2) {
            ((o6.f_2) current).j();
        }
    }

    @Override
    public int read(x_2 positionHolder) throws IOException {
        // Uses the extractor and input set by init, so it belongs between init and release.
        return p7.a_2.e(this.extractor).h(p7.a_2.e(this.input), positionHolder);
    }

    @Override
    public void release() {
        i6.i_2 current = this.extractor;
        if (current != null) {
            current.release();
            this.extractor = null;
        }
        this.input = null;
    }

    @Override
    public void seek(long position, long timeUs) {
        p7.a_2.e(this.extractor).a(position, timeUs);
    }

    @Override
    public long getPosition() {
        i6.j_2 current = this.input;
        // Returns -1 before init or after release, when no input is held.
        return current != null ? current.getPosition() : -1L;
    }
}
