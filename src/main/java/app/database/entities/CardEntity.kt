/*
 * Room row holding a Card under its id, with a required organization_id column.
 */
package app.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import io.crew.android.models.card.Card

/**
 * organizationId is non-null, so every card row must carry an organization.
 */
@Entity(tableName = "cards", indices = [Index("organization_id")])
class CardEntity(
    id: String,
    data: Card,

    @ColumnInfo(name = "organization_id")
    val organizationId: String
) : EntityBase<Card>(id, data)
