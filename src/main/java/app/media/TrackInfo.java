/*
 * Holds mutable settings for one media track: a time offset, an optional language and label, the
 * input MediaFormat and an optional output format. TrackRegistry creates each instance and sets
 * format at once, because format is marked NonNull but has no initial value.
 */
package app.media;

import android.media.MediaFormat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TrackInfo
{
    /**
     * Starts at 0. TrackRegistry.adjustOffset adds to the current value, so a first
     * adjustment of 500 leaves 500.
     */
    private long offset = 0;
    @Nullable
    private String language;
    @Nullable
    private String label;
    private @NonNull
    MediaFormat format;
    @Nullable
    private MediaFormat outputFormat;

    public void setLanguage(@Nullable final String language)
    {
        this.language = language;
    }

    public void setOffset(long offset)
    {
        this.offset = offset;
    }

    public void setLabel(@Nullable final String label)
    {
        this.label = label;
    }

    public void setFormat(@NonNull final MediaFormat format)
    {
        this.format = format;
    }

    public long getOffset()
    {
        return this.offset;
    }

    /**
     * Kept apart from format, so the input format stays as it was given.
     */
    public void setOutputFormat(@Nullable final MediaFormat format)
    {
        this.outputFormat = format;
    }
}
