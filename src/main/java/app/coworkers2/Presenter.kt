package app.coworkers2

/**
 * A presenter that its view attaches to while the view is shown and detaches from afterwards.
 */
interface Presenter<V> {
    fun attachView(view: V)

    fun detachView()
}
