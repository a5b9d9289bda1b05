/*
 * Walks an object's fields by reflection and replaces organization stubs with entity references
 * built from a ResolveParams. resolveField reads a field's current value and reports whether it
 * holds one stub, a list of stubs or a set of stubs, along with their entity types. resolveFields
 * then writes freshly resolved references back into that field, or, when no stub matched, descends
 * into the field's value. resolveEntity turns each entity type into a reference and picks users,
 * groups and locations at random. The passed object is mutated in place.
 */
package app.persistence.fake

import app.crew.model.EntityReference
import io.crew.android.models.entity.EntityType
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import kotlin.random.Random

// Fills entity reference fields of an object tree via reflection, picking random entities from the params
object EntityResolver {

    /**
     * These are the field types that are treated as leaves. Int::class.java and the other number
     * classes here are JVM primitive classes, and Enum covers every enum class because
     * isAssignableFrom accepts subclasses.
     */
    private val primitiveTypes = listOf(
        Boolean::class.java,
        String::class.java,
        Int::class.java,
        Long::class.java,
        Double::class.java,
        Float::class.java,
        Byte::class.java,
        Char::class.java,
        Short::class.java,
        Enum::class.java
    )

    private fun resolveField(obj: Any, field: Field): ResolvedValue? {
        if (Modifier.isPrivate(field.modifiers)) field.isAccessible = true

        // A field whose value cannot be read is reported as holding no stub.
        try {
            field.get(obj)
        } catch (e: Exception) {
            return null
        }

        val single = (field.get(obj) as? OrganizationStub)?.entityType
        if (single != null) return ResolvedValue.SingleValue(single)

        // Elements that are not stubs are dropped, so [stub(USER), "x"] gives ListValue([USER]). A
        // list containing no stubs falls through and ends as null.
        val list = (field.get(obj) as? List<*>)?.mapNotNull { (it as? OrganizationStub)?.entityType }
        if (!list.isNullOrEmpty()) return ResolvedValue.ListValue(list)

        val set = (field.get(obj) as? Set<*>)?.mapNotNull { (it as? OrganizationStub)?.entityType }
        if (!set.isNullOrEmpty()) return ResolvedValue.SetValue(set)

        return null
    }

    /**
     * depth counts nesting levels below the caller's object. Only fields declared by the object's
     * own runtime class are visited; inherited fields are not.
     */
    fun resolveFields(obj: Any, params: ResolveParams, depth: Int = 0) {
        obj::class.java.declaredFields.forEach { field ->
            when (val resolved = resolveField(obj, field)) {

                is ResolvedValue.SingleValue -> {
                    assignSingle(obj, field, params, resolved.entityType)
                }

                is ResolvedValue.ListValue -> {
                    assignEntities(obj, field, params, resolved.entityTypes, mutableListOf())
                }

                is ResolvedValue.SetValue -> {
                    assignEntities(obj, field, params, resolved.entityTypes, mutableSetOf())
                }

                null -> {
                    // Recurse only if nested object is non-primitive and within depth
                    if (depth < 5 && !isScalarField(field)) {
                        val nested = field.get(obj)
                        // Collections and map values are walked element by element; map keys are
                        // never visited. With depth < 5, calls run at depths 0 to 5, so six levels
                        // are examined.
                        val children = when (nested) {
                            is Collection<*> -> nested
                            is Map<*, *> -> nested.values
                            null -> emptyList<Any>()
                            else -> listOf(nested)
                        }

                        children.filterNotNull().forEach {
                            resolveFields(it, params, depth + 1)
                        }
                    }
                }
            }
        }
    }

    private fun assignSingle(
        obj: Any, field: Field, params: ResolveParams, type: EntityType
    ) {
        // If resolveEntity returns null for this type, null is written into the field.
        field.set(obj, resolveEntity(type, params))
    }

    /**
     * Populates list or set
     */
    private fun assignEntities(
        obj: Any,
        field: Field,
        params: ResolveParams,
        entityTypes: List<EntityType>,
        targetCollection: MutableCollection<EntityReference>
    ): List<EntityReference> {
        // Stubs whose type resolves to null are dropped, so three stubs with one unresolvable type
        // yield two references.
        val entities = entityTypes
            .mapNotNull { resolveEntity(it, params) }
            .toList()
        targetCollection.addAll(entities)
        // The field receives a new collection, replacing the original list or set of stubs.
        field.set(obj, targetCollection)
        return entities
    }

    private fun resolveEntity(
        type: EntityType,
        params: ResolveParams
    ): EntityReference? {
        // Entity types other than the five handled here resolve to null.
        return when (type) {
            EntityType.ORGANIZATION -> {
                EntityReference.ofOrganization(params.organizationId)
            }

            EntityType.ENTERPRISE_ACCOUNT -> {
                // Falls back to the organization reference when the organization is missing from
                // the map or has no enterprise account id.
                val enterpriseAccountId =
                    params.organizations[params.organizationId]?.enterpriseAccountId
                enterpriseAccountId?.let { EntityReference.ofEnterpriseAccount(it) }
                    ?: EntityReference.ofOrganization(params.organizationId)
            }

            EntityType.USER -> {
                // An empty user map yields null, as for groups and locations.
                if (params.users.isEmpty()) return null
                // Random.nextInt(size) returns an index from 0 until size, e.g. 0, 1 or 2 for
                // three users, so each user is equally likely. A user with a null id yields null.
                val user = params.users.values.toList()
                    .get(Random.nextInt(params.users.size))
                user.id?.let { EntityReference.ofUser(it) }
            }

            EntityType.GROUP -> {
                if (params.groups.isEmpty()) return null
                val group = params.groups.values.toList()
                    .get(Random.nextInt(params.groups.size))
                group.id?.let { EntityReference.ofGroup(it) }
            }

            EntityType.LOCATION -> {
                if (params.locations.isEmpty()) return null
                val location = params.locations.values.toList()
                    .get(Random.nextInt(params.locations.size))
                location.id?.let { EntityReference.ofLocation(it) }
            }

            else -> null
        }
    }

    private fun isScalarField(field: Field): Boolean {
        // True when the declared field type is one of primitiveTypes or a subtype of one, such as
        // any enum class.
        return primitiveTypes.any { it.isAssignableFrom(field.type) }
    }
}
