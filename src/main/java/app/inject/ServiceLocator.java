/*
 * Resolves clazz from any Context: the application context goes to ApplicationLookup, and its
 * result goes to ComponentUnwrapper.resolveComponent.
 */
package app.inject;

import android.content.Context;

import application.ApplicationLookup;
import components.ComponentUnwrapper;

public final class ServiceLocator {

    public static <T> T resolve(Context context, Class<T> clazz) {
        return ComponentUnwrapper.resolveComponent(ApplicationLookup.getApplication(context.getApplicationContext()), clazz);
    }
}
