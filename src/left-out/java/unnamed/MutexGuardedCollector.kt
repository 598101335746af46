/*
 * Reads the store's current data into a holder, then runs each pending task in list order against
 * an InitializerScope that shares a mutex, a flag and that holder. It then clears the tasks and
 * sets the flag under the mutex. Finally it returns the holder's last value, its hash (0 for null)
 * and the coordinator's version.
 */
package unnamed

import kotlinx.coroutines.sync.Mutex

internal suspend fun MutexGuardedCollector(store: DataStoreCore, source: DroppedEventsResult): StoredData {
    val mutex = Mutex(false)
    val collectedList = BooleanHolder()
    val resultHolder = ObjectHolder()
    resultHolder.value = (store.readData(true) as StoredData).value
    val collector = InitializerScope(mutex, collectedList, resultHolder, store)
    val list = source.pendingTasks as List<suspend (InitializerScope) -> Any?>?
    if (list != null) {
        for (task in list) {
            task.invoke(collector)
        }
    }
    source.pendingTasks = null
    mutex.lock(null)
    try {
        collectedList.value = true
    } finally {
        mutex.unlock(null)
    }
    val data = resultHolder.value
    var hash = 0
    if (data != null) {
        hash = data.hashCode()
    }
    val coordinator = store.getCoordinator()
    val version = (coordinator.getVersion() as Number).toInt()
    return StoredData(data, hash, version)
}
