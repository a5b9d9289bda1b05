/*
 * Reads screen arguments from a SavedStateHandle by fixed keys. The required ids (userId,
 * organizationId) throw IllegalArgumentException when absent, the optional name stays nullable,
 * and the flags and the end date fall back to false or 0.
 */
package app.di2

import androidx.lifecycle.SavedStateHandle

class SavedStateArgsModule {

    /**
     * The throw happens while the dependent object is being built, so a screen opened without a
     * user id fails at injection time.
     */
    fun provideUserId(savedStateHandle: SavedStateHandle): String {
        return savedStateHandle.get<String>("userId")
            ?: throw IllegalArgumentException("No USER_ID specified")
    }

    fun provideAvailabilityUserName(savedStateHandle: SavedStateHandle): String? {
        return savedStateHandle.get<String>("availabilityUserName")
    }

    /**
     * A missing end date yields 0, so callers cannot tell an unset date from a stored zero.
     */
    fun provideCurrentAvailabilityEndDate(savedStateHandle: SavedStateHandle): Long {
        return savedStateHandle.get<Long>("currentAvailabilityEndDate")
            ?: 0
    }

    fun provideIsAvailabilityForAdmin(savedStateHandle: SavedStateHandle): Boolean {
        return savedStateHandle.get<Boolean>("isAvailabilityForAdmin")
            ?: false
    }

    fun provideIsFutureAvailability(savedStateHandle: SavedStateHandle): Boolean {
        return savedStateHandle.get<Boolean>("isFutureAvailability")
            ?: false
    }

    fun provideOrganizationId(savedStateHandle: SavedStateHandle): String {
        return savedStateHandle.get<String>("organizationId")
            ?: throw IllegalArgumentException("No ORGANIZATION_ID specified")
    }

    fun provideShowApproved(savedStateHandle: SavedStateHandle): Boolean {
        return savedStateHandle.get<Boolean>("showApproved")
            ?: false
    }
}
