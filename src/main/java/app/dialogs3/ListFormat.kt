/*
 * Joins a list of strings into one phrase, using the conjunction from resources before the last
 * item.
 */
package app.dialogs3

import android.content.res.Resources
import app.resources2.StringResourceIds
import com.google.common.base.Joiner

fun List<String>.joinWithAnd(resources: Resources): String {
  val and = resources.getString(StringResourceIds.and)
  val joinAndForTwo = Joiner.on(" $and ")
  val joinLeadingAndLast = Joiner.on(", $and ")
  val joinLeading = Joiner.on(", ")
  // With the conjunction "and", [a, b] gives "a and b" and [a, b, c] gives "a, b, and c".
  return if (isEmpty()) ""
  else if (size == 1) first()
  else if (size == 2) joinAndForTwo.join(this)
  else joinLeadingAndLast.join(
    joinLeading.join(subList(0, size - 1)),
    this[size - 1]
  )
}
