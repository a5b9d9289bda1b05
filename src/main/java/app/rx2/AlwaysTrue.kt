/*
 * A predicate object that returns true whether it is called with no argument or with any argument.
 */
package app.rx2

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AlwaysTrue : () -> Boolean,
    (Any) -> Boolean {
  override fun invoke() = true
  override fun invoke(ignored: Any) = true
}
