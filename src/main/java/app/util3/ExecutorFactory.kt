package app.util3

import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Background executors with one worker thread each, named after the executor so that thread dumps
 * show whose work runs where. A task submitted while the queue is full is rejected with
 * RejectedExecutionException.
 */
object ExecutorFactory {

    @JvmStatic
    @JvmOverloads
    fun create(name: String, queue: BlockingQueue<Runnable> = LinkedBlockingQueue()): ExecutorService {
        return ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, queue, NamedThreadFactory(name))
    }

    @JvmStatic
    fun createNamedExecutor(name: String): ExecutorService = create(name)

    @JvmStatic
    fun newExecutor(name: String): ExecutorService = create(name)

    private class NamedThreadFactory(private val name: String) : ThreadFactory {
        private val count = AtomicInteger()

        override fun newThread(runnable: Runnable): Thread {
            // A worker that died of an exception is replaced, so the names carry a counter.
            return Thread(runnable, "$name-${count.incrementAndGet()}")
        }
    }
}
