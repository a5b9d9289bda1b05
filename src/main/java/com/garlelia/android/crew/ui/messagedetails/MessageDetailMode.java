/*
 * Two constants, each pairing opposite states: read versus unread, and confirmed versus not
 * confirmed.
 */
package com.garlelia.android.crew.ui.messagedetails;

public enum MessageDetailMode
{
    READ_AND_UNREAD,
    CONFIRMED_AND_NOT_CONFIRMED
}
