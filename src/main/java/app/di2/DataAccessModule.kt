/*
 * Binds data-access types: the content resolver is read from the Application singleton, and the
 * two entity-operation interfaces are met by passing the concrete mapper and handler through
 * unchanged.
 */
package app.di2

import android.content.ContentResolver
import app.entityoperation.EntityOperationFactory
import app.entityoperation.EntityOperationProcessor
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.ContentEntityOperationHandler
import com.garlelia.android.crew.EntityOperationMapper

class DataAccessModule {

    fun provideContentResolver(): ContentResolver {
        return Application.getInstance().contentResolver
    }

    /**
     * The same object comes back out; no copy or wrapper is made.
     */
    fun provideEntityOperations(legacyEntityOperationFactory: EntityOperationMapper): EntityOperationFactory {
        return legacyEntityOperationFactory
    }

    fun provideLegacyEntityOperations(legacyEntityOperationFactory: ContentEntityOperationHandler): EntityOperationProcessor {
        return legacyEntityOperationFactory
    }
}
