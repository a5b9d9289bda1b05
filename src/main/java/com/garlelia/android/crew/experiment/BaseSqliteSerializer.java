/*
 * Contract for turning a value of type T into ContentValues for SQLite storage.
 */
package com.garlelia.android.crew.experiment;

import android.content.ContentValues;

public interface BaseSqliteSerializer<T> {

    ContentValues toContentValues(T t);

}
