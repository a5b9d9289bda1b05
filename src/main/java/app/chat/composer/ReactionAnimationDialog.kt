/*
 * Plays a brief reaction effect in its own dialog. It shows the tapped icon and, once laid out,
 * moves it toward a point above centre while fading it out. At the same time it fades and raises
 * the plusOne view, then closes itself after 500 ms.
 */
package app.chat.composer

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialog
import com.garlelia.android.crew.R

class ReactionAnimationDialog(context: Context, iconResId: Int) : AppCompatDialog(context, R.style.ReactionAnimationDialog) {
    private val container: View
    private val reactionIcon: ImageView
    private val plusOne: View

    init {
        setContentView(R.layout.reaction_animation_dialog)
        this.container = findViewById<View>(com.cloudinary.android.R.id.container)!!
        this.reactionIcon = findViewById<ImageView>(R.id.reaction_icon)!!
        reactionIcon.setImageResource(iconResId)
        this.plusOne = findViewById<View>(R.id.plus_one)!!

        // View sizes are zero until layout, so the animation waits for the first global layout.
        // The listener removes itself so the animation runs only once.
        container.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                container.viewTreeObserver.removeOnGlobalLayoutListener(this)
                runAnimation()
            }
        })
    }

    private fun runAnimation() {
        // The target is centred horizontally and one icon height above vertical centre. A 1000x800
        // container with a 100x100 icon gives x = 450, y = 400 - 50 - 100 = 250.
        val x = (container.width - reactionIcon.width) / 2
        val y = (container.height - reactionIcon.height) / 2 - reactionIcon.height
        reactionIcon.animate()
                .x(x.toFloat())
                .y(y.toFloat())
                .alpha(0f)
                .setDuration(500)
                .start()

        plusOne.animate().alpha(0f)
                .y(-20f)
                .setDuration(500)
                .start()

        // Dismissal is timed to the 500 ms duration of both animations.
        container.postDelayed({
            dismiss()
        }, 500)
    }
}
