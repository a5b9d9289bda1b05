/*
 * Immutable snapshot of an optional birthday and a clear-it flag.
 */
package app.notifsettings

internal data class EditBirthdayState(val birthday: Long? = null, val clearBirthday: Boolean = false){
}
