/*
 * Lets the verifier run raw SQL against either database helper through one query method.
 */
package app.cache;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableList;

import java.util.List;

interface QueryableDatabase {
    /** SQLite system tables that are never dropped. */
    @NonNull
    List<String> IGNORED_TABLES = ImmutableList.of("android_metadata", "sqlite_sequence");

    /**
     * May return null; the verifier treats null as zero tables or as a failed check.
     */
    @Nullable
    Cursor query(@NonNull String sql, @Nullable String[] selectionArgs);
}
