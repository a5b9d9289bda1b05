/*
 * Profile event holding a birthday as a Long, plus a flag for clearing it.
 */
package app.notifsettings

data class BirthdayUpdatedEvent(val birthday: Long,val clearBirthday: Boolean = false) :
    ProfileEvent() {
        
}
