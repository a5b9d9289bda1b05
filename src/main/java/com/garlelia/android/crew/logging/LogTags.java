package com.garlelia.android.crew.logging;

import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

/**
 * Markers that tag log lines by the part of the app that writes them.
 */
public final class LogTags {
    public static final Marker DEFAULT = MarkerFactory.getMarker("default");
    public static final Marker MARKER = MarkerFactory.getMarker("iap");
    public static final Marker PRO_IAP_WALKTHROUGH = MarkerFactory.getMarker("pro-iap-walkthrough");

    private LogTags() {
    }
}
