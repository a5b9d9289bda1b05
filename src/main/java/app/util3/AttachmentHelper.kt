package app.util3

import android.content.Context

/**
 * Gives the message list screen the context it reads attachments through.
 */
class AttachmentHelper(val context: Context)
