/*
 * Pairs a downloaded local file with its document record for sharing.
 */
package io.crew.files.preview

import app.files.FileRecord
import java.io.File

class PreviewSelection(
  val file: File,
  val document: FileRecord,
)
