/*
 * Five plain constants: READ with NOT_READ and CONFIRMED with NOT_CONFIRMED form pairs, and
 * REACTIONS stands alone.
 */
package com.garlelia.android.crew.ui.messagedetails;

public enum MessageUserState
    {
        READ,
        NOT_READ,
        CONFIRMED,
        NOT_CONFIRMED,
        REACTIONS
    }
