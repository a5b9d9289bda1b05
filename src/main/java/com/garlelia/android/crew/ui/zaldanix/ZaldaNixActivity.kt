/*
 * Shows the organization's team resources in a list and turns taps on them into actions: composing
 * mail, dialing, opening a URL or opening the files screen. The list is set up only when the scope
 * yields an organization id. In that case the view model loads the resources, takes this activity
 * as its listener and is shared with the adapter. The view model then drives the screen back
 * through the listener callbacks, including list refreshes.
 */
package com.garlelia.android.crew.ui.zaldanix

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.zaldanix.ZaldaNixListener.LinkResourceType
import com.google.android.material.snackbar.Snackbar
import app.databinding.TeamResourcesLayoutBindingImpl
import app.resources4.startActivitySafely
import app.scope.organizationId
import io.crew.files.activity.FilesActivity
import javax.inject.Inject
import logging.Logger

class ZaldaNixActivity : ZaldaNixBaseActivity(), ZaldaNixListener {
  @field:Inject
  lateinit var logger: Logger

  private val viewModel by viewModels<ZaldaNixViewModel>()

  private lateinit var binding: TeamResourcesLayoutBindingImpl

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = DataBindingUtil.setContentView(this, R.layout.team_resources_layout)
    val scopeId = getCrewScope().organizationId()
    // With no organization id, nothing is loaded and no adapter is attached, but the header and
    // back button are still set.
    if (scopeId != null) {
      viewModel.loadResources(scopeId)
      viewModel.listener = this
      val itemsListRecycler = binding.itemsList
      val adapter = ZaldaNixAdapter(scopeId, viewModel)
      itemsListRecycler.layoutManager = LinearLayoutManager(this)
      itemsListRecycler.adapter = adapter
    }
    setHeaderTitleRes(R.string.team_resources)
    showBackButtonDefault()
  }

  override fun close() {
    this.closeActivity()
  }

  override fun onResourceSelected(link: String, type: ZaldaNixListener.LinkResourceType) {
    when (type) {
      LinkResourceType.EMAIL -> {
        // SENDTO with a bare mailto URI offers only email apps; the address goes in EXTRA_EMAIL as
        // a one-element array.
        val emailIntent = Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(link));
        startActivitySafely(emailIntent)
      }

      LinkResourceType.PHONE -> {
        try {
          val phoneIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel: $link"))
          startActivity(phoneIntent)
        } catch (e: ActivityNotFoundException) {
          logger.warning("no activity found to complete the call")
          Snackbar.make(binding.itemsList, R.string.cannot_make_calls, Snackbar.LENGTH_SHORT).show()
        }
      }

      LinkResourceType.INTERNAL_FILE -> {
        // For internal files the link is a document id, not a URL.
        startActivityWithBundle(FilesActivity::class.java,
          FilesActivity.buildArguments(
            documentId = link
          )
        )
      }

      else -> {
        // Do nothing
      }
    }
  }

  override fun notifyDataSetChanged() {
    // The safe call matters because no adapter exists when onCreate found no organization id.
    binding.itemsList.adapter?.notifyDataSetChanged()
  }

  override fun onDocumentSelected(link: String) {
    try {
      val documentIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
      startActivity(documentIntent)
    } catch (e: ActivityNotFoundException) {
      logger.error("invalid url to open: $link")
    }
  }

  override fun onAddResource() {
    // The organization id is read from the scope again rather than kept from onCreate.
    val scopeId = getCrewScope().organizationId()
    if (scopeId != null) {
      startActivityWithBundle(FilesActivity::class.java, FilesActivity.buildArguments(organizationId = scopeId))
    } else {
      Snackbar.make(binding.itemsList, R.string.cannot_open_crew_files, Snackbar.LENGTH_SHORT).show()
    }
  }

  companion object {
  }
}
