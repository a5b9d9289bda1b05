/*
 * Builds paths for the entity event stream and reads them through the inherited streamEvents
 * helper.
 */
package com.garlelia.android.crew.network;

import androidx.annotation.NonNull;

import java.util.Locale;

import chat.typing.LocalStore;

public class EntityEventNetworkApi extends BaseNetworkApi {
	@NonNull
	private final static String FALSE_STRING = String.valueOf(false);
	@NonNull
	private final static String TRUE_STRING = String.valueOf(true);

	public void streamEventsSince(long lastReceivedTime, @NonNull LocalStore.ReaderCallback callback) {
		// For example, lastReceivedTime 1500 gives
		// "/entity-events/stream?lastReceived=1500&forceFail=false"; Locale.US keeps the number in
		// ASCII digits.
		streamEvents(
			String.format(Locale.US,
				"/entity-events/stream?lastReceived=%d&forceFail=%s",
				lastReceivedTime,
				FALSE_STRING
			),
			callback
		);
	}

	/**
	 * Overloads the inherited streamEvents; without a timestamp no query string is sent.
	 */
	public void streamEvents(@NonNull LocalStore.ReaderCallback callback) {
		streamEvents("/entity-events/stream", callback);
	}
}
