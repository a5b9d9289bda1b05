/*
 * Eleven plain constants naming message detail actions; they carry no fields, only their built-in
 * name and ordinal.
 */
package com.garlelia.android.crew.ui.messagedetails;

public enum MessageDetailAction
    {
        ACTION_COPY,
        ACTION_SAVE,
        ACTION_DELETE,
        ACTION_REPORT_MESSAGE,
        ACTION_SUSPEND,
        ACTION_UNSUSPEND,
        ACTION_BLOCK,
        ACTION_UNBLOCK,
        ACTION_MORE_DETAILS, ACTION_REPLY, ACTION_TRANSLATE
    }
