package com.garlelia.android.crew.ui.message.components;

import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import io.crew.baseui.font.FontType;

/**
 * A Composer tab contains a button bound to a specific type of Control in the Composer View.
 */
public final class ComposerTab implements Comparable<ComposerTab> {

    /**
     * Identifies a tab's role and the Control it maps to.
     */
    public enum ComposerTabTag {
        /**
         * Tag names do not always echo their Control: TAG_POPUP maps to POPUP, but TAG_GOLD_STAR
         * maps to REACTION.
         */
        TAG_POPUP(Control.POPUP),
        TAG_GALLERY(Control.GALLERY),
        TAG_GIF(Control.GIF),
        TAG_CAMERA(Control.CAMERA),
        TAG_GOLD_STAR(Control.REACTION);

        private final Control control;

        ComposerTabTag(Control control) {
            this.control = control;
        }

        public final Control getControl() {
            return control;
        }
    }

    @NonNull private final ViewGroup viewGroup;
    @NonNull private final FontType fontType;
    @NonNull private final ComposerTabTag tag;

    /**
     * Creates a new {@code ComposerTab}.
     * @param viewGroup The button's container.
     * @param tag          Specifies the button's role in the Composer.
     * @param iconTextRes  String resource; not used.
     * @param font         The font type.
     * @param ovalRes      Dimension resource; not used.
     * @param colorRes     Color; not used.
     */
    public ComposerTab(@NonNull ViewGroup viewGroup, @NonNull ComposerTabTag tag,
            @StringRes int iconTextRes, @NonNull FontType font, @DimenRes int ovalRes,
            @ColorInt @Nullable Integer colorRes) {

        this.viewGroup = viewGroup;
        this.tag = tag;
        this.fontType = font;

        // This stores the tab as the container's view tag, so code holding only the ViewGroup can
        // get the ComposerTab back through getTag().
        viewGroup.setTag(this);
    }

    /**
     * Creates a new {@code ComposerTab} without a color.
     */
    public ComposerTab(@NonNull ViewGroup viewGroup, @NonNull ComposerTabTag tag,
            @StringRes int iconTextRes, @NonNull FontType font, @DimenRes int ovalRes) {
        this(viewGroup, tag, iconTextRes, font, ovalRes, null);
    }

    /**
     * Orders tabs by their tags.
     * @param another Another {@code ComposerTab} to compare.
     * @return A negative value if this tab is less than another tab, 0 if equal, or a positive
     * value if greater.
     */
    @Override
    public int compareTo(@NonNull ComposerTab another) {
        final boolean isAnotherGallery = ComposerTabTag.TAG_GALLERY == another.tag;
        final boolean isAnotherLike = ComposerTabTag.TAG_POPUP == another.tag;
        final boolean isAnotherGif = ComposerTabTag.TAG_GIF == another.tag;
        final boolean isAnotherCamera = ComposerTabTag.TAG_CAMERA == another.tag;
        final boolean isAnotherReaction = ComposerTabTag.TAG_GOLD_STAR == another.tag;

        int GREATER_THAN = 1;
        int LESS_THAN = -1;
        int EQUAL = 0;

        switch (tag) {
            case TAG_GALLERY:
                return isAnotherGallery ? EQUAL : LESS_THAN;
            case TAG_POPUP:
                return isAnotherGallery ? GREATER_THAN
                        : isAnotherLike ? EQUAL
                        : LESS_THAN;
            case TAG_GIF:
                return isAnotherGallery || isAnotherLike ? GREATER_THAN
                        : isAnotherGif ? EQUAL
                        : LESS_THAN;
            case TAG_CAMERA:
                return isAnotherGallery || isAnotherLike || isAnotherGif ? GREATER_THAN
                        : isAnotherCamera ? EQUAL
                        : LESS_THAN;
            case TAG_GOLD_STAR:
                return isAnotherGallery || isAnotherLike || isAnotherGif || isAnotherCamera
                        ? GREATER_THAN
                        : isAnotherReaction ? EQUAL
                        : LESS_THAN;
            // This is unreachable while every ComposerTabTag has a case. A tag added without one
            // makes compareTo throw.
            default:
                throw new IllegalStateException("unknown tag: " + tag);
        }
    }

    @NonNull
    public ComposerTabTag getTag() {
        return tag;
    }

    @NonNull
    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ComposerTab that = (ComposerTab) o;

        // Equality and hashCode use only the tag. Two tabs on different ViewGroups with the same
        // tag are equal, so a set or map keeps one tab per tag.
        return tag == that.tag;
    }

    @Override
    public int hashCode() {
        return tag.hashCode();
    }

    @Override
    public String toString() {
        // The labels mFontType and mTag differ from the field names, and the ViewGroup is left
        // out.
        return "ComposerTab{" + "mFontType=" + fontType + ", mTag='" + tag + '\'' + '}';
    }
}
