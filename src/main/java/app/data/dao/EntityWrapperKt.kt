/*
 * Wraps a FileInfo in a DocumentCacheEntity keyed by the file's own id.
 */
package app.data.dao

import app.database.entities.DocumentCacheEntity
import app.files.FileInfo

fun FileInfo.toEntityWrapper(): DocumentCacheEntity {
  return DocumentCacheEntity(id = id, data = this)
}
