package media.source;

import c6.y0_2;

/**
 * Turns one media item into a MediaSource; getSupportedTypes returns int codes.
 */
public interface MediaSourceFactory {
    int[] getSupportedTypes();

    MediaSource createMediaSource(y0_2 mediaItem);
}
