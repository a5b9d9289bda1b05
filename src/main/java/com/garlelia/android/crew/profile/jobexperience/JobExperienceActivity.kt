/*
 * Hosts the job experience screen: onCreate inflates the layout with data binding and sets up a
 * toolbar whose title depends on whether a serialized job experience was passed, and back presses
 * reach the embedded fragment before the default handling.
 */
package com.garlelia.android.crew.profile.jobexperience

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.base.UserActivity
import com.garlelia.android.crew.R
import com.google.gson.Gson
import profileedit.EditJobExperienceData

@Suppress("SameParameterValue")
class JobExperienceActivity : UserActivity() {

    /**
     * Sets up the top toolbar
     */
    private fun setupToolbar() {
        setSupportActionBar(findViewById<View>(R.id.home_activity_toolbar) as Toolbar)
        val ab = supportActionBar
        ab?.setDisplayHomeAsUpEnabled(true)
        ab?.setDisplayShowHomeEnabled(true)
        // A non-null job_experience extra means an existing entry is being edited; createArguments
        // only writes that key when it is given a job experience.
        if (intent.getStringExtra("job_experience") != null) {
            ab?.title = getString(R.string.work_experience_activity_edit_title)
        } else {
            ab?.title = getString(R.string.work_experience_activity_title)
        }
    }

    override fun onBackPressed() {
        val homeFragment =
            supportFragmentManager.findFragmentById(R.id.work_experience_fragment) as? JobExperienceFragment
        // The fragment is told first and the dispatcher then runs the default back behaviour
        // regardless, so the fragment cannot stop the screen from closing.
        homeFragment?.onBackPressed()
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(
            this,
            R.layout.job_experience_activity_layout
        )
        setupToolbar()
    }

    companion object {

        /**
         * The Gson instance is created on first use and then shared by every later createArguments
         * call.
         */
        private val gsonHolder: Lazy<Gson> = lazy { Gson() }
        private val gson: Gson
            get() = gsonHolder.value

        fun createArguments(
            profileId: String,
            jobExperience: EditJobExperienceData? = null
        ): Bundle {
            val args = Bundle()
            args.putString("profileId", profileId)
            if (jobExperience != null) {
                args.putString("job_experience", gson.toJson(jobExperience))
            }
            return args
        }
    }
}
