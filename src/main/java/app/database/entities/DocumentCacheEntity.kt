/*
 * Room row caching a FileInfo by id. Unlike the other entities, it does not extend EntityBase.
 */
package app.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import app.files.FileInfo

/**
 * Equality is default object identity, because EntityBase's id-based equals is not inherited.
 */
@Entity(tableName = "document_cache", indices = [Index("id")])
class DocumentCacheEntity(
    @ColumnInfo(name = "id") @PrimaryKey val id: String,
    @ColumnInfo(name = "data") val data: FileInfo
)
