/*
 * Runs the event producers only while its lifecycle owner is resumed: the constructor subscribes
 * to the owner's lifecycle, resume starts the producers, pause stops them, and destroy
 * unsubscribes.
 */
package com.garlelia.android.crew.feature.orgswitcher;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import core.app.android.data.events.EventProducerController;

public final class OrgSwitcherRepository implements LifecycleObserver {
    public OrgSwitcherRepository(LifecycleOwner lifecycleOwner, EventProducerController eventProducers) {
        this.lifecycleOwner = lifecycleOwner;
        this.eventProducers = eventProducers;
        // With the standard LifecycleRegistry, subscribing to an already resumed owner replays the
        // missed events, so the producers start immediately.
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void startEventProducers() {
        eventProducers.start();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void stopEventProducers() {
        eventProducers.stop();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void stopWatchingLifecycle() {
        // Pause has already stopped the producers by now; this only detaches the observer.
        lifecycleOwner.getLifecycle().removeObserver((LifecycleObserver)this);
    }

    private LifecycleOwner lifecycleOwner;
    private EventProducerController eventProducers;
}
