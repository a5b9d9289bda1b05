/*
 * Opens the files navigation graph at a start destination chosen from intent extras: a folder
 * browser, a file preview or the organization-wide browser. buildArguments writes extras under the
 * same keys that onCreate reads. Back presses pop the navigation stack, and the activity finishes
 * once nothing is left to pop.
 */
package io.crew.files.activity

import android.os.Bundle
import androidx.navigation.findNavController
import app.strings.BrowserDirections
import com.garlelia.android.crew.R
import io.crew.files.browser.BrowserItemMode

class FilesActivity: FilesBaseActivity() {
    override fun onBackPressed() {
        // popBackStack returns false when nothing was popped, and finishing then closes the
        // activity rather than leaving it open.
        if (!findNavController(R.id.nav_host_fragment).popBackStack())
            finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.files_activity)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val orgId = intent.extras?.getString("organizationId")
        val fileId = intent.extras?.getString("documentId")
        val itemKind = intent.extras?.getString("mimeType")
        val documentName = intent.extras?.getString("filename")

        // The cases are checked in order. A folder needs an org id, a document id and the folder
        // mime type. Any other document id opens the preview, where the org id may be null. An org
        // id alone opens the global browser. With neither id, error throws IllegalStateException
        // and onCreate fails.
        val (destinationId, destinationArgs) = when {
            orgId != null && fileId != null && itemKind == "application/vnd.crew.folder" ->
                R.id.browserFragment to BrowserDirections.folderStart(orgId,
                    fileId, documentName, null, null, BrowserItemMode.BROWSE)
                    .arguments
            fileId != null ->
                R.id.previewFragment to BrowserDirections.previewStart(fileId, orgId)
                    .arguments
            orgId != null ->
                R.id.browserFragment to BrowserDirections.globalStart(orgId,
                    null, null, null, null, BrowserItemMode.BROWSE)
                    .arguments
            else -> error("No org or document id specified")
        }
        // The start destination is set on the inflated graph before setGraph, so the chosen
        // fragment receives destinationArgs as its start arguments.
        findNavController(R.id.nav_host_fragment).navInflater.inflate(R.navigation.default_files_nav).apply {
            setStartDestination(destinationId)
        }.also {
            findNavController(R.id.nav_host_fragment).setGraph(it, destinationArgs)
        }
    }

    companion object {

        /**
         * Every parameter defaults to null; a null stored with putString reads back as null
         * through getString in onCreate.
         */
        fun buildArguments(
            organizationId: String? = null,
            documentId: String? = null,
            filename: String? = null,
            mimeType: String? = null
        ) = Bundle().apply {
            putString("organizationId", organizationId)
            putString("documentId", documentId)
            putString("filename", filename)
            putString("mimeType", mimeType)
        }
    }

}
