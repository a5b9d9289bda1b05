/*
 * Stores users in the users table as an id column plus a data column holding the whole User as a
 * string from Converters. It reads them back by id, by a collection of ids or all together.
 * Inserts and deletes each run in their own transaction on the shared RoomDatabase. Reads bind
 * arguments to a pooled query, convert each data value through the one Converters instance and
 * release the cursor and query in a finally block.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import converters.Converters;
import app.database.entities.UserEntity;
import app.model.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class UserDaoImpl implements UserDao {
   private final RoomDatabase __db;
   private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

   private final SharedSQLiteStatement __preparedStmtOfDelete;

   public UserDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      // Fills position 1 with the id and position 2 with the converted User, binding NULL for
      // either when it is missing.
      this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
         @Override
         public String createQuery() {
            // INSERT OR REPLACE removes a row whose key collides and writes the new one, so saving
            // a user again leaves one row with the new data.
            return "INSERT OR REPLACE INTO `users` (`id`,`data`) VALUES (?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, UserEntity value) {
            if (value.getId() == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.getId());
            }

            // __converter is declared further down, but Java runs field initializers before the
            // constructor body, and bind runs only during an insert, so the field is already set.
            String _tmp = __converter.fromUser(value.getData());
            if (_tmp == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, _tmp);
            }
         }
      };
      this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            String _query = "DELETE FROM users WHERE id=?";
            return _query;
         }
      };
   }

   private final Converters __converter = new Converters();

   @Override
   public void insert(UserEntity entity) {
      this.__db.assertNotSuspendingTransaction();
      // A failure inside the adapter skips setTransactionSuccessful, and endTransaction then rolls
      // back.
      this.__db.beginTransaction();

      try {
         this.__insertionAdapterOfUserEntity.insert(entity);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public User findById(String id) {
      String _sql = "SELECT data FROM users WHERE id=?";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      // A null id binds NULL; id=NULL never matches, so the result is null.
      if (id == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, id);
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      User _result;
      try {
         if (_cursor.moveToFirst()) {
            String _tmp;
            if (_cursor.isNull(0)) {
               _tmp = null;
            } else {
               _tmp = _cursor.getString(0);
            }

            _result = this.__converter.toUser(_tmp);
         } else {
            _result = null;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   @Override
   public List<User> findAllByIds(Collection<String> ids) {
      // Builds "IN (?,?,?)" with one placeholder per id, so three ids are bound at positions 1 to
      // 3 in iteration order; a null collection fails at size().
      StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("SELECT data FROM users WHERE id IN (");
      int _inputSize = ids.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      String _sql = _stringBuilder.toString();
      int _argCount = 0 + _inputSize;
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;

      // A null element binds NULL and matches no row; a repeated id still yields each matching
      // user once, because IN only tests membership.
      for(String _item : ids) {
         if (_item == null) {
            _statement.bindNull(_argIndex);
         } else {
            _statement.bindString(_argIndex, _item);
         }

         ++_argIndex;
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      List<User> _result;
      try {
         // Rows come back in the order SQLite returns them, not in the order of ids; an empty
         // result is an empty list.
         _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            String _tmp;
            if (_cursor.isNull(0)) {
               _tmp = null;
            } else {
               _tmp = _cursor.getString(0);
            }

            User _item_1 = this.__converter.toUser(_tmp);
            _result.add(_item_1);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   @Override
   public void delete(String id) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfDelete.acquire();
      // delete(null) binds NULL and removes nothing.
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
         // Released in finally, so the shared statement is free for the next delete.
         this.__preparedStmtOfDelete.release(_stmt);
      }

   }

   @Override
   public List<User> getAll() {
      String _sql = "SELECT data FROM users";
      // The query takes no arguments, so the pooled query is acquired with zero bind slots.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      List<User> _result;
      try {
         _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            String _tmp;
            if (_cursor.isNull(0)) {
               _tmp = null;
            } else {
               _tmp = _cursor.getString(0);
            }

            User _item = this.__converter.toUser(_tmp);
            _result.add(_item);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * No converter classes are required from the database, since Converters is created in this
    * class.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
