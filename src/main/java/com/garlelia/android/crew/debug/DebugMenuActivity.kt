/*
 * Shows a debug settings screen of four option rows, each titled and wired to open another debug
 * or demo screen. onCreate inflates debug_menu first, since every setup step looks its row up by
 * id in that layout. The skeleton row differs from the rest: it needs the current organization id
 * from AppConfig2 and passes it in a bundle.
 */
package com.garlelia.android.crew.debug

import android.os.Bundle
import android.view.View
import app.base.OrganizationActivity
import app.config2.AppConfig2
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.profile.GeneralOptionView
import io.crew.skeleton.activity.SkeletonActivity

class DebugMenuActivity : OrganizationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.debug_menu)
        showBackButtonDefault()
        setHeaderTitleRes(R.string.debug_settings)

        setupExperimentsOption()
        setupAppOverridesOption()
        setupStyleGuideOption()
        setupSkeletonsOption()
    }

    /**
     * The cast throws if style_guide is missing or is not a GeneralOptionView, which stops
     * onCreate.
     */
    private fun setupStyleGuideOption() {
        (findViewById<View>(R.id.style_guide) as GeneralOptionView).apply {
            setTitle(R.string.style_guide)
            setOnClickListener { onStyleGuideClick(it) }
        }
    }

    private fun onStyleGuideClick(view: View) {
        openActivity(LookBookActivity::class.java)
    }

    private fun setupAppOverridesOption() {
        (findViewById<View>(R.id.modify_app) as GeneralOptionView).apply {
            setTitle(R.string.app_overrides)
            setOnClickListener { onAppOverridesClick(it) }
        }
    }

    private fun onAppOverridesClick(view: View) {
        openActivity(ModifyAppActivity::class.java)
    }

    /**
     * The typed lookup does the same cast as the explicit as in the other setups.
     */
    private fun setupExperimentsOption() {
        findViewById<GeneralOptionView>(R.id.modify_experiments).apply {
            setTitle(R.string.experiment_overrides)
            setOnClickListener { onExperimentsClick(it) }
        }
    }

    private fun onExperimentsClick(view: View) {
        openActivity(ModifyExperimentsActivity::class.java)
    }

    private fun setupSkeletonsOption() {
        (findViewById<View>(R.id.skeletons) as GeneralOptionView).apply {
            setTitle(R.string.skeleton)
            setOnClickListener { onSkeletonsClick(it) }
        }
    }

    /**
     * When the scope tracker has no organization id the click does nothing; otherwise the id goes
     * to SkeletonActivity through createArguments.
     */
    private fun onSkeletonsClick(view: View) {
        val organizationId = AppConfig2.getInstance().scopeTracker.getOrganizationId()
            ?: return
        startActivityWithBundle(SkeletonActivity::class.java, SkeletonActivity.createArguments(organizationId))
    }
}
