package com.garlelia.android.crew.logging;

import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

/**
 * slf4j markers that tag the app's own log lines.
 */
public final class LogTags {

    /** Marks log lines written by the app's code. */
    public static final Marker MARKER = MarkerFactory.getMarker("crew");

    private LogTags() {
    }
}
