/*
 * Shows a themed alert dialog that asks whether an edit to a recurring meeting or shift should
 * apply once or to every occurrence. The constructor only sets the title; showEditOptions fills in
 * the message and the three buttons and then shows the dialog. The positive button reports
 * JUST_THIS_ONCE and the negative button reports ALWAYS to the caller's RecurrenceEditListener,
 * each through its own small listener class. The neutral button only dismisses.
 */
package com.garlelia.android.crew.ui.schedule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;

import com.garlelia.android.crew.R;

import io.crew.android.models.calendaritems.CalendarItemType;

public final class CalendarItemEditOptionsDialog extends AlertDialog {
    public enum RecurrenceEditOption {
        JUST_THIS_ONCE, ALWAYS
    }

    public CalendarItemEditOptionsDialog(Context context) {
        super(new ContextThemeWrapper(context, R.style.DialogTheme));
        setUpTitle();
    }

    private void setUpTitle() {
        setTitle(R.string.update);
    }

    public void showEditOptions(final CalendarItemType calendarItemType, RecurrenceEditListener recurrenceEditListener) {
        Context context = getContext();
        // Any type other than MEETING, including null, gets the shift wording.
        String typeString = calendarItemType == CalendarItemType.MEETING
                ? context.getString(R.string.meeting_lowercase)
                : context.getString(R.string.shift_lowercase);

        String dialogBody = context.getString(R.string.this_x_is_recurring, typeString);
        setMessage(dialogBody);

        String mOnceOnlyText = getContext().getString(R.string.just_this_once);
        String thisAndFutureText = getContext().getString(R.string.update_all);
        String cancelText = getContext().getString(R.string.cancel);

        setButton(BUTTON_POSITIVE,mOnceOnlyText, new JustThisOnceClickListener(recurrenceEditListener));
        setButton(BUTTON_NEGATIVE, thisAndFutureText,new UpdateAllClickListener(recurrenceEditListener));
        // Cancel just closes the dialog, so the caller's listener gets no callback when the user
        // cancels.
        setButton(BUTTON_NEUTRAL, cancelText, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    dismiss();
                }
            });
        show();
    }


    public interface RecurrenceEditListener {
        void onOptionSelected(RecurrenceEditOption recurrenceEditOption);
    }
}
