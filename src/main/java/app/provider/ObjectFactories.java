/*
 * Package-private builders used by the two providers; each call creates a new AdminListener.
 */
package app.provider;

public abstract class ObjectFactories {
    static AdminListener newPrimary() {
        return new EntityReference();
    }

    static AdminListener newFallback() {
        return new CalendarItemActionDao();
    }
}
