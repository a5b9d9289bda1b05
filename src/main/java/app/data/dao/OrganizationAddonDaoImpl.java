/*
 * Stores organization add-on records in the organization_addons table and reads them back by
 * organization, optionally narrowed to one add-on. Each row carries organization_id, add_on_id and
 * id columns for lookups, beside a data column holding the whole OrganizationAddOn as a string
 * from Converters. Inserts and deletes each run in their own transaction. Reads bind a pooled
 * query, turn every data value back through the same Converters instance and release the cursor
 * and query in finally.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import addon.OrganizationAddOn;
import converters.Converters;
import app.database.entities.OrganizationAddonEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class OrganizationAddonDaoImpl implements OrganizationAddonDao {
   private final RoomDatabase __db;
   private final EntityInsertionAdapter<OrganizationAddonEntity> __insertionAdapterOfOrganizationAddonEntity;

   private final Converters __converters = new Converters();

   private final SharedSQLiteStatement __preparedStmtOfDelete;

   public OrganizationAddonDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      // Binds positions 1 to 4 in column-list order, writing NULL for a missing field so that
      // every placeholder is filled.
      this.__insertionAdapterOfOrganizationAddonEntity = new EntityInsertionAdapter<OrganizationAddonEntity>(__db) {
         @Override
         public String createQuery() {
            // A row that collides on a unique key is replaced, so re-inserting an id keeps one row
            // with the newest values.
            return "INSERT OR REPLACE INTO `organization_addons` (`organization_id`,`add_on_id`,`id`,`data`) VALUES (?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, OrganizationAddonEntity value) {
            if (value.getOrganizationId() == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, value.getOrganizationId());
            }

            if (value.getAddOnId() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.getAddOnId());
            }

            if (value.getId() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.getId());
            }

            String _tmp = __converters.fromOrganizationAddOn(value.getData());
            if (_tmp == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, _tmp);
            }
         }
      };
      this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            String _query = "DELETE FROM organization_addons WHERE id=?";
            return _query;
         }
      };
   }

   @Override
   public void insert(OrganizationAddonEntity entity) {
      this.__db.assertNotSuspendingTransaction();
      // An exception from the adapter skips setTransactionSuccessful, so endTransaction rolls the
      // insert back.
      this.__db.beginTransaction();

      try {
         this.__insertionAdapterOfOrganizationAddonEntity.insert(entity);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public void delete(String id) {
      this.__db.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.__preparedStmtOfDelete.acquire();
      // Binding NULL makes id=? match no row, so delete(null) removes nothing.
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
         // Released in finally, so the shared compiled statement can be reused even after a failed
         // delete.
         this.__preparedStmtOfDelete.release(_stmt);
      }

   }

   @Override
   public OrganizationAddOn findByOrganizationAndAddOn(String organizationId, String addOnId) {
      // Only the first matching row is read; if several rows share this organization and add-on,
      // the query does not fix which one comes first.
      String _sql = "SELECT data FROM organization_addons WHERE organization_id=? AND add_on_id=?";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
      if (organizationId == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, organizationId);
      }

      if (addOnId == null) {
         _statement.bindNull(2);
      } else {
         _statement.bindString(2, addOnId);
      }

      this.__db.assertNotSuspendingTransaction();
      // false skips copying the cursor, and null passes no cancellation signal.
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      OrganizationAddOn _result;
      try {
         if (_cursor.moveToFirst()) {
            String _tmp;
            if (_cursor.isNull(0)) {
               _tmp = null;
            } else {
               _tmp = _cursor.getString(0);
            }

            _result = this.__converters.toOrganizationAddOn(_tmp);
         } else {
            // No match returns null rather than throwing.
            _result = null;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   @Override
   public List<OrganizationAddOn> findByOrganization(String organizationId) {
      String _sql = "SELECT data FROM organization_addons WHERE organization_id=?";
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      if (organizationId == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, organizationId);
      }

      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      List<OrganizationAddOn> _result;
      try {
         // Presized from the row count; no rows yields an empty list.
         _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            String _tmp;
            if (_cursor.isNull(0)) {
               _tmp = null;
            } else {
               _tmp = _cursor.getString(0);
            }

            OrganizationAddOn _item = this.__converters.toOrganizationAddOn(_tmp);
            _result.add(_item);
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result;
   }

   /**
    * Lists no converter classes for the database to provide, since Converters is built as a field
    * here.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
