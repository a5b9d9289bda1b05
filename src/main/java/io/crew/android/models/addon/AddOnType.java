package io.crew.android.models.addon;

/**
 * Holds a single add-on kind, INTEGRATION; no other add-on kind is defined here.
 */
public enum AddOnType {
    INTEGRATION
}
