/*
 * Wraps one app-private SharedPreferences file, named by the SimpleStorageSource value, in typed
 * put, get, remove and clear calls. Each write opens its own editor and commits with apply, so the
 * change shows in memory at once and reaches disk later.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.garlelia.android.crew.persistence.SimpleStorageSource;

public class SharedPrefsStore {
    @NonNull
    private final SharedPreferences prefs;

    public SharedPrefsStore(@NonNull Context context, @NonNull SimpleStorageSource source) {
        this.prefs = context.getSharedPreferences(source.getValue(), Context.MODE_PRIVATE);
    }

    public void putInt(@NonNull String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void putString(@NonNull String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // Per SharedPreferences, a null value removes the key instead of storing null.
        editor.apply();
    }

    public void putBoolean(@NonNull String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void remove(@NonNull String key) {
        prefs.edit().remove(key).apply();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }

    public boolean getBoolean(@NonNull String key) {
        // An absent key reads as false, so it can't be told apart from a stored false; getInt
        // likewise returns 0 for a missing key.
        return prefs.getBoolean(key, false);
    }

    public int getInt(@NonNull String key) {
        return prefs.getInt(key, 0);
    }

    public String getString(@NonNull String key, @NonNull String defValue) {
        return prefs.getString(key, defValue);
    }
}
