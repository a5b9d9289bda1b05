/*
 * Single-method callback that receives a selected SelsaTorViewItem.
 */
package selsator;

import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem;

public interface SelsaTorListener {

    void onCoworkerSelected(SelsaTorViewItem coworkerViewItem);

}
