/*
 * Two data binding attributes that show a user's avatar in an AvatarImageView. They differ only in
 * the text size dimensions they pass, and a null user passes a null summary.
 */
package app.coworkers

import androidx.databinding.BindingAdapter
import app.model.User
import app.model.toSummary
import com.garlelia.android.crew.R
import io.crew.extendedui.avatar.AvatarImageView

@BindingAdapter("largeAvatar")
fun bindLargeAvatar(view: AvatarImageView, user: User?) {
    view.setProfile(
        user?.toSummary(),
        R.dimen.jumbo_avatar_text_size,
        R.dimen.jumbo_avatar_text_size
    )
}

@BindingAdapter("regularAvatar")
fun bindRegularAvatar(view: AvatarImageView, user: User?) {
    view.setProfile(
        user?.toSummary(),
        R.dimen.large_avatar_text_size,
        R.dimen.large_avatar_text_size
    )
}
