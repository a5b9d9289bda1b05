package app.di2;

import androidx.lifecycle.MutableLiveData;

import app.addons3.FormEvent;

public final class UserStateLiveDataProvider implements pd.c_2<MutableLiveData<FormEvent.ShowIgnoreUpdateEvent>> {
    /**
     * Returns a writable MutableLiveData; any holder can set values that its observers receive.
     */
    public static MutableLiveData<FormEvent.ShowIgnoreUpdateEvent> provide(AddOnInstallModule instance) {
        MutableLiveData<FormEvent.ShowIgnoreUpdateEvent> mutableLiveData = pd.e_2.d(instance.provideInstallStateLiveData());
        return mutableLiveData;
    }
}
