/*
 * Unwraps a present Optional; get throws on an absent one, so filter first.
 */
package com.garlelia.android.crew.ui

import com.google.common.base.Optional
import io.reactivex.functions.Function

internal object OptionalUnwrapper : Function<Optional<String>, String> {
  override fun apply(it: Optional<String>): String = it.get()
}
