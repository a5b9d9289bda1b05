/*
 * Supplies the MutableLiveData of ShowIgnoreUpdateEvent from
 * AddOnInstallModule.provideInstallStateLiveData. It needs no other input, so get just forwards
 * the stored module to provide.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import androidx.lifecycle.MutableLiveData;

import app.addons3.FormEvent;

public final class UserStateLiveDataProvider implements Factory<MutableLiveData<FormEvent.ShowIgnoreUpdateEvent>> {
    public static MutableLiveData<FormEvent.ShowIgnoreUpdateEvent> provide(AddOnInstallModule instance) {
        // Each get asks the module again, so whether callers share one LiveData depends on what
        // provideInstallStateLiveData returns; a null result throws a NullPointerException.
        MutableLiveData<FormEvent.ShowIgnoreUpdateEvent> mutableLiveData = Preconditions.checkNotNullFromProvides(instance.provideInstallStateLiveData());
        return mutableLiveData;
    }

    private final AddOnInstallModule instance;

    public UserStateLiveDataProvider(AddOnInstallModule instance) {
        this.instance = instance;
    }

    @Override
    public MutableLiveData<FormEvent.ShowIgnoreUpdateEvent> get() {
        return provide(instance);
    }

    public static UserStateLiveDataProvider create(AddOnInstallModule instance) {
        return new UserStateLiveDataProvider(instance);
    }
}
