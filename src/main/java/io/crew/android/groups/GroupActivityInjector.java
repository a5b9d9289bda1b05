package io.crew.android.groups;

/** Injects the dependencies of a {@link GroupActivity}. */
public interface GroupActivityInjector {
    /**
     * Receives the activity whose injected members are to be filled in.
     */
    void injectGroupActivity(GroupActivity activity);
}
