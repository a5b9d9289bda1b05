/*
 * Screen that lists an organization's members inside an empty-state list layout. onActivityCreated
 * builds an OrganizationMembersPresenter, binds its view state and member adapter, and then starts
 * loading. Each change to that view state invalidates the options menu, so onCreateOptionsMenu can
 * show or hide it. The presenter is disposed when it is replaced and when the fragment is
 * destroyed.
 */
package app.coworkers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.OrganizationFragment
import app.databinding.EmptyStateListBinding
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.common.BaseCrewActivity

class ManageCoworkersFragment constructor() : OrganizationFragment() {

    private var binding: EmptyStateListBinding? = null
    private var viewModel: OrganizationMembersPresenter? = null

    /**
     * The id goes into arguments because the framework recreates fragments through the empty
     * constructor; arguments survive that, while constructor parameters do not.
     */
    constructor(organizationId: String): this() {
        arguments = Bundle().apply {
            putString("organizationId", organizationId)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.empty_state_list, container, false)

        binding = EmptyStateListBinding.bind(rootView)

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A presenter from an earlier call is disposed before a new one takes its place.
        viewModel?.disposeAll()
        // Both ids are force-unwrapped, so a missing organization id or user id throws here.
        viewModel = OrganizationMembersPresenter(
            organizationId = getOrganizationId()!!,
            currentUserId = getUserId()!!,
            context = requireContext(),
            screen = activity as BaseCrewActivity,
            resources = resources
        ).also {
            it.viewState?.addOnPropertyChangedCallback(object: Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    activity?.invalidateOptionsMenu()
                }
            })
        }
        binding?.setViewModel(viewModel?.viewState)
        binding?.setClickListener(View.OnClickListener {
            handleActionClick(it)
        })

        binding?.itemList?.layoutManager = LinearLayoutManager(activity)
        binding?.itemList?.setHasFixedSize(true)
        binding?.itemList?.adapter = viewModel?.memberList

        // Loading starts after the view state and adapter are bound, so results land in an adapter
        // that is already attached to the list.
        viewModel?.loadMembers()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is shown only when viewData.empty is false. A null view state or an empty list
        // falls through to the default.
        if (viewModel?.viewState?.viewData?.empty == false) {
            inflater.inflate(R.menu.manage_coworkers_menu, menu)
        } else {
            super.onCreateOptionsMenu(menu, inflater)
        }
    }

    override fun onDestroy() {
        viewModel?.disposeAll()

        super.onDestroy()
    }

    private fun handleActionClick(view: View) {
        when (view.id) {
            R.id.action -> {
                viewModel?.openAddToEveryone()
            }
        }
    }
}
