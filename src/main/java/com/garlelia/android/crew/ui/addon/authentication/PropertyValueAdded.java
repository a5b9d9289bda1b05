/*
 * Three outcomes of adding a property value.
 */
package com.garlelia.android.crew.ui.addon.authentication;

public enum PropertyValueAdded {
    IS_REQUIRED,
    INVALID_FORMAT,
    SUCCESS
}
