package app.crash.payload;

import com.rollbar.api.payload.data.Data;

/**
 * Transforms Rollbar payload data.
 */
public interface PayloadProcessor {

	/**
	 * Returns the data to use in place of the given payload data.
	 */
	Data transform(Data data);

}
