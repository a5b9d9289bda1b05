package eventbus

import com.squareup.otto.Bus

/**
 * Holds the one Otto bus that the app's EventBus registers subscribers on and posts to. Otto's
 * default bus enforces the main thread, which is why EventBus.postOnMain exists.
 */
object EventBusProvider {
  private val bus = Bus()

  @JvmStatic
  fun getInstance(): Bus = bus
}
