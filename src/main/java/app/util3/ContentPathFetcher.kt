package app.util3

import android.content.ContentResolver

/**
 * Gives the message list screen the content resolver that content:// uris are read through.
 */
class ContentPathFetcher(val contentResolver: ContentResolver)
