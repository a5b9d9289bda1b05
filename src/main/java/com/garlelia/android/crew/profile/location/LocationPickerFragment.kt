/*
 * Builds a LocationComponent when the fragment attaches and injects the list adapter and both view
 * models from it. The fragment creates two LiveData channels and hands them to the builder. It
 * observes one of them, viewModelEventLiveData, for results. A resolved place is returned to the
 * hosting activity with RESULT_OK and the activity finishes; an Idle event shows a generic error.
 * Once the activity exists, the adapter view model is bound to the search binding on the
 * activity's toolbar view. The recycler view is backed by the injected adapter.
 */
package com.garlelia.android.crew.profile.location

import android.content.Context
import android.content.Intent
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.databinding.LocationPickerBinding
import app.databinding.LocationPickerFragmentBinding
import app.location.LocationComponent
import places.LocationPickerUserAction
import app.places.PlaceSearchState
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.profile.location.adapter.LocationPickerAdapterViewModel
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import com.google.android.libraries.places.api.model.Place
import javax.inject.Inject
import location.picker.LocationPickerAdapter
import app.util3.KeyboardUtils

class LocationPickerFragment : Fragment() {

    @Inject
    lateinit var adapter: LocationPickerAdapter

    @Inject
    lateinit var adapterViewModel: LocationPickerAdapterViewModel

    @Inject
    lateinit var viewModel: LocationPickerViewModel

    lateinit var binding: LocationPickerFragmentBinding

    private val userActionLiveData = MutableLiveData<LocationPickerUserAction>()
    /**
     * Both LiveData instances are created here and passed to the component, so injected objects
     * and this fragment share the same channels.
     */
    private val viewModelEventLiveData = MutableLiveData<PlaceSearchState>()

    lateinit var component: LocationComponent

    /**
     * OnPlaceResolved closes the activity with a result. Idle is posted when a place fetch fails, so
     * here it means an error.
     */
    private val viewModelEventObserver = Observer<PlaceSearchState> {
        when(it){
            is PlaceSearchState.OnPlaceResolved -> finishWithPlace(it.place)
            is PlaceSearchState.Idle -> showUnknownError()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must happen here because onAttach runs before onCreateView, and onCreateView
        // reads the lateinit adapter.
        component = Application.getInstance().crewScope
                .scopeType
                .arguments(arguments)
                .fragment(this)
                .lifecycleOwner(this)
                .userActionLiveData(userActionLiveData)
                .viewModelEventLiveData(viewModelEventLiveData)
                .build()
        component.inject(this)

        // Observed with the fragment as owner, so events arrive only while it is at least started,
        // and the observer is removed when the fragment is destroyed.
        viewModelEventLiveData.observe(this, viewModelEventObserver)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // If the toolbar view or its binding is not found, the method returns silently and the
        // search binding gets no view model.
        val root = activity?.findViewById<View>(R.id.location_picker_toolbar) ?: return
        val componentBinding = DataBindingUtil.findBinding<LocationPickerBinding>(root) ?: return
        componentBinding.setViewModel(adapterViewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.location_picker_fragment, container, false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.animate()
        return binding.root
    }

    private fun finishWithPlace(place: Place){
        // Any host that is not a BaseCrewActivity makes this a no-op: no result is set and nothing
        // finishes.
        val activity = activity as? BaseCrewActivity ?: return

        KeyboardUtils.hideKeyboard(activity)
        // The caller reads the selected Place from the result intent under the "place" key.
        activity.setResult(Activity.RESULT_OK,
                Intent().also {
                    it.putExtra("place", place)
                }
        )
        activity.finish()
    }

    private fun showUnknownError(){
        val activity = activity as? BaseCrewActivity ?: return
        // The error goes through the host activity's notification UI with the error icon.
        activity.showNotification(R.string.were_sorry_but_unknown_error_has_occurred, NotificationIconType.ERROR)
    }

    companion object
}
