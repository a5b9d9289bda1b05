package org.slf4j.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelia.android.crew.logging.TagLogger;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

/**
 *  Concrete {@link ILoggerFactory} implementation that keeps one {@link Logger}
 *  instance per tag.
 */
public class CrewLoggerFactory implements ILoggerFactory {

    /**
     * 23 is the longest tag android.util.Log accepts on older Android API levels.
     */
    private static final int MAX_TAG_SIZE = 23; // Longer tags are truncated to this length.

    /** Loggers created so far, keyed by tag. */
    @NonNull private static final Map<String, TagLogger> sLoggerMap = new HashMap<>();

    /**
     * A null tag is rejected rather than being used as a map key.
     */
    @Override
    @NonNull
    public synchronized Logger getLogger(@Nullable String tag) {
        if (tag == null) {
            throw new IllegalArgumentException("Tag must not be null");
        }
        // Truncation happens before the lookup, so tags sharing their first 23 characters share
        // one logger.
        if (tag.length() > MAX_TAG_SIZE)
            tag = tag.substring(0, MAX_TAG_SIZE);
        TagLogger logger = sLoggerMap.get(tag);
        if (logger == null) {
            logger = new TagLogger(tag);
            sLoggerMap.put(tag, logger);
        }
        return logger;
    }

}
