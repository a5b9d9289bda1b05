package com.garlelia.android.crew.util;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

/**
 * Hands out strings of the app's resources to presenters and view items, which then need no
 * Context. Strings follow the configuration of the Context given at construction.
 */
public class ResourceProvider {

    @NonNull
    private final Resources resources;

    public ResourceProvider(@NonNull final Context context) {
        this.resources = context.getResources();
    }

    @NonNull
    public String getString(@StringRes final int resId) {
        return resources.getString(resId);
    }

    @NonNull
    public String getString(@StringRes final int resId, @NonNull final Object... formatArgs) {
        return resources.getString(resId, formatArgs);
    }
}
