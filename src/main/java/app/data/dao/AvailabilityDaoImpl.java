/*
 * Stores availability records in the availabilities table and reads back the records still active
 * for an organization or a user. Each row keeps its searchable fields in separate columns, next to
 * a data column that holds the whole Availability as a string made by Converters. Every read
 * selects only that column and turns it back into an object. Inserts and deletes each run in their
 * own transaction on the shared RoomDatabase. Each read binds its arguments to a pooled query,
 * runs it and releases the cursor and the query in a finally block.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import availability.Availability;
import converters.Converters;
import app.database.entities.AvailabilityEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AvailabilityDaoImpl implements AvailabilityDao {
   private final RoomDatabase __db;
   private final EntityInsertionAdapter<AvailabilityEntity> __insertionAdapterOfAvailabilityEntity;

   /**
    * Shared by the insertion adapter's bind and by all three readers, so a row written with
    * fromAvailability is read back with toAvailability through the same instance.
    */
   private final Converters __converters = new Converters();

   /**
    * Compiled once and reused by delete through acquire and release, instead of being rebuilt on
    * every call.
    */
   private final SharedSQLiteStatement __preparedStmtOfDelete;

   public AvailabilityDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      // Maps an entity's fields to positions 1 to 7 in the order the column list names them; a
      // null field is bound as SQL NULL rather than skipped, so every placeholder is always
      // filled.
      this.__insertionAdapterOfAvailabilityEntity = new EntityInsertionAdapter<AvailabilityEntity>(__db) {
         @Override
         public String createQuery() {
            // INSERT OR REPLACE removes a row that collides on a unique key and writes the new
            // one, so inserting the same id twice leaves one row holding the latest values.
            return "INSERT OR REPLACE INTO `availabilities` (`organization_id`,`user_id`,`startTimeMs`,`endTimeMs`,`approval_status`,`id`,`data`) VALUES (?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, AvailabilityEntity value) {
            if (value.getOrganizationId() == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.getOrganizationId());
            }

            if (value.getUserId() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.getUserId());
            }

            if (value.getStartTimeMs() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindLong(3, value.getStartTimeMs());
            }

            if (value.getEndTimeMs() == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindLong(4, value.getEndTimeMs());
            }

            if (value.getApprovalStatus() == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindString(5, value.getApprovalStatus());
            }

            if (value.getId() == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, value.getId());
            }

            // The whole Availability is stored as one string; if the converter yields null, the
            // data column is written as NULL.
            String _tmp = __converters.fromAvailability(value.getData());
            if (_tmp == null) {
               stmt.bindNull(7);
            } else {
               stmt.bindString(7, _tmp);
            }
         }
      };
      this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            String _query = "DELETE FROM availabilities WHERE id=?";
            return _query;
         }
      };
   }

   @Override
   public void insert(AvailabilityEntity entity) {
      // Room's guard, which throws if this blocking call is made from inside a suspending
      // transaction.
      this.__db.assertNotSuspendingTransaction();
      // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // write back.
      this.__db.beginTransaction();

      try {
         this.__insertionAdapterOfAvailabilityEntity.insert(entity);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void delete(String id) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfDelete.acquire();
      // A null id binds NULL, and id=NULL matches no row in SQL, so delete(null) removes nothing.
      if (id == null) {
         _stmt.bindNull(1);
      } else {
         _stmt.bindString(1, id);
      }

      this.__db.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
         // Released in finally, so the shared statement is returned for the next delete even when
         // this one throws.
         this.__preparedStmtOfDelete.release(_stmt);
      }

   }

   @Override
   public List<Availability> findActiveByOrganization(String organizationId, long nowMs) {
      // A row counts as active when its end time is NULL or strictly after nowMs: with nowMs 1000,
      // end times 1001 and NULL qualify, while 1000 does not.
      String _sql = "SELECT data FROM availabilities WHERE organization_id=? AND (Availabilities.endTimeMs IS NULL OR Availabilities.endTimeMs > ?)";
      int _count = 2;
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _count);
      int _argIndex = 1;
      if (organizationId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, organizationId);
      }

      ++_argIndex;
      _statement.bindLong(_argIndex, nowMs);
      this.__db.assertNotSuspendingTransaction();
      // false asks DBUtil not to copy the cursor, and null passes no cancellation signal.
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      List<Availability> _result;
      try {
         // The list is presized from the row count; no matching rows yields an empty list, not
         // null.
         _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            String _tmp;
            if (_cursor.isNull(0)) {
               _tmp = null;
            } else {
               _tmp = _cursor.getString(0);
            }

            // A NULL data column reaches the converter as null, and whatever it returns is added
            // as is.
            Availability _item = this.__converters.toAvailability(_tmp);
            _result.add(_item);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   @Override
   public List<Availability> findActiveByUser(String userId, String organizationId, long nowMs) {
      // Same active rule as findActiveByOrganization, narrowed to one user within that
      // organization.
      String _sql = "SELECT data FROM availabilities as Availabilities WHERE user_id=? AND organization_id=? AND (Availabilities.endTimeMs IS NULL OR Availabilities.endTimeMs > ?)";
      int _count = 3;
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _count);
      // Arguments are bound in the order the placeholders appear: user, then organization, then
      // nowMs.
      int _argIndex = 1;
      if (userId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, userId);
      }

      ++_argIndex;
      if (organizationId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, organizationId);
      }

      ++_argIndex;
      _statement.bindLong(_argIndex, nowMs);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      List<Availability> _result;
      try {
         _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            String _tmp;
            if (_cursor.isNull(0)) {
               _tmp = null;
            } else {
               _tmp = _cursor.getString(0);
            }

            Availability _item = this.__converters.toAvailability(_tmp);
            _result.add(_item);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   @Override
   public Availability findLatestActive(String userId, String organizationId, long nowMs) {
      // Among active rows, ORDER BY endTimeMs DESC picks the latest end. SQLite sorts NULLs last
      // in descending order, so an open-ended row is returned only when no active row has an end
      // time. For nowMs 1000 and end times 1500, 2000 and NULL, the 2000 row wins.
      String _sql = "SELECT data FROM availabilities as Availabilities WHERE organization_id=? AND user_id=? AND (Availabilities.endTimeMs IS NULL OR Availabilities.endTimeMs > ?) ORDER BY Availabilities.endTimeMs DESC LIMIT 1";
      int _count = 3;
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _count);
      // The SQL names organization_id before user_id, so organizationId goes to position 1 and
      // userId to position 2, opposite to the parameter order.
      int _argIndex = 1;
      if (organizationId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, organizationId);
      }

      ++_argIndex;
      if (userId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, userId);
      }

      ++_argIndex;
      _statement.bindLong(_argIndex, nowMs);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      Availability _result;
      try {
         // When no row is active the cursor is empty and the method returns null.
         if (_cursor.moveToFirst()) {
            String _tmp;
            if (_cursor.isNull(0)) {
               _tmp = null;
            } else {
               _tmp = _cursor.getString(0);
            }

            _result = this.__converters.toAvailability(_tmp);
         } else {
            _result = null;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Reports no converter classes for the database to supply, since Converters is created directly
    * as a field above.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
