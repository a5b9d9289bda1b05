/*
 * Single-method callback that receives the View that was clicked.
 */
package app.message.reactions;

import android.view.View;

public interface ViewClickListener {
    void onClick(View view);
}
