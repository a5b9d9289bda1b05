/*
 * Screen that lists schedule items and prints them as a PDF, acting as the view for
 * SchedulePrintPresenter. onCreate builds a DateRangeController from the loader manager, signed-in
 * user and organization, and hands it to the presenter with the disposables. It then binds the
 * adapter to the list and only after that attaches itself to the presenter. The presenter pushes
 * items, refresh requests, loading state, switch state and print requests back through the
 * PrintScheduleView methods, and the submit menu item asks it to print. onDestroy clears the
 * disposables before calling refresh on the presenter.
 */
package com.garlelia.android.crew.ui.printschedule

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.loader.app.LoaderManager
import app.base.IntentOrganizationActivity
import app.databinding.SwitchRecyclerBinding
import app.printschedule.PdfPrinter
import app.printschedule.PrintScheduleView
import app.printschedule.ScheduleAdapter
import app.printschedule.ScheduleItem
import app.printschedule.SchedulePrintPresenter
import com.garlelia.android.crew.R
import com.garlelia.android.crew.WaitHelper
import java.io.File
import app.addons.DateRangeController
import io.reactivex.rxjava3.disposables.CompositeDisposable

class PrintScheduleActivity : IntentOrganizationActivity(), PrintScheduleView {
    private val waitHelper = WaitHelper()
    /**
     * Handed to the presenter in onCreate and cleared in onDestroy, so anything added to it ends
     * with the screen.
     */
    private val disposables = CompositeDisposable()

    override fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            waitHelper.show()
        } else {
            waitHelper.dismiss()
        }
    }

    lateinit var printScheduleController: SchedulePrintPresenter
    lateinit var printScheduleWeekAdapter : ScheduleAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val loaderManager = LoaderManager.getInstance(this)
        val dateRangeController = DateRangeController(this, loaderManager, getSignedInUserId(), this.getOrganizationId())
        printScheduleController = SchedulePrintPresenter(this.getOrganizationId(), disposables, dateRangeController)
        printScheduleWeekAdapter = ScheduleAdapter(this, printScheduleController)
        bindings = DataBindingUtil.setContentView(this, R.layout.activity_print_schedule)
        bindings.itemsList.adapter = printScheduleWeekAdapter

        // Attach comes last because the bindings and adapter, which view methods such as
        // showScheduleItems and isSwitchChecked use, exist by then.
        printScheduleController.attach(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId // Handle item selection
        if (id == R.id.submit) {
            printScheduleController.onPrintClicked()
            return true
        }
        // Other items return false so default menu handling continues.
        return false
    }

    /**
     * Lateinit, assigned in onCreate: any view method that reads it before then throws.
     */
    lateinit var bindings : SwitchRecyclerBinding

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.produce_calendar_item, menu)
        return true
    }

    override fun onDestroy() {
        disposables.clear()
        printScheduleController.refresh()
        super.onDestroy()
    }

    override fun isSwitchChecked(): Boolean {
        return bindings.toggleSwitch.isChecked
    }

    override fun showScheduleItems(items: List<ScheduleItem>) {
        printScheduleWeekAdapter.setItems(items)
    }

    override fun refreshSchedule() {
        printScheduleWeekAdapter.notifyDataSetChanged()
    }

    override fun setSwitchChecked(checked: Boolean) {
        bindings.toggleSwitch.isChecked = checked
    }

    /**
     * The path string becomes a File and goes to PdfPrinter with the document name and this
     * activity.
     */
    override fun printDocument(documentName: String, path: String) {
        PdfPrinter.printPdf(documentName, File(path), this)
    }

    companion object
}
