/*
 * Opens a map view for a free-text address by encoding it into a geo query URI.
 */
package app.dialogs3

import android.content.Context
import android.content.Intent
import android.net.Uri

fun Context.openMap(address: String) {
  val uri: Uri = Uri.parse("geo:0,0?q=${Uri.encode(address)}")
  val mapIntent = Intent(Intent.ACTION_VIEW, uri)
  startActivity(mapIntent)
}
