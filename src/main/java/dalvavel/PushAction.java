/*
 * Each constant carries the string resource id of its label, fixed at construction and returned by
 * getStringResId. PushCategory lists these constants per category.
 */
package dalvavel;

import androidx.annotation.StringRes;

import com.garlelia.android.crew.R;

public enum PushAction {
    REPLY(R.string.push_action_reply),
    THANK(R.string.push_action_thank),
    /**
     * OK uses the push_action_reply_ok resource.
     */
    OK(R.string.push_action_reply_ok),
    MUTE(R.string.push_action_mute),
    REQUEST_SHIFT(R.string.push_action_request_shift),
    APPROVE_TIME_OFF(R.string.push_action_approve),
    DENY_TIME_OFF(R.string.push_action_deny),
    MARK_COMPLETED(R.string.push_action_mark_completed),
    GOING(R.string.push_action_going),
    NOT_GOING(R.string.push_action_not_going);

    private final int stringResId;

    PushAction(@StringRes int stringResId) {
        this.stringResId = stringResId;
    }

    public final int getStringResId() {
        return this.stringResId;
    }
}
