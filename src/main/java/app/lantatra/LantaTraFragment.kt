/*
 * Shows the always-on calendar screen: the view model's add-on items become checkable rows, and
 * two buttons start view-model calls. Clicking a row toggles its checkbox and reports the new
 * state to the view model by item id. The view model's loading flag shows or hides a wait dialog,
 * which is also dismissed when the view is destroyed. Non-null arguments are stored nested under
 * bundle_args.
 */
package app.lantatra

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import api.CrewError
import app.databinding2.AbstractLantaTraItemBinding
import app.databinding2.AlwaysOnCalendarBinding
import app.dialogs3.WaitDialogHelper
import app.lifecycle.rx.createVersioned
import app.lifecycle.rx.observeAutoDispose
import app.navigation.scope.StringIds
import app.resources4.showFragmentSnackbar
import io.crew.home.lantatra.LantaTraViewModel

class LantaTraFragment : ResultFragment() {
    val viewModel: LantaTraViewModel by viewModels()

    private val uiState: MediatorLiveData<CrewError> = createVersioned()
    private val messages: MediatorLiveData<Any> = createVersioned()
    private val loading = MutableLiveData<Boolean>()
    private val loadingDialog = WaitDialogHelper()

    lateinit var bindings: AlwaysOnCalendarBinding

    override fun setArguments(args: Bundle?) {
        val wrapper = args?.let {
            // A bundle holding only bundle_args is passed through, so arguments that are already
            // wrapped are not nested a second time; null stays null.
            if (it.size() == 1 && it.containsKey("bundle_args")) it else Bundle().apply { putBundle("bundle_args", it) }
        }
        super.setArguments(wrapper)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bindings = AlwaysOnCalendarBinding.inflate(inflater, container, false)
        // The returned streams are observed with the activity as owner rather than
        // viewLifecycleOwner.
        bindings.enableCalendar.setOnClickListener {viewModel.loadSelectedAddOns().observeAutoDispose(requireActivity())}
        bindings.dismiss.setOnClickListener {viewModel.loadOrganization().observeAutoDispose(requireActivity())}

        return bindings.root
    }

    override fun onDestroyView() {
        // Dismissing here keeps the wait dialog from staying up after its view is gone.
        loadingDialog.dismiss()
        super.onDestroyView()
    }

    override fun onResume() {
        activity?.setTitle(StringIds.welcome_to_your_calendar)
        super.onResume()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
            viewModel.getAddOnItems().observe(viewLifecycleOwner, Observer { items ->
                items.forEach { data ->
                    val binding = AbstractLantaTraItemBinding.inflate(layoutInflater, bindings.addOnContainer, true)
                    binding.item = data
                    binding.lifecycleOwner = viewLifecycleOwner
                    binding.root.setOnClickListener {
                        // Toggling first means isChecked already holds the new state passed to
                        // setAddOnSelected.
                        binding.checkBox.toggle()
                        viewModel.setAddOnSelected(data.id, binding.checkBox.isChecked)
                    }
                }
            })

        viewModel.addOnState.observe(viewLifecycleOwner, Observer {

        })

        viewModel.loading.observe(viewLifecycleOwner, Observer { isLoading ->
            if (isLoading) {
                loadingDialog.show(requireActivity())
            } else {
                loadingDialog.dismiss()
            }
        })
        viewModel.screenState.observe(viewLifecycleOwner, Observer {
            it.getCode()
            this.showFragmentSnackbar()
        })
    }
}
