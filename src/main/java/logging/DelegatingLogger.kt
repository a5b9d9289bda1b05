/*
 * Forwards every Logger call to a logger that is set at runtime through setDelegate. Callers can
 * keep one fixed Logger while the real backend is set or replaced later.
 */
package logging

class DelegatingLogger : Logger {
    /**
     * Null until setDelegate runs, and while it is null each call does nothing.
     */
    private var delegate: Logger? = null

    override fun debug(message: String?, tag: String?) {
        delegate?.debug(message, tag)
    }

    override fun error(message: String?, tag: String?, throwable: Throwable?, reportToRollbar: Boolean?) {
        delegate?.error(message, tag, throwable, reportToRollbar)
    }

    override fun warning(message: String?, tag: String?, throwable: Throwable?, reportToRollbar: Boolean?) {
        delegate?.warning(message, tag, throwable, reportToRollbar)
    }

    override fun wtf(message: String?, tag: String?, throwable: Throwable?, reportToRollbar: Boolean?) {
        delegate?.wtf(message, tag, throwable, reportToRollbar)
    }

    override fun logError(message: String?, tag: String?) {
        delegate?.logError(message, tag)
    }

    override fun logWarning(message: String?, tag: String?) {
        delegate?.logWarning(message, tag)
    }

    override fun info(userId: String) {
        delegate?.info(userId)
    }

    override fun flush() {
        delegate?.flush()
    }
    
    /**
     * Passing null turns logging off again; the swap is a plain field write with no locking.
     */
    fun setDelegate(logger: Logger?) {
        this.delegate = logger
    }
}
