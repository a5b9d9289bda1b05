package com.garlelia.android.crew.ui.messagedetails

import app.model.User
import app.model.fullNameOrEmpty
import content.theme.ContentTheme
import io.crew.android.models.compat.GoldStarType

/**
 * State of the gold star composer's reason step, as GoldStarReasonViewModel emits it. hasError is
 * the one-shot "request finished, clear the form" flag: the view model stores every state with it
 * cleared, so it reaches observers once.
 */
data class GoldStarReasonState(
    val user: User? = null,
    val reason: String? = null,
    val hasError: Boolean = false,
    val goldStarType: GoldStarType? = null,
    val goldStarContentTheme: ContentTheme? = null,
    val errorMessage: String? = null
) {
    /** The recipient's full name, empty until the recipient is loaded. */
    fun recipientName(): String = user?.fullNameOrEmpty.orEmpty()

    fun clearForm(): Boolean = hasError

    fun theme(): ContentTheme? = goldStarContentTheme

    fun errorMessage(): String? = errorMessage
}
