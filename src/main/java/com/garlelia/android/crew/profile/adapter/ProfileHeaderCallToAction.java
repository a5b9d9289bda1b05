/*
 * The actions a profile header can offer: messaging, reminding, or a profile picture.
 */
package com.garlelia.android.crew.profile.adapter;

public enum ProfileHeaderCallToAction {
    MESSAGE, REMIND, PROFILE_PIC
}
