/*
 * Lets callers read calendar items by id or narrow an organization's items by type or by a time
 * window, with writes going through the shared replace-on-conflict insert.
 */
package app.data.dao;

import androidx.room.Dao;
import androidx.room.Query;
import app.calendar.CalendarItem;
import app.database.entities.CalendarItemEntity;
import io.crew.android.models.calendaritems.CalendarItemType;

import java.util.List;

/**
 * Reads the calendar_items table. Each value is read back from the serialized data column.
 */
@Dao
public interface CalendarItemDao extends BaseDao<CalendarItem, CalendarItemEntity> {

   @Query("SELECT data FROM calendar_items WHERE id=:id")
   CalendarItem findById(String id);

   @Query("SELECT data FROM calendar_items WHERE organization_id=:organizationId")
   List<CalendarItem> findByOrganization(String organizationId);

   @Query("SELECT data FROM calendar_items WHERE organization_id=:organizationId AND type=:type")
   List<CalendarItem> findByOrganizationAndType(String organizationId, CalendarItemType type);

   /**
    * A row matches when its span overlaps start to end with both ends inclusive: an item from 100
    * to 200 is returned for start 200 and end 300, but an item ending at 150 is not.
    */
   @Query("SELECT data FROM calendar_items WHERE organization_id=:organizationId AND endTimeMs>=:start AND startTimeMs<=:end")
   List<CalendarItem> findByOrganizationAndTimeRange(String organizationId, long start, long end);

   @Query("DELETE FROM calendar_items WHERE id=:id")
   @Override
   void delete(String id);
}
