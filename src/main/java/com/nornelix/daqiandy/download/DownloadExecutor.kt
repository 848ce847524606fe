package com.nornelix.daqiandy.download

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Runs the single-file downloads (DownloadService.DownloadRunnable), a few at a time.
 */
class DownloadExecutor private constructor() {

    private val executor: ExecutorService = Executors.newFixedThreadPool(MAX_RUNNING)

    fun submit(task: Runnable): Future<*> = executor.submit(task)

    /** Interrupts the task; the runnable stops between chunks and reports the cancel. */
    fun cancel(future: Future<*>) {
        future.cancel(true)
    }

    companion object {
        private const val MAX_RUNNING = 3

        private val executor: DownloadExecutor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DownloadExecutor() }

        @JvmStatic
        fun getInstance(): DownloadExecutor = executor
    }
}
