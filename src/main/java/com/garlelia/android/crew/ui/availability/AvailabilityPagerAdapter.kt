/*
 * Gives a ViewPager one RecyclerView list page per AvailabilityFilter value. It keeps each page's
 * list adapter and its inflated binding in arrays indexed by filter ordinal, which is also the
 * pager position. setFilterAdapter can run before or after a page is inflated: it attaches the
 * adapter at once when the binding exists, and otherwise instantiateItem picks the stored adapter
 * up later.
 */
package com.garlelia.android.crew.ui.availability

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.analytics.ClientEventTracker
import app.databinding.AvailabilityListBinding
import com.garlelia.android.crew.R
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName

class AvailabilityPagerAdapter(private val context: Context) : PagerAdapter() {
    /**
     * The array size also sets getCount, so the page count always equals the number of
     * AvailabilityFilter values.
     */
    private val pageAdapters = arrayOfNulls<RecyclerView.Adapter<*>>(AvailabilityFilter.values().size)
    private val pageBindings = arrayOfNulls<AvailabilityListBinding>(AvailabilityFilter.values().size)

    fun setFilterAdapter(adapter: RecyclerView.Adapter<*>, availabilityFilter: AvailabilityFilter) {
        // Swaps the adapter on an already inflated page; if the page does not exist yet, the
        // assignment below is what instantiateItem reads.
        pageBindings[availabilityFilter.ordinal]?.recyclerView?.adapter = adapter
        pageAdapters[availabilityFilter.ordinal] = adapter
        // Only ordinal 0 reports the pending event; every other ordinal reports the approved
        // event.
        val event = when (availabilityFilter.ordinal) {
            0 -> ClientEventName.VIEW_PENDING_AVAILABILITIES_LIST
            else -> ClientEventName.VIEW_APPROVED_AVAILABILITIES_LIST
        }
        ClientEventTracker.Holder.getInstance().trackEvent(null,
                null,
                ClientEventCategory.AVAILABILITY,
                event)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val resId = AvailabilityFilter.values()[position].titleTextResId
        return context.getString(resId)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(R.layout.availability_list, container, false)
        val binding = AvailabilityListBinding.inflate(view)

        val linearLayoutManager = LinearLayoutManager(binding.root.context)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.setHasFixedSize(true)
        // This is null until setFilterAdapter has been called for this position.
        binding.recyclerView.adapter = pageAdapters[position]

        pageBindings[position] = binding

        container.addView(view)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun getCount(): Int {
        return pageAdapters.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // A page's key object is its inflated root view, as returned by instantiateItem.
        return view == `object`
    }
}
