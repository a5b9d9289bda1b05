/*
 * Mirrors a LiveData through a mediator, but each observer receives only values set after it
 * subscribed. Every setValue bumps a version counter, each observation captures the version it
 * started at, and delivery compares the two.
 */
package app.lifecycle.rx

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.lang.ref.WeakReference

public fun <T> LiveData<T>.versionedOf(): MediatorLiveData<T> {
  return object : MediatorLiveData<T>() {
    private var version = 0

    private val observers: MutableList<Pair<WeakReference<Observer<in T>>, Observer<T>>> = mutableListOf()

    init {
      this.addSource(this@versionedOf, ::forwardValue)
    }

    /**
     * Example: an observer captured version 2; the current value replayed on subscribe still sees
     * version 2 and is dropped, while the next setValue makes it 3 and passes.
     */
    private fun notifyIfNewer(version: Int, actual: Observer<in T>, value: T) {
      if (version < this.version) {
        actual.onChanged(value)
      }
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
      val version = this.version

      val wrapper = Observer<T> { value ->
        notifyIfNewer(version, observer, value)
      }

      observers.add(WeakReference(observer) to wrapper)

      super.observe(owner, wrapper)
    }

    override fun removeObserver(observer: Observer<in T>) {
      // Matches the caller's observer or its wrapper so the registered wrapper is removed;
      // observers not in the list go straight to the base class.
      observers.firstOrNull { (ref, wrapper) -> ref.get() == observer || wrapper == observer }?.let { observers.remove(it); super.removeObserver(it.second) }
        ?: super.removeObserver(observer)
    }

    override fun setValue(value: T) {
      version++
      super.setValue(value)
    }

    private fun forwardValue(value: T) {
      setValue(value)
    }
  }
}

public fun <T> createVersioned(): MediatorLiveData<T> {
  return MutableLiveData<T>().versionedOf()
}
