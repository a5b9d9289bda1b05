/*
 * Turns a message-details response into per-user state items, merges read times onto a list of
 * user ids, and converts states into view items whose secondary text depends on the view mode. It
 * also downloads an image as a cold Single that writes the bytes into the app cache. The public
 * functions only delegate to private ones, which hold the logic.
 */
package com.garlelia.android.crew.ui.messagedetails

import android.content.Context
import androidx.annotation.StringRes
import app.api.MessageDetailsResponse
import com.garlelia.android.crew.R
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import app.messages.ops.imageContent
import app.messages.ops.textContent
import app.model.User
import app.model.fullNameOrEmpty
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import org.joda.time.DateTime
import app.message.reactions.MessageUserStateViewItem
import retrofit2.Response
import app.listdiff.ObservableStore
import app.util3.DateTimeHelper
import java.io.File
import java.io.IOException

// Mapping --------------------------------------------------------------------

/**
 * @param publicId id of the image; also names the cached file
 */
fun loadPicture(viewModel: MessageDetailMoreDetailsViewModel, context: Context, publicId: String):
  Single<File> {
  return downloadPicture(viewModel, context, publicId)
}

private fun downloadPicture(viewModel: MessageDetailMoreDetailsViewModel, context: Context, publicId: String):
  Single<File> {
  // Each subscription resolves the URL and starts its own request; nothing runs until something
  // subscribes.
  return Single.create(object : SingleOnSubscribe<File> {
    override fun subscribe(emitter: SingleEmitter<File>) {
      val picturesUrl = viewModel.cloudinaryRepository.getUrl(publicId)

      val request: Request = Request.Builder()
        .url(picturesUrl)
        .build()

      val call = viewModel.okHttpClient.newCall(request)
      // Disposing the Single cancels the in-flight call.
      emitter.setCancellable { call.cancel() }
      call.enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
          // tryOnError drops the error instead of reporting it as undeliverable when the
          // subscriber has already disposed.
          emitter.tryOnError(e)
        }

        @Throws(IOException::class)
        override fun onResponse(call: Call, response: okhttp3.Response) {
          // The target is cacheDir/Pictures/<publicId>.webp, so downloading the same id again
          // overwrites the file.
          val picDir = File(context.cacheDir, "Pictures")
          val picFile = File(picDir, "$publicId.webp")
          try {
            // The whole body is read into memory before the status check, and a read failure lands
            // in the catch below.
            val source = response.body?.bytes()
            if (response.isSuccessful && source != null) {
              picDir.mkdirs()
              picFile.writeBytes(source)
              emitter.onSuccess(picFile)
            } else {
              // A non-2xx status or a missing body fails with the status code, for example
              // "response error: 404".
              emitter.tryOnError(IllegalArgumentException("response error: ${response.code}"))
            }
          } catch (e: IOException) {
            emitter.tryOnError(e)
          }
        }
      })
    }
  })
}

/**
 * Mapping from network data model to view item. Returns the set of all member items
 * that have acknowledged this message.
 */
fun mapReaders(response: Response<MessageDetailsResponse>):
  Set<MessageUserStateItem>? {
  return toReaders(response)
}

/**
 * Mapping from network data model to view item. Returns the set of all member items
 * that have read this message.
 */
fun mapAcknowledgers(response: Response<MessageDetailsResponse>):
  Set<MessageUserStateItem>? {
  return toAcknowledgers(response)
}

/**
 * Combine the contents of the two collections. If the [userIds] collection is
 * matched in the [states], then merge. If there are no matches, include the user
 * id and add a null read time.
 */
fun attachReadTimes(
  userIds: Collection<String>,
  states: Collection<MessageUserStateItem>
):
  Collection<MessageUserStateItem> {
  return mergeReadTimes(userIds, states)
}

/**
 * Build attestation details.
 */
