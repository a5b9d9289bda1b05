/*
 * Passes only Optionals that hold a value, so OptionalUnwrapper never receives an absent one.
 */
package com.garlelia.android.crew.ui

import com.google.common.base.Optional
import io.reactivex.functions.Predicate

internal object PresentOptionalFilter : Predicate<Optional<String>> {
  override fun test(it: Optional<String>): Boolean = it.isPresent
}
