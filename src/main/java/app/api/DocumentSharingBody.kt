/*
 * Holds an optional document-sharing flag; ConversationsBody nests it under "conversations" as the
 * outer JSON object.
 */
package app.api

import com.google.gson.annotations.SerializedName

class DocumentSharingBody(@SerializedName("allowSharingDocuments") private val allowSharingDocuments: Boolean? = null) {
    class ConversationsBody(@SerializedName("conversations") private val conversations: DocumentSharingBody)
}
