/*
 * Shows an organization's reconciliation exceptions in a paged list and opens the matching resolve
 * screen when one is tapped. onCreate binds the layout, sets up the RecyclerView, starts the
 * presenter, observes the view model's state and loads the first page. Each page is fetched off
 * the main thread and posted on the event bus as ExceptionsLoadedEvent. A page's non-null cursor
 * goes into cursorRelay, whose subscriber loads the next page, so fetching continues until a page
 * arrives with a null cursor. Results from the detail screens are decoded from JSON and posted as
 * ExceptionResolvedEvent.
 */
package com.garlelia.android.crew.ui.reconciliation

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import addon.ReconciliationProcessingException
import api.CrewError
import app.base.OrganizationActivity
import com.garlelia.android.crew.R
import com.garlelia.android.crew.WaitHelper
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.ui.addon.authentication.AddOnInstallActivity
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.databinding.RecyclerListBinding
import app.events3.EventBusHolder
import app.events4.EventBus
import io.crew.android.models.addon.ReconciliationExceptionType
import io.crew.android.models.addon.ReconciliationStatus
import logging.LoggerProvider
import app.reconciliation.AdminActions
import app.reconciliation.ExceptionResolvedEvent
import app.reconciliation.ExceptionsAdapter
import app.reconciliation.ExceptionsLoadedEvent
import app.reconciliation.ProcessingExceptionsModel
import app.reconciliation.ProcessingExceptionsPresenter
import app.reconciliation.ReconciliationPresenter
import app.reconciliation.ReconciliationViewModel
import app.reconciliation.ReconciliationViewState
import app.addons.ExceptionRepository
import app.rx.addTo
import app.rx3.subscribeFlowable
import app.rx3.subscribeSingle
import java.lang.reflect.Type
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Activity which displays Reconciliation exceptions in a recycler view.
 *
 * Manages the presenter lifecycle, recycler view setup, and switching
 * between archived/unarchived exceptions based on this activity's intent extras.
 */
class ReconciliationListActivity: OrganizationActivity(), AdminActions {
    private lateinit var presenter: ReconciliationPresenter
    private lateinit var waitHelper: WaitHelper
    private var bottomSheetDialog: BottomSheetDialog? = null
    lateinit var bindings: RecyclerListBinding
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Request codes passed to the detail screens in openExceptionDetail and matched again in
     * onActivityResult.
     */
    private val reportedContentRequestCode: Int = 1
    private val integrationRequestCode: Int = 2

    /**
     * Shared by the presenter and its model, both created in onCreate.
     */
    private val disposables = EventBus()

    private val adapter = ExceptionsAdapter()

    private val reconciliationRepository = ExceptionRepository()

    /**
     * Holds the view state observed by this activity; registered while resumed.
     */
    private val liveDataHolder = ReconciliationViewModel()

    /**
     * Subscriptions released in onDestroy.
     */
    private val subscriptions = CompositeDisposable()

    private val logger = LoggerProvider.LOGGER.get()

    /**
     * Whether this list shows unresolved exceptions; read from the intent extras,
     * defaults to true.
     */
    private val isActiveFlag by lazy {
        // Read on first use, which is in onCreate when the presenter is built; missing extras fall
        // back to true, so a plain launch lists unresolved exceptions.
        intent.extras?.getBoolean(ARGS_ACTIVE_FILTER, true) ?: true
    }

    /**
     * Emits the next page cursor; each value loads the following page.
     */
    private val cursorRelay = PublishRelay.create<String>()
    /**
     * Fed with true by the scroll listener whenever the list is scrolled to its end.
     */
    private val loadMoreRelay = PublishRelay.create<Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindings = DataBindingUtil.setContentView(this, R.layout.reconciliation)

        setupRecyclerView()

        waitHelper = WaitHelper()

        // Attached to this activity as its AdminActions, then started; detached again in
        // onDestroy.
        presenter = ProcessingExceptionsPresenter(
                disposables,
                ProcessingExceptionsModel(disposables),
                getOrganizationId(),
                isActiveFlag
        )

        presenter.attach(this)
        presenter.onStart()

        boldHeaderLabels()

        // Every state pushes its full exception list to the adapter; a pending edit-click opens
        // the detail screen unless that exception is already RESOLVED, and closeBottomDialog
        // dismisses any sheet being shown.
        liveDataHolder.viewState.observe(this) { state: ReconciliationViewState ->
            adapter.submitItems(state.reconciliationProcessingExceptions)

            state.reconciliationEditClicked?.let { event ->
                if (event.fetchIfUnhandled().getExceptionState() != ReconciliationStatus.RESOLVED) {
                    openExceptionDetail(event.fetchIfUnhandled())
                }
            }

            if (state.closeBottomDialog) {
                bottomSheetDialog?.dismiss()
            }
        }

