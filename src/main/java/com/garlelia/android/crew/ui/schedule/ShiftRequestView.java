/*
 * A LinearLayout that shows one shift request card: it binds its child views through
 * ShiftRequestBinding once inflation finishes, then exposes setters that push text, visibility and
 * click listeners into those children. The binding is created only in onFinishInflate, and every
 * setter dereferences mBinding, so callers must wait until the view is inflated or supply a
 * binding through setMBinding first. Before then, mBinding is null. Callers fill in the time, date
 * and title, status, location, two action buttons, a details link and a row of avatars.
 */
package com.garlelia.android.crew.ui.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.databinding.ShiftRequestBinding;

import app.model.User;
import io.crew.android.models.user.UserUtils;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class ShiftRequestView extends LinearLayout {
    public ShiftRequestBinding mBinding;

    public ShiftRequestView(Context context, AttributeSet attrs) {
        // Passing 0 as the default style attribute means no theme attribute supplies default
        // values.
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // bind(this) looks up child views under this layout, so it must run here, after the
        // children exist, rather than in a constructor.
        ShiftRequestBinding binding = ShiftRequestBinding.bind(this);
        mBinding = binding;
    }
    public ShiftRequestView(Context context, AttributeSet attrs, @AttrRes int defaultAttr) {
        super(context, attrs, defaultAttr);
    }

    public void setShiftTime(String time) {
        TextView shiftTime = mBinding.shiftTime;
        shiftTime.setText(time);
    }

    public void setDateAndTitle(String title, String time) {
        // A LinkedHashSet keeps insertion order and drops duplicates: "Mon" and "9am" gives "Mon,
        // 9am", while "Mon" and "Mon" gives just "Mon".
        Set<String> dateSet = new LinkedHashSet<>();
        dateSet.add(title);
        dateSet.add(time);
        // A limit of -1 means no truncation, so the "..." marker is never added, and the empty
        // prefix and postfix leave only the ", "-separated values.
        String shiftDate = CollectionsKt.joinToString(dateSet, ", ", "", "", -1, "...", null);
        TextView shiftDetailsDate = mBinding.shiftDetailsDateAndTitle;
        shiftDetailsDate.setText(shiftDate);
    }

    public void setStatusText(String status) {
        TextView statusView = mBinding.status;
        statusView.setText(status);
    }

    public void setTitle(String title) {
        TextView titleView = mBinding.title;
        titleView.setText(title);
    }

    public void setSecondaryButtonText(String secondaryButtonText) {
        TextView secondaryButton = mBinding.secondaryButton;
        secondaryButton.setText(secondaryButtonText);
    }

    public void setSecondaryButtonVisible(boolean isVisible) {
        TextView secondaryButton = mBinding.secondaryButton;
        // GONE removes the button from the layout entirely, so neighbouring views close the gap
        // instead of keeping its space.
        secondaryButton.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setPrimaryButtonText(String primaryButtonText) {
        TextView primaryButton = mBinding.primaryButton;
        primaryButton.setText(primaryButtonText);
    }

    public void setPrimaryButtonVisible(boolean isVisible) {
        TextView primaryButton = mBinding.primaryButton;
        primaryButton.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setShiftLocation(String location) {
        // A null or empty location hides the row. Any earlier text stays in the hidden view.
        if (location != null && location.length() > 0) {
            TextView shiftLocation = mBinding.shiftLocation;
            shiftLocation.setVisibility(VISIBLE);
            TextView shiftLocationView = mBinding.shiftLocation;
            shiftLocationView.setText(location);
        } else {
            TextView shiftLocation = mBinding.shiftLocation;
            shiftLocation.setVisibility(GONE);
        }
    }

    public void setSecondaryButtonOnClickListener(OnClickListener onClickListener) {
        mBinding.secondaryButton.setOnClickListener(onClickListener);
    }

    public void setPrimaryButtonOnClickListener(OnClickListener onClickListener) {
        mBinding.primaryButton.setOnClickListener(onClickListener);
    }

    public void setShiftDetailOnClickListener(OnClickListener onClickListener) {
        // The "view shift details" link is shown only when a listener is given, so passing null
        // both hides it and clears both click targets below.
        if(onClickListener != null) {
            TextView viewShiftDetailsView = mBinding.viewShiftDetails;
            viewShiftDetailsView.setVisibility(VISIBLE);
        } else {
            TextView viewShiftDetailsView = mBinding.viewShiftDetails;
            viewShiftDetailsView.setVisibility(GONE);
        }

        // The same listener goes on the details area and on the link, so a tap on either one
        // triggers it.
        mBinding.shiftDetails.setOnClickListener(onClickListener);
        mBinding.viewShiftDetails.setOnClickListener(onClickListener);
    }

    public void setAvatars(Set<User> users) {
        LinearLayout avatars = mBinding.avatars;
        Context context = avatars.getContext();
        // The avatar size and overlap are resolved to pixels here, while the two font sizes are
        // passed on as resource ids.
        int avatarSize = context.getResources().getDimensionPixelSize(R.dimen.medium_avatar_size);
        int avatarOverlap = context.getResources().getDimensionPixelSize(R.dimen.multi_avatar_negative_margin);
        // Users are converted with UserUtils.toAvatarUsers before being handed to the avatars row.
        mBinding.avatars.setUsers(UserUtils.toAvatarUsers(users), R.dimen.small_icon_font_size, R.dimen.small_avatar_text_size, avatarSize, avatarOverlap);
    }

    public ShiftRequestBinding getMBinding() {
        return mBinding;
    }

    public void setMBinding(ShiftRequestBinding shiftRequestBinding) {
        mBinding = shiftRequestBinding;
    }
}
