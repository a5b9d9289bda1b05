/*
 * Formats text for availability screens. It builds a date label that switches to a today variant,
 * and it looks up a user name by ID with an unknown-user fallback. Both results come from string
 * resources resolved through the given Context.
 */
package com.garlelia.android.crew.ui.availability;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.garlelia.android.crew.R;

import java.util.Map;

import app.model.User;
import app.model.UserHelpersKt;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class AvailabilityFormatter {

    @NonNull
    public static CharSequence getDateLabel(@NonNull final Context context,
                                            @StringRes final int todayLabel,
                                            @StringRes final int dateLabel,
                                            @NonNull final String userName,
                                            final long timestamp) {
        // On today's date, todayLabel gets only the name. Otherwise dateLabel gets the date first,
        // as two-digit month/day/year, and the name second, so the resource's placeholders must
        // follow that order.
        return isToday(timestamp)
                ? context.getString(todayLabel, userName)
                : context.getString(dateLabel,
                DateTimeFormat.forPattern("MM/dd/yy").print(timestamp),
                userName);
    }

    /**
     * Whether the timestamp falls on today's date.
     */
    private static boolean isToday(final long timestamp){
        final DateTime now = DateTime.now();
        final DateTime date = new DateTime(timestamp);
        // The year is compared too, because the same day-of-year recurs every year; both sides use
        // the default time zone.
        return date.getDayOfYear() == now.getDayOfYear()
                && date.getYear() == now.getYear();
    }

    @NonNull
    public static String getUserName(@NonNull final Context context,
                                     @Nullable final String userId,
                                     @Nullable final Map<String, User> users) {
        // The fallback survives only when userId, the map or the map entry is null.
        String userName = context.getString(R.string.an_unknown_user);
        if (userId != null && users != null) {
            final User user = users.get(userId);
            if (user != null) {
                userName = UserHelpersKt.getFullNameOrEmpty(user);
            }
        }
        return userName;
    }
}