fun buildAttestationDetails(
  messageStates: Collection<MessageUserStateItem>,
  users: ObservableStore<User>,
  messageId: String,
  viewMode: MessageDetailMoreView.ViewMode,
  context: Context
): List<MessageUserStateViewItem> {
  return createDetailItems(messageStates, users, messageId, viewMode, context)
}

// Private mapper functions ---------------------------------------------------

/**
 * Mapping from network data model to view item
 */
private fun toReaders(response: Response<MessageDetailsResponse>):
  Set<MessageUserStateItem>? {
  // A missing body or acknowledgement list yields null rather than an empty set, and toSet
  // collapses items that are equal.
  return response.body()?.acknowledgements?.map {
    MessageUserStateItem(
      userId = it.userId.id,
      acknowledgedAt = it.createdAt,
      textContent = it.textContent(),
      imageContent = it.imageContent()
    )
  }?.toSet()
}

private fun toAcknowledgers(response: Response<MessageDetailsResponse>):
  Set<MessageUserStateItem>? {
  // Only readAt is filled, from each receipt's creation time; the other fields keep their
  // defaults.
  return response.body()?.receipts?.map {
    MessageUserStateItem(
      userId = it.userId.id,
      readAt = it.createdAt
    )
  }?.toSet()
}

private fun mergeReadTimes(
  userIds: Collection<String>,
  readers: Collection<MessageUserStateItem>
):
  Collection<MessageUserStateItem> {

  // One item per user id in input order, taking readAt from the first state with that id; only
  // userId and readAt carry over. Example: ids [a, b] with states [a read at 100] give [a at 100,
  // b at null].
  return userIds.map { userId ->
    val matchingReader = readers.firstOrNull {
      it.userId == userId
    }

    MessageUserStateItem(
      userId = userId,
      readAt = matchingReader?.readAt
    )
  }
}

/**
 * Creates a view item for every state whose user is in [users]; the secondary text
 * depends on [viewMode].
 */
private fun createDetailItems(
  messageStates: Collection<MessageUserStateItem>,
  users: ObservableStore<User>,
  messageId: String,
  viewMode: MessageDetailMoreView.ViewMode,
  context: Context
):
  List<MessageUserStateViewItem> {
  val detailItems = mutableListOf<MessageUserStateViewItem>()
  // The destructuring below is positional, so its names follow the item's component order, not its
  // property names.
  messageStates.forEach { state ->
    val (
      userId,
      acknowledgedAt,
      readAt,
      replyContent,
      replyForms
    ) = state

    val user = users.get(userId)
    // States whose user is not in the store produce no item.
    if (user != null) {
      var secondaryText: String? = null
      when (viewMode) {
        MessageDetailMoreView.ViewMode.CONFIRMED -> {
          secondaryText = formatTime(
            acknowledgedAt,
            R.string.attestation_details_confirmed_at,
            context
          )
        }
        MessageDetailMoreView.ViewMode.NOT_CONFIRMED -> {
          secondaryText = formatTime(
            readAt,
            R.string.attestation_details_read_at,
            context
          )
          // With no read time the not-read string is used; in CONFIRMED mode a missing time leaves
          // the text null, and other modes never set it.
          secondaryText = secondaryText ?: context.getString(R.string.attestation_details_not_read)
        }
        else -> { }
      }

      detailItems.add(
        MessageUserStateViewItem(
          user = user,
          messageId = messageId,
          primaryText = user.fullNameOrEmpty,
          secondaryText = secondaryText,
          viewMode = viewMode,
          acknowledgementTextContent = replyContent,
          acknowledgementImageContent = replyForms
        )
      )
    }
  }
  return detailItems
}

/**
 * DateTime takes time as epoch milliseconds; null gives null so callers can supply their own
 * fallback.
 */
private fun formatTime(time: Long?, @StringRes stringResId: Int, context: Context): String? {
  time?.let {
    val dateTime = DateTime(time)
    val formattedTime = DateTimeHelper.formatMessageTime(dateTime)
    return context.getString(stringResId, formattedTime)
  }
  return null
}
