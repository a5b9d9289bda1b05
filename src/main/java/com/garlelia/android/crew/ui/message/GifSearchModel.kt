package com.garlelia.android.crew.ui.message

import api.CrewError
import api2.GifsRequest
import chat.typing.JsonSerializers
import chat.typing.LocalStore
import java.util.Observable

/**
 * Handles notifying observers of list of gifs or empty status
 */
class GifSearchModel(
  var nextToken: String = "",
  private var searchTerm: String = ""
) : Observable() {

  /**
   * Local class to interact with gif api required
   */
  private val gifApi = GifsRequest()

  /**
   * Holds current list of model gifs
   */
  var gifs: Collection<GifViewItem> = HashSet<GifViewItem>()
    private set

  var hasGifs = true
    private set

  /**
   * Start a new gif search
   */
  fun startSearch(term: String) {
    // Observers get the empty collection before the first page is requested, so old results clear
    // at once.
    gifs = HashSet<GifViewItem>()
    searchTerm = term
    nextToken = ""
    hasGifs = true
    setChanged()
    notifyObservers()
    fetchGifs()
  }

  /**
   * Get more gifs
   */
  fun refresh() {
    // This stays false if the request fails. Otherwise the result sets it from the page size.
    hasGifs = false
    fetchGifs()
  }

  /**
   * Restore gif search to default state
   */
  fun resetSearch() {
    gifs = HashSet<GifViewItem>()
    nextToken = ""
    fetchGifs()
  }

  /**
   * Call when a gif is selected to be sent
   */
  fun selectGif(gif: GifViewItem) {
    gifApi.acknowledgeGif(searchTerm, gif.id)
  }

  /**
   * Fetch the next page of gifs
   */
  fun fetchGifs() {
    // The model is marked changed before the request. Observers are notified when a JSON body
    // arrives or the request fails.
    setChanged()
    gifApi.searchGifs(
      searchTerm,
      nextToken,
      object : LocalStore.RestResultCallback {

        /**
         * Callback after list is returned
         */
        override fun onResult(
          json: String?,
          error: CrewError?
        ) {
          if (error != null) {
            hasGifs = false
            setChanged()
            notifyObservers()
            return
          }

          if (json != null) {
            val gifResponse = JsonSerializers.gson.fromJson(json, GifResponse::class.java)
            val results = gifResponse.results

            val size = results.size

            hasGifs = size > 0

            nextToken = gifResponse.next


            for (i in 0 until size) {
              val gif = results[i]
              // Results without a gif media object are skipped. A missing original or nano entry,
              // or a missing url, width or height, throws.
              val gifJson = gif.media?.asJsonObject?.get("gif")?.asJsonObject
              if (gifJson != null) {
                val gifUrlOriginal = gifJson["original"].asJsonObject["url"].asString
                val nanoJson = gifJson["nano"].asJsonObject

                val gifUrl = nanoJson["url"].asString
                val width = nanoJson["width"].asInt
                val height = nanoJson["height"].asInt
                val newItem = GifViewItem(
                  gif.gifId!!,
                  gif.id,
                  gifUrl,
                  gifUrlOriginal,
                  width,
                  height
                )

                // Collection.plus returns a new list, so a collection already handed to observers
                // is never modified. Items append in response order.
                gifs = (gifs + newItem)
                setChanged()
              }
            }
            notifyObservers()
          }
        }
      }
    )
  }
}
