/*
 * Exposes the orgs dropdown activity as its screen's LifecycleOwner.
 */
package app.di2

import androidx.lifecycle.LifecycleOwner
import com.garlelia.android.crew.ui.home.OrgsDropdownActivity

class OrgsDropdownModule {

    fun provideLifecycleOwner(activity: OrgsDropdownActivity): LifecycleOwner = activity

}