        loadFirstPage()

        // PublishRelay keeps no values, so only cursors emitted after this subscription lead to
        // further pages; the first page's result is delivered on the main thread after onCreate
        // returns, by which time this subscriber exists.
        cursorRelay
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeFlowable { newCursor ->
                logger.debug("Loading next page with cursor: $newCursor")
                loadNextPage(newCursor)
            }
            .addTo(subscriptions)
    }

    /**
     * Starts paging from scratch with the status filter chosen by isActiveFlag; reload calls it as
     * well.
     */
    private fun loadFirstPage() {
        val filter: String
        if(isActiveFlag) {
            filter = "UNRESOLVED"
        } else {
            // The archived view asks for both statuses as one comma-separated value.
            filter = "IGNORED,RESOLVED"
        }

        val loadSingle = reconciliationRepository
            .fetchFirstPage(
                getOrganizationId(),
                filter
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // A non-null cursor triggers loadNextPage through cursorRelay; the page's elements are
        // posted in either case, including on the last page.
        loadSingle.subscribeSingle { page ->
            page.cursor?.let{
                cursorRelay.accept(it)
                logger.debug("Got first cursor $it")
            } ?: run {
                logger.debug("Got null cursor. End of list")
            }
            EventBusHolder.getBus().postOnMain(ExceptionsLoadedEvent(page.elements))
        }.addTo(subscriptions)
    }

    /**
     * Uses the same filter rule as loadFirstPage; each reply repeats the cursor hand-off, so pages
     * chain one after another until a null cursor ends the chain.
     */
    private fun loadNextPage(cursor: String) {
        val filter = if(isActiveFlag) "UNRESOLVED" else "IGNORED,RESOLVED"

        reconciliationRepository.fetchNextPage(
            getOrganizationId(),
            filter,
            cursor
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSingle { page ->
                page.cursor?.let{
                    cursorRelay.accept(it)
                    logger.debug("Got next cursor $it")
                } ?: run {
                    logger.debug("Got null cursor. End of list")
                }
                EventBusHolder.getBus().postOnMain(ExceptionsLoadedEvent(page.elements))
            }
            .addTo(subscriptions)
    }

    override fun onDestroy() {
        presenter.detach()
        // Disposes all page loads and the cursor subscription after the presenter is detached and
        // before the activity is torn down.
        subscriptions.clear()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // View-state registration follows the resumed period: unregistered here and registered
        // again in onResume.
        liveDataHolder.unregister()
    }

    override fun onResume() {
        super.onResume()
        liveDataHolder.register()
    }

    /**
     * Puts an archive button in the primary header slot and forwards its clicks to the presenter.
     */
    override fun showArchiveAction() {
        val type = BaseCrewActivity.HeaderActionButtonType.PRIMARY
        setHeaderActionButtonClick(type, R.string.crew_archive)  {
            presenter.onArchiveClick()
        }
        showHeaderButton(type)
    }

    /**
     * Hides the primary header button, which removes any archive action set by showArchiveAction.
     */
    override fun showPrimaryAction() {
        hideHeaderButton(BaseCrewActivity.HeaderActionButtonType.PRIMARY)
    }

    /**
     * @param integer Resource number. Must be of strings.xml
     */
    override fun setHeaderTitle(@StringRes integer: Int) {
        setHeaderTitleRes(integer)
        showBackButtonDefault()
    }

    override fun openArchivedReconciliations() {
        val args = Bundle().apply {
            putBoolean(ARGS_ACTIVE_FILTER, false)
        }

        // Opens another instance of this activity with the active filter off, so that instance
        // lists ignored and resolved exceptions.
        startActivityWithBundle(ReconciliationListActivity::class.java, args)
    }

    private fun boldHeaderLabels() {
        // Re-applies each label's current typeface with BOLD style, which keeps its font family.
        bindings.header.title.setTypeface(bindings.header.title.typeface, Typeface.BOLD)
        bindings.header.subtitle.setTypeface(bindings.header.subtitle.typeface, Typeface.BOLD)
    }

    private fun setupRecyclerView() {
        layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL

        bindings.list.layoutManager = layoutManager
        bindings.list.adapter = adapter

        // Runs on every scroll callback, so loadMoreRelay can receive true many times while the
        // list stays at its end.
        bindings.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(mRecyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(mRecyclerView, dx, dy)

                if (isAtEndOfList(layoutManager)) {
                    logger.debug("At end of list")

                    loadMoreRelay.accept(true)
                }
            }
        })
    }

    override fun onActivityResult(
        resultCode: Int,
        resultValue: Int,
        data: Intent?
    ) {
        // Only results from the two detail screens are handled; any other code goes straight to
        // super.
        if (resultCode == integrationRequestCode ||
            resultCode == reportedContentRequestCode
        ) {
            // An unaccepted result value, missing data or a missing PARAM_JSON string makes the
            // method return early, before super is called.
            if (resultValue != RESULT_OK &&
                resultValue != DELETE_INTEGRATION) {
                return
            }

            if (data == null) {
                return
            }

            val failed = data.getStringExtra("PARAM_JSON")
            if (failed == null) {
                return
            }

            // The PARAM_JSON string is decoded through ExceptionTypeToken into a
            // ReconciliationProcessingException and broadcast as ExceptionResolvedEvent.
            val type: Type = ExceptionTypeToken().type
            val failedException: ReconciliationProcessingException = Gson().fromJson(
                failed,
                type
            )
            EventBusHolder.getBus().postOnMain(ExceptionResolvedEvent(failedException))
        }

        super.onActivityResult(resultCode, resultValue, data)
    }

    /**
     * Subclassing TypeToken captures the generic type so that Gson can read it as a Type at
     * runtime.
     */
    class ExceptionTypeToken: TypeToken<ReconciliationProcessingException>()

    override fun showError(error: CrewError) {
        onResult(error)
    }

    /**
     * Opens the detail screen matching the exception's type for a result.
     */
    private fun openExceptionDetail(exception: ReconciliationProcessingException) {
        // Only REPORTED_CONTENT and INTEGRATION exceptions open a screen; any other type is
        // ignored.
        when(exception.getExceptionType()) {
            ReconciliationExceptionType.REPORTED_CONTENT -> {
                val exceptionJson = Gson().toJson(exception)

                // An exception without an id cannot be opened for resolving.
                val postId = exception.getId() ?: return

                // The reported-content screen receives the organization, the exception id and the
                // full exception as JSON, and answers under reportedContentRequestCode.
                val args = ResolveReportedContentActivity.createArguments(
                    getOrganizationId(),
                    postId,
                    exceptionJson
                )

                startActivityWithBundleForResult(
                    ResolveReportedContentActivity::class.java,
                    args,
                    reportedContentRequestCode
                )
            }

            ReconciliationExceptionType.INTEGRATION -> {
                // The add-on install screen gets the exception itself in its bundle and answers
                // under integrationRequestCode.
                val args = AddOnInstallActivity.createExceptionBundle(
                    getOrganizationId(),
                    exception
                )

                startActivityWithBundleForResult(
                    AddOnInstallActivity::class.java,
                    args,
                    integrationRequestCode
                )
            }
            else -> {}
        }
    }

    /**
     * Restarts paging from the first page with the current filter.
     */
    override fun reload() {
        loadFirstPage()
    }

    override fun hideLoading() {
        waitHelper.dismiss()
    }

    override fun onHeaderAction() {
        showCanceledNotification()
    }

    override fun showNotification(@StringRes stringId: Int) {
        // Every notification shown through this override uses the INFO icon.
        showNotification(stringId, NotificationIconType.INFO)
    }

    /**
     * Helper method for recycler view.
     *
     * Returns true when the first completely visible position plus the
     * visible child count reaches the item count.
     */
    fun isAtEndOfList(layoutManager: LinearLayoutManager): Boolean {
        // childCount is the number of laid-out children, not the adapter size.
        val totalSize = layoutManager.childCount
        val itemCount = layoutManager.itemCount
        val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
        // Example: first fully visible position 7, 3 children and 10 items give 7 + 3 = 10 >= 10,
        // which is true. For an empty list the position is -1 (NO_POSITION) and both counts are 0,
        // so -1 >= 0 is false.
        return firstVisibleItem + totalSize >= itemCount
    }

    companion object {
        /**
         * Intent extra key read by isActiveFlag and set by openArchivedReconciliations.
         */
        private const val ARGS_ACTIVE_FILTER = "active"
        /**
         * Accepted as a result value in onActivityResult alongside RESULT_OK.
         */
        private const val DELETE_INTEGRATION = 408
    }
}
