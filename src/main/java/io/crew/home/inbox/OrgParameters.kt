package io.crew.home.inbox

/**
 * Various org flags.
 */
data class OrgParameters(
    val hasZaldaNix: Boolean,
    val onlyAdminsCanInvite: Boolean,
    val hasJoinLink: Boolean,
    val joinLink: String?,
    val hasLeaderBoard: Boolean,
    private val hasProEntitlements: Boolean,
    val userExceptionsCount: Int
)
