package com.garlelia.android.crew.ui.messagedetails

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import app.di2.MessageDetailComponent
import app.message.reactions.MessagePagerAdapter
import app.message.reactions.ViewClickListener
import app.message.reactions.ViewModeMapper
import com.garlelia.android.crew.R
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject

/**
 * Root of message_detail_more_details: tabs over a pager of [MessageDetailMoreView] pages, one per
 * receipt state of the [mode], each tab titled with the number of users in its state.
 */
class MessageDetailMoreTabPagerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), ViewModeMapper, ViewClickListener {

    // Filled by MessageDetailMoreTabPagerLayoutInjector.
    @Inject lateinit var lifecycleOwner: LifecycleOwner
    @Inject lateinit var mode: MessageDetailMode
    @Inject lateinit var viewModel: MessageDetailMoreDetailsViewModel

    private lateinit var viewPager: ViewPager

    init {
        orientation = VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val tabLayout = findViewById<TabLayout>(R.id.message_details_tab_layout)
        viewPager = findViewById(R.id.message_details_view_pager)
        // The context hands out the details component under this name, as for MessageDetailContentView.
        (context.getSystemService("DAGGER_SERVICE") as MessageDetailComponent).inject(this)
        val adapter = MessagePagerAdapter(context, viewModesOf(mode), this, this)
        viewPager.adapter = adapter
        tabLayout.setupWithViewPager(viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                viewPager.findViewWithTag<View>(position)?.let { onClick(it) }
            }
        })
        // The tab titles carry the counts, so they are rebuilt whenever the lists change.
        viewModel.readUnreadLiveData.observe(lifecycleOwner) { adapter.notifyDataSetChanged() }
    }

    /** The number of users in the mode's receipt state, shown in its tab title. */
    override fun modeToIndex(mode: MessageDetailMoreView.ViewMode): Int =
        viewModel.readUnreadLiveData.value?.get(mode.userState)?.size ?: 0

    /**
     * Called when a page lays out: the pager takes the height of the page it shows, since a
     * ViewPager does not wrap its content.
     */
    override fun onClick(view: View) {
        if (view.tag != viewPager.currentItem) return
        view.measure(
            MeasureSpec.makeMeasureSpec(viewPager.width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        val params = viewPager.layoutParams
        if (params.height != view.measuredHeight) {
            params.height = view.measuredHeight
            viewPager.layoutParams = params
        }
    }

    private fun viewModesOf(mode: MessageDetailMode): List<MessageDetailMoreView.ViewMode> = when (mode) {
        MessageDetailMode.READ_AND_UNREAD -> listOf(
            MessageDetailMoreView.ViewMode.READ,
            MessageDetailMoreView.ViewMode.NOT_READ,
            MessageDetailMoreView.ViewMode.REACTIONS
        )
        MessageDetailMode.CONFIRMED_AND_NOT_CONFIRMED -> listOf(
            MessageDetailMoreView.ViewMode.CONFIRMED,
            MessageDetailMoreView.ViewMode.NOT_CONFIRMED,
            MessageDetailMoreView.ViewMode.REACTIONS
        )
    }
}
