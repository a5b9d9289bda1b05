package app.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import com.garlelia.android.crew.Application;

/**
 * Wipes the stored data of both SQLite databases by dropping and recreating their tables. The
 * verifier calls it when a live schema does not match the expected one.
 */
class DataResetter {
    @NonNull
    private final Context context;

    DataResetter() {
        this(Application.getInstance());
    }

    DataResetter(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The cache database goes first: its reset also clears the REST client's cached responses and
     * the last sync time, so the next sync fetches everything again.
     */
    void reset() {
        CrewCacheHelper.getInstance(context).reset();
        CrewClientEventsHelper.getInstance(context).reset();
    }
}
