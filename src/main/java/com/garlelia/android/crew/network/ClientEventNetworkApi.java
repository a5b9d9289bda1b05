/*
 * Uploads a list of client events as one JSON array to /app/events with a synchronous POST and
 * reports the outcome as a boolean. It returns false if the network client reports an error, or if
 * serializing or posting throws. Exceptions are logged at debug level rather than rethrown.
 */
package com.garlelia.android.crew.network;

import androidx.annotation.NonNull;

import java.util.List;

import chat.typing.JsonSerializers;
import chat.typing.LocalStore;

import org.apache.commons.lang3.mutable.MutableBoolean;

import logging.Logger;
import logging.LoggerProvider;

import com.google.gson.Gson;

import api.CrewError;

import app.renderable.ClientEvent;

public class ClientEventNetworkApi extends BaseNetworkApi {

	// 	region Private Fields

	@NonNull
	private static final Gson gson2 = JsonSerializers.getGson();
	@NonNull
	private final Logger logger;

	// 	endregion

	// 	region World Lifecycle

	public ClientEventNetworkApi() {
		this.logger = LoggerProvider.LOGGER.get();
	}

	// 	endregion

	// 	region Public Methods

	public boolean postEvents(@NonNull final List<ClientEvent> events) {
		final String json;
		try {
			json = gson2.toJson(events);
			// Starts true and flips to false only if the error callback runs; a mutable holder is
			// needed because the anonymous class can only capture effectively final locals.
			final var success = new MutableBoolean(true);
			postAndTrack("/app/events", json, new LocalStore.ErrorCallback() {
				@Override
				public void onError(@NonNull CrewError error) {
					success.setFalse();
				}
			});
			// Read after postAndTrack returns, so only errors reported before it returns are
			// counted.
			return success.getValue();
		} catch (final Exception exception) {
			logger.debug("Exception raised: " + exception, "ClientEventNetworkApi");
		}

		return false;
	}

	// 	endregion

}
