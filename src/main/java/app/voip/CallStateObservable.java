/*
 * Data-binding observable whose only getter, getCallState, always returns null.
 */
package app.voip;

import androidx.databinding.BaseObservable;

import app.printschedule.AdminListener;

public final class CallStateObservable extends BaseObservable {
    public final AdminListener getCallState() {
        return null;
    }
}
