package app.base

import android.os.Bundle
import app.scope.CrewScope
import app.scope.ScopeKey
import app.scope.scope
import com.garlelia.android.crew.ui.common.BaseCrewActivity

/**
 * The scoped activity is just the base for activities that are executed within a user scope. If the user
 * scope is available, you can call through to functions in here without needing to lazy load anything.
 */

abstract class ScopedActivity : UserActivity() {
    /**
     * Always true here. Subclasses change behaviour by overriding isScopeRequired.
     */
    private val scopeRequired: Boolean = true

    open fun isScopeRequired(): Boolean {
        return scopeRequired
    }

    override val runnableState: BaseCrewActivity.RunnableState get() {
        val intentScopeKey = intent.getStringExtra("scopeKey")
        val scopeKeyMissing = intentScopeKey == null
        val currentScopeMissing = app.config2.AppConfig2.getInstance().getScopeTracker().getScope() == null

        // The activity is dismissed only when neither the intent key nor a current session scope
        // exists.
        return if (scopeKeyMissing && currentScopeMissing && isScopeRequired()) {
            BaseCrewActivity.RunnableState.DISMISS
        } else {
            super.runnableState
        }

    }

    private lateinit var crewScope: CrewScope

    protected fun getCrewScope(): CrewScope {
        return crewScope
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val stringKey = intent.getStringExtra("scopeKey")
        // An empty key counts as absent. The session's current scope is used only when a scope is
        // required.
        val scope: CrewScope? = if (stringKey.isNullOrEmpty()) {
            if (isScopeRequired()) {
                app.config2.AppConfig2.getInstance().getScopeTracker().getScope()
            } else {
                null
            }
        } else {
            ScopeKey.fromJson(stringKey).scope
        }

        if (scope == null) {
            // Leaves crewScope unset; only an activity that requires a scope finishes without one.
            if (isScopeRequired()) finish()
            return
        }

        crewScope = scope
    }
}
