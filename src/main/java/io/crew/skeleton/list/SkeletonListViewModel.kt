/*
 * Builds the data behind a filterable list of skeleton add-ons for one organization, and runs
 * install, uninstall and rename actions against two stores. The list flow merges three sources:
 * the add-on catalog, the organization's add-on records keyed by add-on id, and a search query set
 * through updateQuery. Each combination is turned into view items. Option clicks produce
 * bottom-sheet entries whose results are API actions. performApiAction sends those actions to the
 * matching store and reports progress, success and errors through shared state flows.
 */
package io.crew.skeleton.list

import actions.ApiActionHandler
import actions.ApiActions.ApiAction
import app.addons2.SkeletonAddOnStore
import app.addons2.SkeletonOrganizationAddOnStore
import android.app.Application
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import api.CrewError
import app.bottomsheet2.ListItem
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.crew.skeleton.fake.SkeletonOrganizationAddOnState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import com.garlelia.android.crew.R

class SkeletonListViewModel @AssistedInject constructor(
  @Assisted val organizationId: String,
  private val skeletonAddOnRepository: SkeletonAddOnStore,
  private val skeletonOrganizationAddOnRepository: SkeletonOrganizationAddOnStore,
  application: Application
) : AndroidViewModel(application) {

  @dagger.assisted.AssistedFactory
  interface AssistedFactory {
    fun create(organizationId: String): SkeletonListViewModel
  }

  companion object {
    /**
     * The factory ignores the requested class and builds through the assisted factory, using the
     * organization id from the fragment args, so the unchecked cast only holds when a
     * SkeletonListViewModel is requested.
     */
    fun createFactory(
      assistedFactory: AssistedFactory,
      args: SkeletonListFragmentArgs,
    ): ViewModelProvider.Factory {
      return object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
          return assistedFactory.create(args.organizationId) as T
        }
      }
    }
  }

  val context: Context
    get() {
      return getApplication<Application>().applicationContext
    }

  val loadingState: MutableStateFlow<SkeletonListOptionsMenuConfig>
    get() {
      // A new flow holding the default config is created on every access.
      val state = SkeletonListOptionsMenuConfig()

      return MutableStateFlow(state)
    }

  private val filterQuery: MutableStateFlow<String> = MutableStateFlow("")
  /**
   * A null query is stored as an empty string; tryEmit on a MutableStateFlow always succeeds, so
   * this returns true.
   */
  fun updateQuery(query: String?): Boolean {
    return filterQuery.tryEmit(query ?: "")
  }

  /**
   * dialogState holds the last error details, apiResult the last successful result, and
   * apiInProgress whether an action flow is running; all three are written by performApiAction.
   */
  val dialogState = MutableStateFlow<CrewError?>(null)
  val apiResult = MutableStateFlow<Any?>(null)
  val apiInProgress = MutableStateFlow(false)


  /**
   * combineTransform emits only after all three sources have emitted once, then again whenever any
   * of them changes. If two organization records share an addOnId, associateBy keeps the last one.
   */
  internal val items: Flow<List<SkeletonListViewItem>> = combineTransform(
    skeletonAddOnRepository.getAddOns().asFlow(),
    skeletonOrganizationAddOnRepository.getAddOnsForParent(
      parentId = organizationId
    ).asFlow().map { it.associateBy { x -> x.addOnId } },
    filterQuery.asStateFlow()
  ) { addOns, skeletonOrgAddOns, searchText ->
    emit(SkeletonViewItemParams(addOns, skeletonOrgAddOns, searchText))
  }.map { it.buildViewItems() }

  /**
   * Create a flow for the bottomsheet for a single item based on its current install state.
   */
  fun onItemOptionsClick(itemId: String): Flow<List<ListItem>> {
    // When no record exists, orNull() yields null, so the state check fails and the sheet offers
    // install.
    val reuOrgItem = skeletonOrganizationAddOnRepository.findAddOn(
      parentId = organizationId,
      addOnId = itemId
    ).asFlow()
    val reuItem = skeletonAddOnRepository.getAddOns().asFlow().map { it.associateBy { x -> x.id } }
    // Re-runs whenever the record or the catalog changes, so after an install sets the state to
    // INSTALLED, the first entry becomes uninstall.
    return combineTransform(reuOrgItem, reuItem) { orgItem, reuItems ->

      val actionItem = if (orgItem.orNull()?.state == SkeletonOrganizationAddOnState.INSTALLED) {
        val action = ApiAction.OrganizationApiAction.Uninstall(
          organizationId = organizationId,
          addOnId = itemId
        )
        ListItem.Text(
          context.getString(ui.StringResources.skeleton_uninstall),
          0,
          id = "uninstall",
          result = action
        )
      } else {
        val action = ApiAction.OrganizationApiAction.Install(
          organizationId = organizationId,
          addOnId = itemId
        )
        ListItem.Text(
          context.getString(ui.StringResources.skeleton_install),
          0,
          id = "install",
          result = action
        )
      }
      // An add-on missing from the catalog prefills the rename field with an empty string.
      val currentName = reuItems[itemId]?.name ?: ""

      // The layout is inflated with the dialog's themed context, and the field text is read only
      // when the action runs, so it reflects the user's edit.
      val renameAction = SkeletonRenameDialog(
        context.resources,
        prefilledLayout = { themedContext: Context ->
          val view = LayoutInflater.from(themedContext)
            .inflate(R.layout.dialog_skeleton_rename, null, false)
          val prefilledText: EditText? = view?.findViewById(R.id.rename_filename)
          prefilledText?.setText(currentName)
          view
        },
        action = { dialog: View? ->
          val editText = dialog?.findViewById<EditText>(R.id.rename_filename)
          val text: String = (editText?.text).toString()
          ApiAction.AddOnApiAction.RenameAddOn(addOnId = itemId, name = text)
        }
      )

      val renameReu = ListItem.Text(
        context.getString(ui.StringResources.skeleton_rename_addon),
        0,
        id = "rename",
        result = renameAction
      )

      // The install or uninstall entry always comes first, followed by rename.
      emit(listOf(actionItem, renameReu))
    }
  }

  /**
   * Nothing runs until the returned flow is collected. onStart marks the action as in progress,
   * and each result clears that flag. A success goes to apiResult, and a failure with details goes
   * to dialogState; a failure without details leaves both unchanged.
   */
  fun performApiAction(apiAction: ApiAction): Flow<Unit> {
    return when (apiAction) {
      is ApiAction.AddOnApiAction -> {
        ApiActionHandler.handleAddOnAction(skeletonAddOnRepository, apiAction)
      }
      is ApiAction.OrganizationApiAction -> {
        ApiActionHandler.handleOrganizationAction(skeletonOrganizationAddOnRepository, apiAction)
      }
    }.onStart {
      apiInProgress.emit(true)
    }.map { result ->
      apiInProgress.emit(false)
      val errorDetails = result.getErrorDetails()
      if (result.isSuccess()) {
        apiResult.emit(result)
      } else if (errorDetails != null) {
        dialogState.emit(errorDetails)
      }
    }
  }

  /**
   * Both stores are cleared before the base class finishes its own cleanup.
   */
  override fun onCleared() {
    skeletonAddOnRepository.clear()
    skeletonOrganizationAddOnRepository.clear()

    super.onCleared()
  }
}
