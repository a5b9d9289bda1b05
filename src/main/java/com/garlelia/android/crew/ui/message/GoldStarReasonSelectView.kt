/*
 * Shows the list of reasons a gold star can be given for, with its adapter wired to the shared
 * presenter. As with the coworker view, the list view is bound and injection happens in
 * onFinishInflate, and attach and detach register and unregister this view with the presenter. The
 * presenter must call setupReasonsList before setReasons.
 */
package com.garlelia.android.crew.ui.message

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garlelia.android.crew.R
import com.garlelia.android.crew.dagger.BaseGoldStarComposerComponent

import javax.inject.Inject

class GoldStarReasonSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs), LifecycleObserver {

    @Inject
    lateinit var presenter: GoldStarPresenter

    @Inject
    lateinit var lifecycleOwner: LifecycleOwner

    /**
     * Created only in setupReasonsList; setReasons throws if called before it.
     */
    private lateinit var reasonsAdapter: GoldStarReasonsAdapter

    lateinit var goldStarReasonsList: RecyclerView

    fun setupReasonsList() {
        val linearLayoutManager = LinearLayoutManager(rootView.context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        reasonsAdapter = GoldStarReasonsAdapter(presenter)
        goldStarReasonsList.layoutManager = linearLayoutManager
        goldStarReasonsList.adapter = reasonsAdapter
    }

    fun setReasons(reasons: List<GoldStarReason>) {
        reasonsAdapter.submitList(reasons)
        // The adapter is also told to rebind every row, not only to take the new list.
        reasonsAdapter.notifyDataSetChanged()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.attachReasonView(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detachReasonView()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        goldStarReasonsList = findViewById(R.id.gold_star_reasons_list)

        // Unlike the coworker view, this view casts to BaseGoldStarComposerComponent, so a context
        // that supplies either component can inflate it.
        val goldStarComposerComponent = context.getSystemService("DAGGER_SERVICE") as BaseGoldStarComposerComponent
        goldStarComposerComponent.inject(this)
    }
}
