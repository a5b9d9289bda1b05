/*
 * Maps one a_2 of T to another under a given g_2 context.
 */
package transform;

import kotlin.coroutines.g_2;

import reactivestreams.a_2;

public interface ValueTransformer {
  <T> a_2<T> transform(a_2<T> publisher, g_2 context);
}
