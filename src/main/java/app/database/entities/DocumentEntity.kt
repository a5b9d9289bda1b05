/*
 * Room row storing a FileRecord with nullable status and document_id columns.
 */
package app.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import app.files.FileRecord

/**
 * The index is ordered status, then document_id. It serves status filters with or without
 * document_id.
 */
@Entity(tableName = "documents", indices = [Index("status", "document_id")])
class DocumentEntity(
    id: String,
    data: FileRecord,

    @ColumnInfo(name = "status")
    val status: String?,

    @ColumnInfo(name = "document_id")
    val documentId: String?

) : EntityBase<FileRecord>(id, data)
