/*
 * Builds a red-themed confirmation dialog for awarding a gold star to a user. It inflates a custom
 * layout and fills its title and message from string resources, using the user's title and the
 * remaining star count. Only the confirm button runs the callback, which receives the dialog
 * interface; cancel just dismisses.
 */
package app.awards

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import app.model.User
import app.model.titleOrEmpty
import com.garlelia.android.crew.R

class AwardGoldStarDialogs {

    companion object {
        fun createAwardDialog(activity: Activity, user: User, remainingGoldStars: Long, onPositiveAction: (DialogInterface) -> Unit): Dialog {
            // Inflated with a null parent and not attached, so setView later hosts it inside the
            // alert.
            val root = LayoutInflater.from(activity).inflate(R.layout.award_gold_star_alert, null, false)
            val firstName = user.titleOrEmpty
            // Both strings take the same name; the message also formats in the remaining count,
            // for example 3.
            val (title, message) = activity.resources.run {
                Pair(
                    getString(R.string.award_gold_star_to_user, firstName),
                    getString(R.string.award_gold_star_to_recognize, firstName, remainingGoldStars)
                )
            }

            root.findViewById<TextView>(R.id.title).text = title
            root.findViewById<TextView>(R.id.message).text = message

            // The wrapper applies RedDialogTheme to this dialog alone, leaving the activity's
            // theme untouched.
            return AlertDialog.Builder(ContextThemeWrapper(activity, R.style.RedDialogTheme))
                .setView(root)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.goldstar_confirm) { dialogInterface, _ ->
                    onPositiveAction(dialogInterface)
                }
                .create()
        }
    }


}
