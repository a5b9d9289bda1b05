/*
 * Two plain constants, REMIND and SEND_NOW, with no fields or methods.
 */
package com.garlelia.android.crew.ui.messagedetails;

public enum ToastType
    {
        REMIND,
        SEND_NOW
    }
