package com.garlelia.android.crew.ui.addon.authentication;

/**
 * Steps of add-on authentication. The two installing states differ only in where the property
 * values come from.
 */
enum AddOnAuthenticationState {
    /**
     * The entry fields to enter the authentication properties are visible.
     */
    SHOWING_FORM,

    /**
     * An exception or error message is shown.
     */
    SHOWING_EXCEPTION,

    /**
     * The state where we are attempting to install the add-on after the user entered all the auth
     * fields.
     */
    INSTALLING_ADD_ON_WITH_AUTH_FIELDS,

    /**
     * The state where we are attempting to install the add-on with a generated property value.
     */
    INSTALLING_ADD_ON_WITH_GENERATED_PROPERTY
}
