package com.garlelia.android.crew.util

import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * An executor with one named worker thread: tasks run one after another in the order given, and
 * the thread ends after a minute without work and is made again for the next task.
 */
object SingleThreadCachedPool {

    private const val KEEP_ALIVE_SECONDS = 60L

    fun create(name: String): Executor =
        ThreadPoolExecutor(1, 1, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, LinkedBlockingQueue()) {
            Thread(it, name)
        }.apply { allowCoreThreadTimeOut(true) }
}
