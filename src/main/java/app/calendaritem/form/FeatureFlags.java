/*
 * Holds twelve immutable boolean settings in a serializable object, built either directly with
 * positional arguments or through Builder. Builder starts from one seed value covering most flags,
 * lets callers override ten of them through chained setters, and build copies every field into a
 * new FeatureFlags. Values are read only through the getters and never change after construction.
 */
package app.calendaritem.form;

import java.io.Serializable;

public final class FeatureFlags implements Serializable {
    private final boolean enabled;
    private final boolean stereo;
    private final boolean dither;
    private final boolean shuffle;
    private final boolean loop;
    private final boolean repeat;
    private final boolean muted;
    private final boolean seekable;
    private final boolean paused;
    private final boolean visible;
    private final boolean locked;
    private final boolean focused;

    public FeatureFlags(boolean enabled, boolean stereo, boolean dither, boolean shuffle, boolean loop, boolean repeat, boolean muted, boolean seekable, boolean paused, boolean visible, boolean locked, boolean focused) {
        this.enabled = enabled;
        this.stereo = stereo;
        this.dither = dither;
        this.loop = loop;
        this.shuffle = shuffle;
        this.repeat = repeat;
        this.muted = muted;
        this.seekable = seekable;
        this.paused = paused;
        this.visible = visible;
        this.locked = locked;
        this.focused = focused;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final boolean isLoop() {
        return this.loop;
    }

    public final boolean isShuffle() {
        return this.shuffle;
    }

    public final boolean isPaused() {
        return this.paused;
    }

    public final boolean isLocked() {
        return this.locked;
    }

    public final boolean isFocused() {
        return this.focused;
    }

    public final boolean isSeekable() {
        return this.seekable;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isMuted() {
        return this.muted;
    }

    public final boolean isRepeat() {
        return this.repeat;
    }

    public final boolean isStereo() {
        return this.stereo;
    }

    public final boolean isDither() {
        return this.dither;
    }

    /**
     * Mutable and reusable: each build call snapshots the current fields, and later setter calls
     * do not affect flags already built.
     */
    public static final class Builder {
        private boolean enabled;
        private boolean stereo;
        private boolean dither;
        private boolean shuffle;
        private boolean loop;
        private boolean repeat;
        private boolean muted;
        private boolean seekable;
        private boolean paused;
        private boolean visible;
        private boolean locked;
        private boolean focused;

        /**
         * Sets nine flags to v and focused to true, while visible and locked stay false until set.
         * Example: new Builder(false).build() has only focused true, and new Builder(true) has
         * everything but visible and locked true.
         */
        public Builder(boolean v) {
            this.enabled = v;
            this.focused = true;
            // stereo and muted have no setter, so they always equal the constructor argument.
            this.stereo = v;
            this.dither = v;
            this.loop = v;
            this.shuffle = v;
            this.repeat = v;
            this.muted = v;
            this.seekable = v;
            this.paused = v;
        }

        /**
         * Passes the builder's fields in the exact order of the constructor parameters; since all
         * twelve are booleans, a misplaced one still compiles, so a new flag must go in the same
         * position in both.
         */
        public final FeatureFlags build() {
            return new FeatureFlags(this.enabled, this.stereo, this.dither, this.shuffle, this.loop, this.repeat, this.muted, this.seekable, this.paused, this.visible, this.locked, this.focused);
        }

        /**
         * Each setter returns this for chaining, and calling one twice keeps the last value.
         */
        public final Builder setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public final Builder setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        public final Builder setPaused(boolean paused) {
            this.paused = paused;
            return this;
        }

        public final Builder setLocked(boolean locked) {
            this.locked = locked;
            return this;
        }

        public final Builder setFocused(boolean focused) {
            this.focused = focused;
            return this;
        }

        public final Builder setSeekable(boolean seekable) {
            this.seekable = seekable;
            return this;
        }

        public final Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public final Builder setRepeat(boolean repeat) {
            this.repeat = repeat;
            return this;
        }

        public final Builder setDither(boolean dither) {
            this.dither = dither;
            return this;
        }

        public final Builder setShuffle(boolean shuffle) {
            this.shuffle = shuffle;
            return this;
        }
    }
}
