/*
 * Supplies an immutable empty list for callers that install no extra interceptors.
 */
package app.network2;

import java.util.Collections;
import java.util.List;

import okhttp3.Interceptor;

public class InterceptorProvider {
	public static List<Interceptor> emptyInterceptors() {
		return Collections.emptyList();
	}
}
