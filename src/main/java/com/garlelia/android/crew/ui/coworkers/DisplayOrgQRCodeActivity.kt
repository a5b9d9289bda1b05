/*
 * Shows an organization's join link as a QR code and lets the user share the link text, print the
 * code from a phone, or send a PNG of it by email for printing from a desktop. onCreate binds the
 * layout and starts two flows. observeJoinLink loads the organization once, turns its join link
 * into a bitmap and shows it in the icon. observePermissions closes the screen when the link may
 * not be viewed, and checks the plan once to warn about seats. Print and share taps need joinLink,
 * and printBitmap needs qrBitmap too; onDestroy disposes every subscription and dismisses the open
 * dialog.
 */
package com.garlelia.android.crew.ui.coworkers

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.map
import androidx.print.PrintHelper

import app.analytics.ClientEventTracker
import app.base.OrganizationPermissionActivity
import app.bottomsheet.ListBottomSheetDialog
import app.bottomsheet.StringResBottomSheetItem
import app.bottomsheet.BottomSheetItem
import app.bottomsheet.BottomSheetItemListener
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import com.garlelia.android.crew.monitor.core.CrewPermission
import com.garlelia.android.crew.permissions.PermissionType
import com.garlelia.android.crew.push.NotificationIconType
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import app.config2.AppConfig2
import app.data.OrganizationRepository
import app.databinding.CoordinatorBinding
import app.databinding.IconCardBinding
import app.di4.RepositoryContainer
import app.permission.JoinLinkPermissionCheck
import app.flag.NullableFlag
import com.google.common.base.Optional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.takeFirst
import app.lifecycle.rx.toObservable
import logging.Logger
import logging.LoggerProvider
import app.cache.groups.monetizationComponents
import permission.isOrganizationAdmin
import permissions.PermissionRequester
import app.rx3.subscribeOnNext
import app.rx3.subscribeOnSuccess
import app.util3.getFileUri
import app.util3.FileUtils
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject

/**
 * onPermissionChanged overrides a superclass hook, and this class also calls it itself from
 * observePermissions.
 */
class DisplayOrgQRCodeActivity : OrganizationPermissionActivity() {

  /**
   * Used only through the isOrganizationAdmin and monetizationComponents extension functions.
   */
  @Inject
  lateinit var permissionFactory: RepositoryContainer
  @Inject
  lateinit var organizationRepository: OrganizationRepository

  /**
   * An init block runs during construction, before onCreate, so both injected fields are ready for
   * every lifecycle callback.
   */
  init {
    // Injects the dependencies above
    Application.getInstance().component.displayOrgQRCodeBuilder().activity(this).build().inject(this)
  }

  lateinit var bindings: CoordinatorBinding
  /**
   * Stays null until the link arrives, and also if QR encoding fails.
   */
  private var qrBitmap: Bitmap? = null
  private lateinit var joinLink: String
  /**
   * Built on the first print request and then cached, so it holds qrBitmap and joinLink as they
   * were at that moment. The coordinator is passed only to supply layout params, because
   * attachToRoot is false.
   */
  private val printBitmap: Bitmap by lazy {
    val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val binding = DataBindingUtil.inflate<IconCardBinding>(
        layoutInflater,
        R.layout.qr_print_layout,
        bindings.coordinator,
        false,
    )
    binding.run {
      iconView.setImageBitmap(qrBitmap)
      titleText.text = joinLink
    }
    measureView(binding.root)
  }
  private val disposables = CompositeDisposable()
  private val logger: Logger = LoggerProvider.LOGGER.get()
  /**
   * Kept so that onDestroy can dismiss a seats dialog that is still showing.
   */
  private var dialog: Dialog? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    DataBindingUtil.setContentView<CoordinatorBinding>(this, R.layout.qr_code_activity).also {
      bindings = it
    }

    setHeaderTitleRes(R.string.scan_or_print_qr_code)
    showBackButtonDefault()

    // The !! means a missing organization id throws a NullPointerException as soon as the screen
    // starts.
    observeJoinLink(getOrganizationId()!!)
    observePermissions()

