/*
 * Drives the print-schedule screen. It loads the organization once, waits for a date range from
 * DateRangeController and builds the list of week items, then tracks the one week the user picks.
 * On print it downloads that week as a PDF and hands the cached file to the view. The download
 * runs on a dedicated executor, and each result is posted back through a main-looper Handler
 * before the view is touched. The view, the selected week and the loaded organization are shared
 * state; attach must come before data arrives, because view calls made while the view is null are
 * dropped.
 */
package app.printschedule

import android.os.Handler
import android.os.Looper
import api.CrewError
import api2.OrganizationRequest
import app.data.OrganizationRepository
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toFlowable
import app.org.Organization
import app.rx3.RxUtils
import app.util3.ExecutorFactory
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.push.NotificationIconType
import com.google.common.collect.Range
import logging.LoggerProvider
import app.addons.DateRangeController
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.core.Observable
import com.jakewharton.rxrelay3.PublishRelay

class SchedulePrintPresenter(
    private val orgId: String,
    private val subscriptions: CompositeDisposable,
    private val scheduleRangeModel: DateRangeController
) : AdminListener {

    /**
     * Filled by the injection at the start of init; reading it before then throws.
     */
    lateinit var organizationRepository: OrganizationRepository

    private var view: PrintScheduleView? = null

    /**
     * Stays null until a row is clicked, and onPrintClicked refuses to print while it is null.
     */
    private var selectedItem: ScheduleItem? = null
    private var organization: Organization? = null

    private val fileBaseName = "printschedule"
    /**
     * The same name serves as the cached file's name and as the print job name.
     */
    private val fileName = "$fileBaseName.pdf"

    private val executor = ExecutorFactory.create("printScheduleThreadPool")
    private val handler = Handler(Looper.getMainLooper())

    init {
        // Must come first, because organizationRepository is lateinit and is read just below.
        Application.getInstance().component.inject(this)

        val scheduleRangeRelay = PublishRelay.create<Range<Long>>()

        // firstElement keeps only the first non-null organization, so later repository updates do
        // not rebuild the list.
        val observable = organizationRepository.getOrganization(orgId)
            .filterNonNull()
            .toFlowable()
            .firstElement()
            .toObservable()

        // Each range the controller reports is pushed into the relay, and the controller is then
        // released. The listener is set before register is called.
        scheduleRangeModel.setListener { relayRange(scheduleRangeRelay, this, it) }
        scheduleRangeModel.register()

        // Pairs the organization with every new schedule range
        val combined = Observable.combineLatest(observable, scheduleRangeRelay) { organization: Organization, dateRange: Range<Long> ->
            Pair(organization, dateRange)
        }

        // combineLatest emits only after both the organization and a range have arrived. The
        // subscription is added to the shared CompositeDisposable, so disposing that stops
        // week-list updates.
        RxUtils.subscribeObservable(combined) { setOrganization(this, it.first, it.second) }.addTo(subscriptions)
    }

    /**
     * Called when the screen goes away: the organization repository stops following live updates.
     */
    fun refresh() {
        organizationRepository.stopListening()
    }

    fun attach(view: PrintScheduleView) {
        this.view = view
    }

    /**
     * Storing the item and refreshing makes every row rebind and call isItemSelected again, so
     * only the chosen radio stays checked.
     */
    override fun onItemSelected(item: ScheduleItem) {
        selectedItem = item
        view?.refreshSchedule()
    }

    override fun isItemSelected(item: ScheduleItem): Boolean = item == selectedItem

    fun onPrintClicked() {
        if (selectedItem == null) {
            view?.showNotification(R.string.print_schedule_no_selection, NotificationIconType.ERROR)
        } else {
            requestPrint()
        }
    }

    /**
     * Each early return ends the request with no message. Example: with the switch on and
     * joinLinkEnabled false, the request goes through checkOrgAccessThen(orgId, true) before
     * downloading; any other combination downloads at once.
     */
    private fun requestPrint() {
        val v = this.view ?: return
        val includeAll = v.isSwitchChecked()
        val start = selectedItem?.start?.toLong() ?: return
        val end = selectedItem?.end?.toLong() ?: return
        val org = organization ?: return
        val orgId = org.id ?: return

        val printScheduleEnabled = ScheduleWeeks.isPrintEnabled(organization ?: return)

        val next = Runnable {
            downloadWithRange(this, orgId, start, end, includeAll)
        }

        if (includeAll && !printScheduleEnabled) {
            checkOrgAccessThen(orgId, true, next)
        } else {
            next.run()
        }
    }

    /**
     * Loading is shown here and hidden only by showPdfView or showError, once the background
     * result has been posted back.
     */
    private fun downloadSchedule(orgId: String, startMs: Long, endMs: Long, includeAll: Boolean) {
        val api = OrganizationRequest()
        view?.setLoadingVisible(true)
        executor.submit { fetchSchedule(api, orgId, startMs, endMs, includeAll, this) }
    }

    private fun populateWeeks(organization: Organization, dateRange: Range<Long>) {
        this.organization = organization

        val weeks = mutableListOf<ScheduleItem>()

        // A missing start-of-week setting is logged, and the view is left unchanged.
        val startOfWorkWeek = organization.settings?.schedule?.startOfWorkWeek ?: run {
            val iae = IllegalArgumentException("Start of the week is null")
            LoggerProvider.LOGGER.get().error(throwable = iae)
            return
        }

        val dateRangeWeeks = ScheduleWeeks.weekRangeOf(dateRange)

        // Index 0 is the week containing today, so that item alone is built with selected true,
        // which expands its date text. Its radio stays unchecked because selectedItem is still
        // null.
        val detectedSelectedIndex = 0

        // Both endpoints are included, so the default range -4..4 yields nine weeks, oldest first.
        for (i in IntRange(dateRangeWeeks.lowerEndpoint(), dateRangeWeeks.upperEndpoint())) {
            val startOfWeek = ScheduleWeeks.startOfWeekOffset(startOfWorkWeek, i)
            val isSelectedValue = i == detectedSelectedIndex
            val weekItem = ScheduleWeeks.toWeekItem(startOfWeek, isSelectedValue)
            weeks += weekItem
        }

        view?.showScheduleItems(weeks)
        view?.setSwitchChecked(ScheduleWeeks.isPrintEnabled(organization))
    }

    private fun runOnMainThread(task: Runnable) = handler.post(task)

    /**
     * Asks the repository to set the join-link flag. If there are error details, loading is hidden
     * and the error is shown; otherwise the runnable runs with loading still visible.
     */
    private fun checkOrgAccessThen(orgId: String, requestAllAdminAccess: Boolean, runnable: Runnable) {

        view?.setLoadingVisible(true)

        val flowable = organizationRepository.setJoinLinkEnabled(orgId, requestAllAdminAccess)

        RxUtils
                    .subscribeSingle(flowable) {
                        val err = it.getErrorDetails()
                        if (err != null) {
                            view?.setLoadingVisible(false)
                            view?.onResult(err)
                        } else {
                            runnable.run()
                        }
                    }.addTo(subscriptions)
    }

    private fun showPdfView(fileName: String, pdfPath: String) {
        view?.setLoadingVisible(false)
        view?.printDocument(fileName, pdfPath)
    }

    /**
     * A null error gets the generic message; both download-failure paths shown here pass null.
     */
    private fun showError(error: CrewError?) {
        view?.let { view ->
            view.setLoadingVisible(false)
            if (error != null) {
                view.onResult(error)
            } else {
                view.showNotification(R.string.were_sorry_but_unknown_error_has_occurred, NotificationIconType.ERROR)
            }
        }
    }

    companion object {

        private fun relayRange(
            scheduleRangeRelay: PublishRelay<Range<Long>>,
            presenter: SchedulePrintPresenter,
            it: Range<Long>
        ) {
            scheduleRangeRelay.accept(it)
            presenter.scheduleRangeModel.release()
        }

        private fun setOrganization(
            presenter: SchedulePrintPresenter,
            organization: Organization,
            dateRange: Range<Long>
        ) = presenter.populateWeeks(organization, dateRange)

        private fun downloadWithRange(presenter: SchedulePrintPresenter, orgId: String, start: Long, end: Long, it: Boolean) {
            presenter.downloadSchedule(orgId, start, end, it)
        }

        /**
         * Runs on the executor thread. OrganizationRequest delivers the stream, organization name,
         * id and error through the callback.
         */
        private fun fetchSchedule(
            api: OrganizationRequest,
            orgId: String,
            startMs: Long,
            endMs: Long,
            includeAll: Boolean,
            presenter: SchedulePrintPresenter
        ) {
            api.downloadCalendarPdf(orgId, startMs, endMs, includeAll) { inputStream, orgName, orgId, error ->
                onScheduleDownloaded(
                    presenter,
                    inputStream,
                    orgName,
                    orgId,
                    error
                )
            }
        }

        private fun onScheduleDownloaded(
            presenter: SchedulePrintPresenter,
            inputStream: InputStream?,
            orgName: String?,
            orgId: String?,
            error: CrewError?
        ) {
            // A reported error and a missing stream are treated alike and end in the generic error
            // message.
            if (error != null || inputStream == null) {
                presenter.runOnMainThread { onDownloadCancelled(presenter) }
            } else {
                try {
                    val context = Application.getInstance().applicationContext
                    // Because the name is fixed, each download overwrites the previous cached PDF.
                    val outputFile = File(context.cacheDir, presenter.fileName)

                    val outputStream = FileOutputStream(outputFile)

                    // Both streams are closed even if the copy throws; that exception then reaches
                    // the outer catch and becomes the generic error.
                    try {
                        inputStream.copyTo(outputStream)
                    } finally {
                        inputStream.close()
                        outputStream.close()
                    }

                    // Posted to the main thread because the view is only touched there.
                    presenter.runOnMainThread { onPdfReady(presenter, outputFile) }
                } catch (ex: Exception) {
                    presenter.runOnMainThread { onDownloadFailed(presenter) }
                }
            }
        }

        private fun onPdfReady(presenter: SchedulePrintPresenter, outputFile: File) {
            presenter.showPdfView(
                presenter.fileName,
                outputFile.path
            )
        }

        private fun onDownloadFailed(presenter: SchedulePrintPresenter) = presenter.showError(null)

        private fun onDownloadCancelled(presenter: SchedulePrintPresenter) = presenter.showError(null)
    }
}
