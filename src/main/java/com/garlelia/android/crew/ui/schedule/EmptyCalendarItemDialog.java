/*
 * Shows a cancelable dialog of action buttons tied to one date. showWithOptions first hides every
 * button whose option is missing from the given set, then binds each button to that date, then
 * shows the dialog. A click calls the matching EmptyCalendarItemDialogListener method and
 * dismisses. The binding and listener are fixed at construction, so one instance can be shown
 * again with other options and dates. Five of the option constants have a button here.
 */
package com.garlelia.android.crew.ui.schedule;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.databinding.EmptyCalendarItemDialogBinding;

import java.util.Set;
import org.joda.time.DateTime;

public final class EmptyCalendarItemDialog extends AppCompatDialog {

    public enum EmptyCalendarItemDialogOption {
        GET_SHIFT_COVER, ADD_SHIFT, REQUEST_TIME_OFF, CREATE_MEETING, NOTHING_SCHEDULED_TITLE, CREATE_TITLE, UPLOAD_PHOTO
    }

    public interface EmptyCalendarItemDialogListener {
        void onUploadPhoto(DateTime dateTime);

        void onGetShiftCover(DateTime dateTime);

        void onCreateMeeting(DateTime dateTime);

        void onAddShift(DateTime dateTime);

        void onRequestTimeOff(DateTime dateTime);
    }

    /**
     * Inflated once in the constructor and reused each time the dialog is shown.
     */
    private final EmptyCalendarItemDialogBinding mBindings;
    private final EmptyCalendarItemDialogListener mListener;

    public EmptyCalendarItemDialog(Context context, EmptyCalendarItemDialogListener mListener) {
        super(new ContextThemeWrapper(context, R.style.DialogTheme));
        this.mListener = mListener;
        // Inflated without a parent and not attached, because the root then becomes the dialog's
        // whole content view.
        ViewDataBinding inflatedViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.empty_calendar_item_dialog, null, false);
        EmptyCalendarItemDialogBinding emptyCalendarItemDialogBinding = (EmptyCalendarItemDialogBinding) inflatedViewDataBinding;
        this.mBindings = emptyCalendarItemDialogBinding;
        setContentView(emptyCalendarItemDialogBinding.getRoot());
        setCancelable(true);
        setTitle(R.string.create);
    }

    /**
     * The listeners are replaced on every show, so a reused dialog reports the date from its
     * latest showWithOptions call.
     */
    private void setClickListeners(final DateTime dateTime) {
        mBindings.emptyCalendarItemDialogGetShiftCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The listener runs before dismiss, so it sees the dialog still open.
                mListener.onGetShiftCover(dateTime);
                dismiss();
            }
        });

        mBindings.emptyCalendarItemDialogAddShift.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                mListener.onAddShift(dateTime);
                dismiss();
            }

        });

        mBindings.emptyCalendarItemDialogRequestTimeOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                mListener.onRequestTimeOff(dateTime);
                dismiss();
            }

        });

        mBindings.emptyCalendarItemDialogCreateMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                mListener.onCreateMeeting(dateTime);
                dismiss();
            }

        });

        mBindings.emptyCalendarItemDialogUploadPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                mListener.onUploadPhoto(dateTime);
                dismiss();
            }

        });
    }

    /**
     * Visibility is set before showing so that hidden buttons never flash on screen.
     */
    public final void showWithOptions(DateTime dateTime, Set<? extends EmptyCalendarItemDialogOption> options) {
        updateOptionVisibility(options);
        setClickListeners(dateTime);
        show();
    }

    public final void updateOptionVisibility(final Set<? extends EmptyCalendarItemDialogOption> options) {
        Boolean isGetShiftCoverOptionPresent = options.contains(EmptyCalendarItemDialogOption.GET_SHIFT_COVER);
        // 0 and 8 are View.VISIBLE and View.GONE, so absent options take no space. For example,
        // with the set {ADD_SHIFT} only the add-shift button stays at 0 and the other four are set
        // to 8.
        final int mBindingsVisibility = isGetShiftCoverOptionPresent ? 0 : 8;
        mBindings.emptyCalendarItemDialogGetShiftCover.setVisibility(mBindingsVisibility);

        final int addShiftOptionVisibility = options.contains(EmptyCalendarItemDialogOption.ADD_SHIFT) ? 0 : 8;
        mBindings.emptyCalendarItemDialogAddShift.setVisibility(addShiftOptionVisibility);

        final int requestTimeOffOptionVisibility = options.contains(EmptyCalendarItemDialogOption.REQUEST_TIME_OFF) ? 0 : 8;
        mBindings.emptyCalendarItemDialogRequestTimeOff.setVisibility(requestTimeOffOptionVisibility);

        final int createMeetingOptionVisibility = options.contains(EmptyCalendarItemDialogOption.CREATE_MEETING) ? 0 : 8;
        mBindings.emptyCalendarItemDialogCreateMeeting.setVisibility(createMeetingOptionVisibility);

        final int uploadPhotoOptionVisibility = options.contains(EmptyCalendarItemDialogOption.UPLOAD_PHOTO) ? 0 : 8;
        mBindings.emptyCalendarItemDialogUploadPhoto.setVisibility(uploadPhotoOptionVisibility);
    }
}
