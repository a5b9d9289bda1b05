package app.network2;

import okhttp3.OkHttpClient;

/**
 * Sets the main client of an {@code OkHttpCrewClient}.
 */
public final class OkHttpCrewClientAccessor {

	/**
	 * Replaces only the main client. cancelTags, cancelAll, clearCache and all relative requests
	 * then use the new one, while cacheClient is unchanged.
	 */
	public static void setClient(OkHttpCrewClient impl, OkHttpClient client) {
		impl.client = client;
	}

}
