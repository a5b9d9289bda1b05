/*
 * Keeps an ordered list of TrackInfo entries and edits them by position, where a track's index is
 * its place in the order of addTrack calls.
 */
package app.media;

import android.media.MediaFormat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class TrackRegistry
{
    private List<TrackInfo> tracks = new ArrayList<>(2);

    public void addTrack(@NonNull final MediaFormat format)
    {
        final TrackInfo info = new TrackInfo();
        info.setFormat(format);
        tracks.add(info);
    }

    /**
     * Adds to the stored offset rather than replacing it: adjustOffset(0, 500) then
     * adjustOffset(0, -200) leaves track 0 at 300. An index outside the list makes List.get throw
     * IndexOutOfBoundsException.
     */
    public void adjustOffset(int index, long value)
    {
        final TrackInfo trackInfo = tracks.get(index);
        trackInfo.setOffset(trackInfo.getOffset() + value);
    }

    public void setLanguageAndLabel(int index, @Nullable String language, @Nullable String label)
    {
        final TrackInfo trackInfo = tracks.get(index);
        trackInfo.setLanguage(language);
        trackInfo.setLabel(label);
    }

    /**
     * Returns the internal list itself, so changes made through it alter the registry.
     */
    @NonNull
    public List<TrackInfo> getTracks()
    {
        return tracks;
    }

    public void setOutputFormat(int index, @Nullable MediaFormat format)
    {
        tracks.get(index).setOutputFormat(format);
    }
}