    bindings.run {
      // A title tap before the link has loaded does nothing, for the same reason as the body tap
      // below.
      titleText.setOnClickListener { if (::joinLink.isInitialized) showPrintOptions() }
      // joinLink is lateinit, so a tap before the organization's link has arrived does nothing
      // instead of sharing.
      bodyText.setOnClickListener { if (::joinLink.isInitialized) shareText(joinLink) }
    }
  }

  private fun observeJoinLink(organizationId: String) {
    // takeFirst means only the first non-null organization is used, so later changes to the link
    // are not shown. The second filterNonNull drops organizations that have no invite settings or
    // no link.
    organizationRepository.getOrganization(organizationId).filterNonNull().takeFirst().map { organization ->
      organization.settings?.invite?.joinLink
    }
      .filterNonNull()
      .observe(this) { link ->
        joinLink = link ?: return@observe
        qrBitmap = createQrBitmap(link, this)
        qrBitmap = createQrBitmap(joinLink, this)
        // If encoding failed, qrBitmap is null and the icon shows no image.
        bindings.icon.setImageBitmap(qrBitmap)
      }
  }

  private fun observePermissions() {
    // combineLatest emits only after both sources have emitted once, then again each time either
    // one changes. The invite is wrapped in an Optional so that a missing invite still produces an
    // item.
    Observable.combineLatest(
        permissionFactory.isOrganizationAdmin(getSignedInUserId(), getOrganizationId()!!),
        organizationRepository.getOrganization(getOrganizationId()!!)
          .filterNonNull()
          .toObservable()
          .map { organization -> Optional.fromNullable(organization.settings?.invite) },
        { isAdmin, invite ->
          JoinLinkPermissionCheck(NullableFlag(isAdmin), invite.orNull())
        }
      )
      .map { examiner -> examiner.canManage() }
      .subscribeOnNext {
        onPermissionChanged(CrewPermission.CAN_VIEW_JOIN_LINK, it)
      }
      .addTo(disposables)

    // firstOrError takes only the first plan snapshot, so the seats check happens once per screen.
    permissionFactory.monetizationComponents(getOrganizationId()!!, getSignedInUserId())
      .distinctUntilChanged()
      .firstOrError()
      .subscribeOnSuccess { components ->
        val isOrganizationOnFreePlan = !components.isOrganizationPro
        val remainingSeats = components.remainingSeats
        // A free organization with 0 remaining seats shows the dialog. A free one with 3 seats, or
        // any Pro organization, does not.
        if (isOrganizationOnFreePlan && remainingSeats <= 0) {
          showSeatsDialog(components.isUserAdmin)
        }
      }
      .addTo(disposables)
  }

  override fun onPermissionChanged(permission: CrewPermission, enabled: Boolean) {
    super.onPermissionChanged(permission, enabled)

    when (permission) {
      CrewPermission.CAN_VIEW_JOIN_LINK -> {
        if (!enabled) {
          finish()
        }
      }
      else -> {
      }
    }
  }

  override fun onDestroy() {
    // Disposing first stops callbacks that could open a new dialog after the dismissal below.
    disposables.dispose()
    dialog?.dismiss()
    dialog = null

    super.onDestroy()
  }

  /**
   * An UNSPECIFIED spec lets the off-screen view take its natural size. It is then laid out at the
   * origin and drawn into an RGB_565 bitmap, which has no alpha and uses two bytes per pixel.
   */
  private fun measureView(view: View): Bitmap {
    view.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
    )
    val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    view.measure(measureSpec, measureSpec)
    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    val bitmap = Bitmap.createBitmap(
        view.measuredWidth,
        view.measuredHeight,
        Bitmap.Config.RGB_565,
    )
    val canvas = Canvas(bitmap)
    view.layout(view.left, view.top, view.right, view.bottom)
    view.draw(canvas)
    return bitmap
  }

  private fun printQrCode() {
    // If saving fails, the user sees an error notification instead of the share sheet.
    saveBitmap(printBitmap)?.let {
      shareFile(it)
    } ?: showNotification(R.string.unable_to_print_error, NotificationIconType.ERROR)

    // The event is tracked whether or not the save succeeded.
    ClientEventTracker.Holder.getInstance().trackEventWithParams(
        getSignedInUserId(),
        getOrganizationId()!!,
        ClientEventCategory.INVITE,
        ClientEventName.PRINT_QR_CODE,
        mapOf(
            "label" to "print-from-desktop",
        ),
    )
  }

  /**
   * Overwrites the file at the shared pictures path. PNG is lossless, so the quality value 100 has
   * no effect. The inner finally closes the stream even if compress throws, and any exception is
   * logged and turned into a null result.
   */
  private fun saveBitmap(bitmap: Bitmap?): File? {
    if (bitmap == null) {
      return null
    }
    val file = File(FileUtils.getPicturesPngPath())

    try {
      FileOutputStream(file).run {
        try {
          bitmap.compress(Bitmap.CompressFormat.PNG, 100, this)
        } finally {
          close()
        }
      }
    } catch (e: Exception) {
      logger.debug(e.message, "DQR")
      return null
    }
    return file
  }

  private fun shareFile(file: File) {
    with(Intent(Intent.ACTION_SEND)) {
      val email = emailAddress()
      putExtra(
          Intent.EXTRA_SUBJECT,
          getString(R.string.print_qr_code),
      )
      // A recipient is added only when the signed-in user has an email address.
      if (email != null) {
        putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf(email),
        )
      }
      putExtra(
          Intent.EXTRA_TEXT,
          getString(R.string.qr_code_email_instructions),
      )
      putExtra(
          Intent.EXTRA_STREAM,
          file.getFileUri(this@DisplayOrgQRCodeActivity),
      )
      // This matches the PNG format that saveBitmap writes.
      type = "image/png"
      navigateWithIntent(Intent.createChooser(
          this,
          getString(R.string.print_from_desktop),
      ))
    }
  }

  private fun showPrintOptions() {
    // Each string resource id also serves as the item id, so the listener can switch on it.
    ListBottomSheetDialog.create(this).showItems(
        items = listOf(
            StringResBottomSheetItem.create(
                itemId = R.string.print_from_desktop,
                textResId = R.string.print_from_desktop,
            ),
            StringResBottomSheetItem.create(
                itemId = R.string.print_from_phone,
                textResId = R.string.print_from_phone,
            ),
        ),
        listener = object : BottomSheetItemListener {
          override fun onItemSelected(item: BottomSheetItem) {
            when (item.itemId) {
              R.string.print_from_desktop -> {
                // Prints whether or not the storage permission is granted
                permissionsPrompter.requestPermissions(
                    PermissionType.STORAGE_READ_WRITE,
                    object : PermissionRequester.RequestCallback() {
                      override fun onAllGranted() {
                        printQrCode()
                      }

                      override fun onDenied() {
                        printQrCode()
                      }
                    },
                )
              }
              R.string.print_from_phone -> {
                printWithPrintHelper(printBitmap)
              }
            }
          }
        },
    )
  }

  /**
   * SCALE_MODE_FIT scales the whole image to fit the page without cropping. The event is tracked
   * when the job is handed off, not when printing finishes.
   */
  private fun printWithPrintHelper(bitmap: Bitmap) {
    PrintHelper(this).run {
      scaleMode = PrintHelper.SCALE_MODE_FIT
      printBitmap("Rosterly QR Code Print Job", bitmap)
    }

    ClientEventTracker.Holder.getInstance().trackEventWithParams(
        getSignedInUserId(),
        getOrganizationId()!!,
        ClientEventCategory.INVITE,
        ClientEventName.PRINT_QR_CODE,
        mapOf(
            "label" to "print-from-phone",
        ),
    )
  }

  /**
   * Encodes the link at 215 by 215 and paints each matrix cell black or white. The color is looked
   * up once per pixel, which is 46,225 getColor calls. Encoding errors, such as null or oversized
   * content, return null.
   */
  private fun createQrBitmap(link: String?, context: Context): Bitmap? {
    val size = 215
    val bitMatrix = try {
      MultiFormatWriter().encode(link, BarcodeFormat.QR_CODE, size, size, null)
    } catch (e: Exception) {
      return null
    }
    val width = bitMatrix.width
    val height = bitMatrix.height
    val pixels = IntArray(width * height)

    for (y in 0 until height) {
      // Pixels are stored row by row: x=3, y=2 in a 215-wide matrix lands at index 2*215+3 = 433.
      val offset = y * width

      for (x in 0 until width) {
        pixels[offset + x] = ContextCompat.getColor(
            context,
            if (bitMatrix[x, y]) R.color.absolute_black else R.color.absolute_white,
        )
      }
    }

    return Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565).also {
      it.setPixels(pixels, 0, size, 0, 0, width, height)
    }
  }

  /**
   * Returns null when there is no signed-in user or the user has no email.
   */
  private fun emailAddress(): String? {
    return AppConfig2.getInstance().scopeTracker.getUser()?.contact?.email
  }

  private fun showSeatsDialog(isAdmin: Boolean) {
    val title = if (isAdmin) {
      // The first 0 picks the plural form and the second fills the format argument.
      resources.getQuantityString(R.plurals.x_invites_remaining_title, 0, 0)
    } else {
      getString(R.string.no_seats_remaining_title)
    }
    val message = if (isAdmin) {
      getString(R.string.zero_invites_upgrade_to_pro_dialog)
    } else {
      getString(R.string.no_seats_remaining_description)
    }

    // The dialog is stored so it can be dismissed later. The positive button shows only a toast,
    // while cancel also closes the screen.
    dialog = AlertDialog.Builder(ContextThemeWrapper(this, R.style.DialogTheme))
      .setTitle(title)
      .setMessage(message)
      .setPositiveButton(R.string.learn_more) { _, _ ->
        Toast.makeText(this, R.string.upgrading_to_crew_pro_is_no_longer_supported, Toast.LENGTH_SHORT).show()
      }
      .setNegativeButton(android.R.string.cancel) { dialog, _ ->
        dialog.dismiss()
        finishActivity()
      }
      .create()
      .also { alertDialog -> alertDialog.show() }
  }

  companion object {
    /**
     * Packs the organization id and join link into a Bundle under the keys "organizationId" and
     * "JOIN_LINK", for a caller to attach when starting this screen.
     */
    fun build(
      organizationId: String,
      joinLink: String,
    ): Bundle {
      return Bundle().apply {
        putString("organizationId", organizationId)
        putString("JOIN_LINK", joinLink)
      }
    }
  }
}
