/*
 * Holds one static method that takes a Call.Listener, a Call and two raw Sets.
 */
package com.twilio.voice;

import androidx.annotation.NonNull;

import java.util.Set;

public final class b {
    public static void a(Call.Listener listener,
            @NonNull Call call,
            @NonNull Set available,
            @NonNull Set unavailable) {
    }
}
