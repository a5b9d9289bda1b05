/*
 * Works out the screen's parent entity from the launching intent during onCreate and exposes it,
 * or its id, to subclasses, which may also replace it.
 */
package app.base

import android.os.Build
import android.os.Bundle
import app.crew.model.EntityReference
import io.crew.android.models.entity.EntityType

abstract class ParentEntityActivity : UserActivity() {
    private var parentReference: EntityReference? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 33 and above the typed extra lookup is used; older versions cast the untyped
        // result.
        parentReference = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("parentReference", EntityReference::class.java)
        } else {
            intent.getSerializableExtra("parentReference") as EntityReference?
        }

        // Fall back to the enterprise or organization id extras
        if (parentReference == null) {
            val enterpriseId: String? = intent.getStringExtra("enterpriseId")
            if (enterpriseId != null) {
                parentReference = EntityReference(enterpriseId, EntityType.ENTERPRISE_ACCOUNT, 0L)
            }
            val organizationId: String? = intent.getStringExtra("organizationId")
            // Checked after the enterprise id, so when both extras are present the organization
            // reference wins.
            if (organizationId != null) {
                parentReference = EntityReference(organizationId, EntityType.ORGANIZATION, 0L)
            }
        }
    }

    protected fun getParentIdString(): String? {
        return parentReference?.id
    }

    protected fun getParentReference(): EntityReference? {
        return parentReference
    }

    protected fun setParentReference(entityReference: EntityReference?) {
        parentReference = entityReference
    }
}
