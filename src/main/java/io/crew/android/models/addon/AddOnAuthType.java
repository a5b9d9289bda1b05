/*
 * Lists three add-on authentication modes: OAuth, credentials or manual entry.
 */
package io.crew.android.models.addon;

public enum AddOnAuthType {
    OAUTH,
    CREDENTIALS,
    MANUAL
}
