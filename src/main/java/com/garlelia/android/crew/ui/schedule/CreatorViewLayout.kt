/*
 * A frame layout that inflates a row with an avatar, a title, a subtitle and action text, with the
 * title fixed to the time-off text. loadCreator subscribes to a user from the injected
 * UserRepository and fills the avatar and job subtitle each time the user emits; detaching from
 * the window clears that subscription and stops the repository listening. showAction and
 * setActionButtonColored set the action text and its click callback, and decide whether the whole
 * cell forwards clicks to that same callback.
 */
package com.garlelia.android.crew.ui.schedule

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.common.ActionClickCallback
import com.garlelia.android.crew.ui.common.ActionableView.Clickability
import com.garlelia.android.crew.ui.common.AvatarClickCallback
import app.model.User
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import org.slf4j.LoggerFactory
import app.data.UserRepository
import app.rx3.RxUtils
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toFlowable

/**
 * Shows a creator's avatar and job, with an optional action.
 */
class CreatorViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @Inject lateinit var mUserRepository: UserRepository

    private val disposables = CompositeDisposable()
    private val avatarView: AvatarWithShiftAvailability
    private val titleView: TextView
    private val subtitleView: TextView
    private val actionTextView: TextView

    init {
        val appComponent = Application.getInstance().component
        appComponent.inject(this)

        val rootView = LayoutInflater.from(context).inflate(
            R.layout.assign_shift_layout, this, false
        )
        addView(rootView)

        avatarView = rootView.findViewById<View>(R.id.assign_shift_item_avatar) as AvatarWithShiftAvailability
        titleView = rootView.findViewById<View>(R.id.assign_shift_item_title) as TextView
        subtitleView = rootView.findViewById<View>(R.id.assign_shift_item_subtitle) as TextView
        // Looked up on the layout itself rather than on rootView; it is found because rootView was
        // added just above.
        actionTextView = findViewById<View>(R.id.action_text_view) as TextView

        // The title is always the time-off text; only the avatar and subtitle depend on the user,
        // which shows as unassigned until it loads.
        titleView.setText(R.string.time_off)
        avatarView.showUnassigned()
    }

    /**
     * Requires the user to have a job, since the !! throws otherwise; the avatar switches from the
     * unassigned state to this user.
     */
    private fun bindUser(user: User) {
        avatarView.showAssignee(user)
        subtitleView.text = user.job!!.title
    }

    /**
     * Clearing drops the loadCreator subscription, so no user is bound after the view detaches.
     */
    private fun releaseUser() {
        disposables.clear()
        mUserRepository.stopListening()
    }

    fun setActionButtonColored(
        @StringRes actionTextId: Int,
        @ColorRes actionTextColorId: Int,
        actionCallback: ActionClickCallback,
        clickability: Clickability
    ) {
        // Resolves the color resource against this view's context, then delegates so the text,
        // listener and cell click are set exactly as in showAction.
        val actionTextColor = ContextCompat.getColor(context, actionTextColorId)

        actionTextView.setTextColor(actionTextColor)
        showAction(actionTextId, actionCallback, clickability)
    }

    fun showAction(
        @StringRes actionTextId: Int,
        actionCallback: ActionClickCallback,
        clickability: Clickability
    ) {
        actionTextView.visibility = View.VISIBLE
        actionTextView.setText(actionTextId)

        // The action text always calls the callback; with WHOLE_CELL a tap anywhere on the cell
        // calls the same callback too.
        actionTextView.setOnClickListener(ActionClickListener(actionCallback))
        // The cell click listener is set here, and removed when a later call asks for another
        // clickability.
        val isWholeCellClickable = clickability === Clickability.WHOLE_CELL
        if (isWholeCellClickable) {
            this.setOnClickListener(WholeCellClickListener(actionCallback))
        } else {
            this.setOnClickListener(null)
        }
    }

    fun loadCreator(creatorId: String) {
        // Every call replaces the previous subscription; it is cleared on detach.
        disposables.clear()
        // filterNonNull drops null emissions, so bindUser only sees loaded users and the avatar
        // stays unassigned until then; each later emission binds the user again.
        disposables.add(RxUtils.subscribeFlowable(mUserRepository.getUserLive(creatorId).filterNonNull().toFlowable()) { user ->
            bindUser(user)
        })
    }

    override fun onDetachedFromWindow() {
        releaseUser()
        super.onDetachedFromWindow()
    }

    fun setAvatarClickListener(listener: AvatarClickCallback) {
        // Only the avatar gets this listener, separate from the action and whole-cell callbacks.
        avatarView.setOnClickListener(AvatarClickListener(listener))
    }

    companion object {
        private val logger = LoggerFactory.getLogger("SingleAssgnVwLayout")
    }
}
