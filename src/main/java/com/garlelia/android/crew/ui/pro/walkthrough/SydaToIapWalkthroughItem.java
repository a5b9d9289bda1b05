/*
 * Holds one walkthrough card as three final fields that are set once in the constructor. equals
 * and hashCode both use all three fields, so two cards with the same title, image id and
 * description compare and hash alike, and a missing description matches only another missing one.
 */
package com.garlelia.android.crew.ui.pro.walkthrough;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.apache.commons.lang3.ObjectUtils;

/**
 * One card of the pro walkthrough: a title, the public id of its image and an optional
 * description (the go-pro-now card has none). Cards are equal when all three are.
 */
public final class SydaToIapWalkthroughItem {

    @NonNull
    public final String title;

    @NonNull
    public final String imagePublicId;

    @Nullable
    public final String description;

    public SydaToIapWalkthroughItem(@NonNull String title, @NonNull String imagePublicId,
                                    @Nullable String description) {
        this.title = title;
        this.imagePublicId = imagePublicId;
        this.description = description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        SydaToIapWalkthroughItem that = (SydaToIapWalkthroughItem) o;
        // ObjectUtils.equals treats two null descriptions as equal and a null against a non-null
        // one as different.
        return title.equals(that.title)
                && imagePublicId.equals(that.imagePublicId)
                && ObjectUtils.equals(description, that.description);
    }

    @Override
    public int hashCode() {
        int result = title.hashCode();
        result = 31 * result + imagePublicId.hashCode();
        // A null description adds 0, which keeps the hash in step with equals, where two null
        // descriptions count as equal.
        result = 31 * result + (description != null ? description.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // A null description prints as description='null' inside the quotes.
        return "SydaToIapWalkthroughItem{" +
                "title='" + title + '\'' +
                ", imagePublicId='" + imagePublicId + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
