/*
 * Shows a user tip as a card. Once inflated, it binds its views, gets its dependencies injected
 * from a component the context exposes, and renders the tip's image, title, body and two buttons
 * from userTip.layout. The primary button closes the card at once through onCloseFunction. The
 * secondary one first posts its action to the server and closes only on success; otherwise it
 * hands the error to the activity. The view can register itself as a lifecycle observer and clears
 * its disposables on stop.
 */
package com.garlelia.android.crew.ui.message

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import api.CrewError
import app.card.CardViewStyler
import com.garlelia.android.crew.R
import com.garlelia.android.crew.objects.UserTip
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import app.databinding.RecipientOtcBinding
import app.di2.RecipientOtcInjector
import io.crew.android.models.card.Card
import javax.inject.Inject
import logging.Logger
import chat.typing.LocalStore.RestResultCallback
import app.usertip.UserTipApi
import io.reactivex.rxjava3.disposables.CompositeDisposable

class RecipientOTCView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver {

    /**
     * bindCardContent reads this during onFinishInflate, so it must be initialized by then or the
     * access throws.
     */
    lateinit var userTip: UserTip

    val userTipApi = UserTipApi()

    private val disposables = CompositeDisposable()

    lateinit var bindings: RecipientOtcBinding

    @Inject
    lateinit var lifecycleOwner: LifecycleOwner

    @Inject
    lateinit var logger: Logger

    @Inject
    lateinit var crewActivity: BaseCrewActivity

    /**
     * Callback for when the card is closed, with a flag and the id of the action.
     */
    var onCloseFunction: ((Boolean, String) -> Unit)? = null

    /**
     * Does nothing when the action or its actionId is null. The tip id, the action id and the
     * action's context go to postAction, and the result callback decides between closing and
     * reporting the error.
     */
    private fun submitAction(action: Card.CardAction?) {
        action?.actionId?.let { actionId ->
            userTipApi.postAction(userTip.id, actionId, action.context, object : RestResultCallback {
                override fun onResult(responseBody: String?, error: CrewError?) {
                    if (error == null) {
                        crewActivity.showNotification(R.string.success, NotificationIconType.SUCCESS)
                        // The close flag is false here, the same as on the primary-button path.
                        onCloseFunction?.invoke(false, action.actionId!!)
                    } else {
                        crewActivity.onResult(error)
                    }
                }
            })
        }
    }

    private fun bindCardContent() {
        val icon = userTip.layout?.image
        // Each layout part is optional: a missing image, title or body leaves that view as
        // inflated.
        if (icon != null) {
            CardViewStyler.applyImageSize(bindings.icon, icon.targetSize)
            // An image must carry a publicId; the !! throws otherwise.
            CardViewStyler.loadImage(bindings.icon, icon.publicId!!)
        }

        val topLabel = userTip.layout?.title
        if (topLabel != null) {
            CardViewStyler.applyMaxLines(bindings.title, topLabel.numberOfLines)
            CardViewStyler.applyEllipsize(bindings.title, topLabel.overflowStrategy)
            CardViewStyler.applyStyle(bindings.title, topLabel.style, Card.CardElementTextStyle.TITLE)
            CardViewStyler.applyTextStyle(bindings.title, topLabel.position)
            CardViewStyler.applyPadding(bindings.title, topLabel.padding)
            bindings.title.text = topLabel.content
        }

        val bottomLabel = userTip.layout?.body
        if (bottomLabel != null) {
            CardViewStyler.applyMaxLines(bindings.message, bottomLabel.numberOfLines)
            CardViewStyler.applyEllipsize(bindings.message, bottomLabel.overflowStrategy)
            CardViewStyler.applyStyle(bindings.message, bottomLabel.style, Card.CardElementTextStyle.BODY)
            CardViewStyler.applyTextStyle(bindings.message, bottomLabel.position)
            CardViewStyler.applyPadding(bindings.message, bottomLabel.padding)
            bindings.message.text = bottomLabel.content
        }

        userTip.layout?.primaryButton?.let { action ->
            bindings.confirmButton.text = action.displayText
            bindings.confirmButton.setOnClickListener {
                // Closes without calling the server. The !! throws on click if the primary action
                // has no id.
                onCloseFunction?.invoke(false, action.actionId!!)
            }
        }

        userTip.layout?.secondaryButton?.let { action ->
            bindings.cancelButton.text = action.displayText
            bindings.cancelButton.setOnClickListener { submitAction(action) }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        bindings = RecipientOtcBinding.bind(this)
        // The context must answer this service name with a RecipientOtcInjector, or the cast
        // throws. Injection has to happen before observeLifecycle uses lifecycleOwner.
        val crewComponent = context.getSystemService("DAGGER_SERVICE") as RecipientOtcInjector
        crewComponent.injectRecipientOtc(this)

        bindCardContent()
    }

    fun observeLifecycle() {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onStart(lifecycleOwner: LifecycleOwner) {
    }

    override fun onStop(lifecycleOwner: LifecycleOwner) {
        // clear() disposes everything added so far but leaves the container usable if the view
        // starts again.
        disposables.clear()
    }
}
