/*
 * Navigation arguments for the task list, carrying one required organizationId; fromBundle throws
 * IllegalArgumentException when the key is missing or holds null.
 */
package io.crew.tasks.list

import android.os.Bundle
import androidx.navigation.NavArgs

data class TaskListFragmentArgs(val organizationId: String) : NavArgs {
	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): TaskListFragmentArgs {
			// Set before reading so values in the bundle resolve with this class's class loader.
			bundle.classLoader = TaskListFragmentArgs::class.java.classLoader
			val __organizationId : String?
			if (bundle.containsKey("organizationId")) {
				__organizationId = bundle.getString("organizationId")
				if (__organizationId == null)
					throw IllegalArgumentException("Argument \"organizationId\" is marked as non-null but was passed a null value.")
			} else
				throw IllegalArgumentException("Required argument \"organizationId\" is missing and does not have an android:defaultValue")
			return TaskListFragmentArgs(__organizationId)
		}
	}
}
