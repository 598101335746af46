package com.welrovan.hype.workmanager

import android.content.Context
import java.util.concurrent.Executor
import unnamed.Operations
import unnamed.PermissionRowCallback
import unnamed.ResultFuture
import unnamed.WorkManager
import unnamed.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor

/**
 * Cancels legacy work by exact unique name, then prunes finished work.
 */
object LegacyWorkCanceller {
    private const val USAGE_STATS_WORK_NAME = "usage_stats_periodic_update"
    private const val USAGE_RESET_WORK_NAME = "usage_reset_daily"

    /**
     * Runs each listener on the thread that completes the future, so the next step starts as soon
     * as the previous cancellation finishes.
     */
    private val directExecutor = Executor { runnable -> runnable.run() }

    private fun enqueuePruneWork(workManager: WorkManager) {
        val workManagerImpl = workManager as WorkManagerImpl
        val workDatabase = workManagerImpl.workDatabase
        val configuration = workManagerImpl.configuration
        val taskExecutor = workManagerImpl.taskExecutor
        val tracer = configuration.foregroundProcessor
        val executor = (taskExecutor as WorkManagerTaskExecutor).serialTaskExecutor
        Operations.launchOperation(tracer, "PruneWork", executor, PermissionRowCallback(9, workDatabase))
    }

    /**
     * Steps are chained: cancel the usage stats work, then the usage reset work, then prune, each
     * starting only when the previous operation's future completes.
     */
    fun cancelLegacyScheduledWork(context: Context) {
        val workManager = WorkManagerImpl.getInstance(context)
        val operation = workManager.cancelUniqueWork(USAGE_STATS_WORK_NAME)
        val future = (operation.future as ResultFuture).delegate
        val listener = Runnable { cancelUsageResetWork(workManager) }
        future.addListener(listener, directExecutor)
    }

    private fun cancelUsageResetWork(workManager: WorkManager) {
        val operation = workManager.cancelUniqueWork(USAGE_RESET_WORK_NAME)
        val future = (operation.future as ResultFuture).delegate
        val listener = Runnable { enqueuePruneWork(workManager) }
        future.addListener(listener, directExecutor)
    }
}
