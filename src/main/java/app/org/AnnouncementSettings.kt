package app.org

import u9.c_2

/**
 * No field has a default; the checks in SettingsChecksKt read a null flag as false.
 */
data class AnnouncementSettings(
    @c_2("enabled")
    val enabled: Boolean?,
    @c_2("onlyAdminsCanPost")
    val onlyAdminsCanPost: Boolean?,
    @c_2("pinToTop")
    val pinToTop: Boolean?,
    @c_2("backgroundColor")
    val backgroundColor: String?,
    @c_2("onlyAdminsCanPostModifiable")
    val onlyAdminsCanPostModifiable: Boolean?,
    @c_2("pinToTopModifiable")
    val pinToTopModifiable: Boolean?,
    @c_2("backgroundColorModifiable")
    val backgroundColorModifiable: Boolean?
)
