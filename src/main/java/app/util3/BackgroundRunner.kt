package app.util3

/**
 * Executes a function asynchronously on a background scheduler.
 *
 * @param function the function to run
 */
fun runInBackground(function: () -> Unit) {
    // No handle is returned, so the work cannot be awaited or cancelled here.
    ej.a_2.c {
        function.invoke()
    }
        .e(ek.a_2.c())
        .a(LoggingObserver())
}
