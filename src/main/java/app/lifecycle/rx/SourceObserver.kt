/*
 * Passes each value to the callback with a function that unregisters this observer from its
 * LiveData.
 */
package app.lifecycle.rx

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

internal class SourceObserver<T>(
  liveData: LiveData<T>,
  private val wrapped: T.((() -> Unit)) -> Unit
) : Observer<T> {

  private val disposable = { liveData.removeObserver(this) }

  override fun onChanged(value: T) {
    value.wrapped(disposable)
  }
}
