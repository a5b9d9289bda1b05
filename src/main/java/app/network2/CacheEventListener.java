package app.network2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.inject.Inject;

import logging.Logger;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The socket listener that NetworkModule binds: OkHttpSocketClient hears each socket event through
 * it after its own per-connection listener. Messages are decoded by that listener, so here only the
 * connection's course is logged.
 */
public class CacheEventListener extends WebSocketListener {

	private static final String TAG = "CacheEventListener";

	private final Logger logger;

	@Inject
	public CacheEventListener(Logger logger) {
		this.logger = logger;
	}

	@Override
	public void onOpen(@NonNull WebSocket webSocket, @NonNull Response response) {
		logger.debug("Socket opened: " + response.code(), TAG);
	}

	@Override
	public void onClosing(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
		logger.debug("Socket closing: " + code + " " + reason, TAG);
	}

	@Override
	public void onClosed(@NonNull WebSocket webSocket, int code, @NonNull String reason) {
		logger.debug("Socket closed: " + code + " " + reason, TAG);
	}

	@Override
	public void onFailure(@NonNull WebSocket webSocket, @NonNull Throwable t, @Nullable Response response) {
		logger.warning("Socket failed" + (response != null ? ": " + response.code() : ""), TAG, t, false);
	}
}
