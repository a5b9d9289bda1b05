package app.data.dao;

import androidx.room.Dao;
import androidx.room.Query;
import app.database.entities.CardEntity;
import io.crew.android.models.card.Card;

import java.util.Collection;
import java.util.List;

/**
 * Reads the cards table. Each value is read back from the serialized data column.
 */
@Dao
public interface CardDao extends BaseDao<Card, CardEntity> {

   @Query("SELECT data FROM cards WHERE id=:id")
   Card findById(String id);

   @Query("SELECT data FROM cards WHERE id IN (:ids)")
   List<Card> findByIds(Collection<String> ids);

   @Query("DELETE FROM cards WHERE id=:id")
   @Override
   void delete(String id);
}
