/*
 * Caches the current user and scope in memory over AppConfig2, loading each lazily from config
 * while the cached value is null. Setters write through to config and then call refresh, which
 * recomputes state and notifies listeners. A change in user id calls ConfigListener.onClear. A
 * change in the (user id, scope key) pair calls onUpdate, and the Callback listeners are also told
 * when the new scope is non-null. updateState runs under the synchronized caller's lock.
 */
package app.config2

import app.model.User
import app.scope.CrewScope
import app.scope.ScopeKey
import app.scope.organizationId
import app.scope.scopeKey

class ScopeTracker(private val config: AppConfig2) {
    /**
     * Holds the last user id that triggered onClear. lastOrganizationId and scopeKey hold the pair
     * last announced through onUpdate.
     */
    private var organizationId: String? = null
    private var lastOrganizationId: String? = null
    private var scopeKey: ScopeKey? = null
    private var user: User? = null
    private var scope: CrewScope? = null
    /**
     * Insertion-ordered and free of duplicates, so each listener is called once, in the order it
     * was added.
     */
    private val listeners: MutableSet<Callback> = LinkedHashSet()
    private var configListener: ConfigListener? = null

    @Synchronized
    fun addListener(listener: Callback){
        listeners.add(listener)
    }

    fun getOrganizationId(): String? {
        return getScope().organizationId()
    }

    fun getScopeId(): String? {
        val s = getScope()
        return s?.scopeId;
    }

    @Synchronized
    fun getScope(): CrewScope? {
        // If config returns null, the next call tries the load again.
        if (scope == null) {
            scope = config.getCurrentScope()
        }
        return scope
    }

    @Synchronized
    fun getUser(): User? {
        if (user == null) {
            user = config.getUser()
        }
        return user
    }

    @Synchronized
    fun setScope(newScope: CrewScope?) {
        // Config is written (committed) before the cache, and refresh then reads the cached value.
        config.setCurrentScope(newScope)
        scope = newScope
        refresh()
    }

    @Synchronized
    fun setUser(newUser: User?) {
        // The cache is set first, so refresh sees newUser even if config writes it with apply.
        user = newUser
        config.setUser(newUser)
        refresh()
    }

    private fun refresh() {
        updateState(getUser(), getScope())
    }

    @Synchronized
    fun reload(){
        refresh()
    }

    @Synchronized
    fun removeListener(listener: Callback?){
        listeners.remove(listener)
    }

    /**
     * Not synchronized. A single listener that each call replaces.
     */
    fun setConfigListener(configListener: ConfigListener?) {
        this.configListener = configListener
    }

    /**
     * Example: the first setScope(A) for user "u1" sets organizationId, calls onClear, then finds
     * the pair differs from (null, null) and calls onUpdate. A later setScope(B) skips onClear and
     * sends onUpdate for the changed key. reload() with unchanged state returns early.
     */
    private fun updateState(newUser: User?, newScope: CrewScope?) {
        val newOrgId = newUser?.id
        val newScopeKey = newScope?.scopeKey

        // the user's id changed
        if (newOrgId != null && newOrgId != organizationId) {
            // A null user id never calls onClear and never resets this field.
            organizationId = newOrgId
            configListener?.onClear()
        }

        // after the onClear is invoked, check to see if the given *state* is the same. If so, no
        // change
        if (isSameScope(lastOrganizationId, newOrgId, scopeKey, newScopeKey)){
            return
        }

        // if here, we have changed org-scope and need to let everyone know. Be sure to update our state first!
        scopeKey = newScope?.scopeKey
        lastOrganizationId = newOrgId
        configListener?.onUpdate(newUser, newScope)

        newScope?.let {
            // Iterates a copy, so callbacks can add or remove listeners safely. onUpdate has
            // already received a null scope, but these callbacks have not.
            listeners.toList().forEach { it.onResult(newScope) }
        }
    }

    private fun isSameScope(
        existingOrganizationId: String?, newOrganizationId: String?,
        existingScope: ScopeKey?, newScope: ScopeKey?
    ): Boolean {
        // The pair is the same only when both ids are equal and the ScopeKeys are equal by
        // equals().
        return if (existingOrganizationId != newOrganizationId) false else existingScope == newScope
    }
}
