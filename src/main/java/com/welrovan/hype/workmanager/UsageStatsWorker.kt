/*
 * Does nothing and reports success straight away, so the work finishes with no side effects.
 */
package com.welrovan.hype.workmanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

public class UsageStatsWorker constructor(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result = Result.success()
}
