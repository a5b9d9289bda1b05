/*
 * Sealed, so every subclass, such as BirthdayUpdatedEvent, must be declared in this same package
 * and module.
 */
package app.notifsettings

sealed class ProfileEvent
