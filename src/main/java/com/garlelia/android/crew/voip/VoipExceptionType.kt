package com.garlelia.android.crew.voip

/**
 * Why a voice call could not be made; each kind has its own notice on the call screen.
 */
enum class VoipExceptionType {
    /** Any failure without a more specific kind. */
    GENERIC,

    /** The contact has no device that can take voice calls. */
    INCAPABLE_CONTACT,

    /** This device is not registered for voice calls. */
    INCAPABLE_CURRENT,

    /** The organization has no call minutes left. */
    INSUFFICIENT_BALANCE
}
