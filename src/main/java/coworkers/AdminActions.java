package coworkers;

/**
 * What a people-list screen's presenter hears about its lists and about the user's access: the
 * two lists report when they are ready, a refresh or load of the contacts is asked for, and a
 * lost pro or admin access closes the screen.
 */
public interface AdminActions {

    /** Returns the list from search to its contacts. */
    void onRefresh();

    /** Asks the list to load (search) its contacts. */
    void onLoadRequested();

    /** The device contacts have loaded. */
    void onContactsReady();

    /** The coworkers have loaded. */
    void onCoworkersReady();

    /** The organization no longer has pro access. */
    void onProAccessDenied();

    /** The user is no longer an admin where the screen needs one. */
    void onAdminAccessDenied();
}
