package app.coworkers2

/**
 * Hears the periodic time tick of the screen it is registered with.
 */
interface ComposeControlListener {

  fun onTimeTick(time: Long)
}
