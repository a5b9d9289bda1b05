/*
 * Turns lifecycle start and stop callbacks into a replaying Rx stream of foreground and background
 * states.
 */
package io.crew.home.sqmigration.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.rx3.asObservable

class AppLifecycleObserver {

    /**
     * A replay of one lets a new subscriber to state receive the last state at once. Nothing is
     * emitted before the first onStart.
     */
    private val events = MutableSharedFlow<AppLifecycleState>(1, 0)
    val state = events.asObservable()

    fun createLifecycleObserver() = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
            events.tryEmit(AppLifecycleState.FOREGROUND)
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            events.tryEmit(AppLifecycleState.BACKGROUND)
        }
    }
}
