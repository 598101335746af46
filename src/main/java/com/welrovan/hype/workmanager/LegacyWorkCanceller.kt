/*
 * Cancels two legacy unique works one after the other and then prunes finished work. Each step
 * adds a listener to the previous operation's result future, and that listener starts the next
 * step. So the order is always stats, then reset, then prune.
 */
package com.welrovan.hype.workmanager

import android.content.Context
import androidx.work.WorkManager
import java.util.concurrent.Executor

/**
 * Cancels legacy work by exact unique name, then prunes finished work.
 */
object LegacyWorkCanceller {
    private const val USAGE_STATS_WORK_NAME = "usage_stats_periodic_update"
    private const val USAGE_RESET_WORK_NAME = "usage_reset_daily"

    /**
     * Runs each listener inline on the thread that completes the future, so no thread pool is
     * needed.
     */
    private val directExecutor = Executor { runnable -> runnable.run() }

    private fun enqueuePruneWork(workManager: WorkManager) {
        workManager.pruneWork()
    }

    fun cancelLegacyScheduledWork(context: Context) {
        val workManager = WorkManager.getInstance(context)
        val operation = workManager.cancelUniqueWork(USAGE_STATS_WORK_NAME)
        val future = operation.result
        val listener = Runnable { cancelUsageResetWork(workManager) }
        // The listener fires when the future completes, even when it fails, so the reset cancel
        // and the prune still follow.
        future.addListener(listener, directExecutor)
    }

    private fun cancelUsageResetWork(workManager: WorkManager) {
        val operation = workManager.cancelUniqueWork(USAGE_RESET_WORK_NAME)
        val future = operation.result
        val listener = Runnable { enqueuePruneWork(workManager) }
        future.addListener(listener, directExecutor)
    }
}
