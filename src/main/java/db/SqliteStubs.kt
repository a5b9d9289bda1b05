/*
 * Two database helpers with fixed results: execSql always throws UnsupportedOperationException,
 * and inTransaction always returns false, whatever the arguments.
 */
package db

import android.annotation.SuppressLint
import androidx.sqlite.db.SupportSQLiteDatabase

fun execSql(
  database: SupportSQLiteDatabase?,
  sql: String,
  @SuppressLint("ArrayReturn") bindArgs: Array<Any?>?
): Unit = throw UnsupportedOperationException()

fun inTransaction(
  database: SupportSQLiteDatabase?
): Boolean = false
