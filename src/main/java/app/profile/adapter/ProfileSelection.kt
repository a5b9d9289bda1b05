/*
 * Sealed selection type with a singleton Unset case.
 */
package app.profile.adapter

sealed class ProfileSelection {
    object Unset : ProfileSelection()
}
