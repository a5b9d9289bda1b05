/*
 * Display row pairing a user with text and an optional avatar.
 */
package com.garlelia.android.crew.ui.availability

import app.model.Avatar
import app.model.User

data class RequestedAvailabilityViewItem(
    val avatar: Avatar?,
    val text: String,
    val user: User
)
