/*
 * Holds three suspend bodies for FileDataStore in one class, and kind picks which one runs: each
 * constructor fixes kind and decides how the untyped store, source and transform fields are cast
 * later. Kind 0 reads data and its version and hands both back through the caller's Ref holders,
 * not through a return value. Kind 1 reads a snapshot, runs the user transformer in the given
 * context, and writes only a changed result. Any other kind serializes transform into the scope's
 * file and syncs it to disk.
 */
package unnamed

import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/** Suspend bodies for [FileDataStore]. Discriminator: 0→readWithRecovery, 1→invokeTransformer, else→invokeWriteFile. */
class DataStoreCoroutine private constructor(
    private val kind: Int,
    private val store: Any?,
    private val source: Any?,
    private val transform: Any?,
) {
    constructor(source: Ref.ObjectRef<Any?>, store: FileDataStore, transform: Ref.IntRef) :
        this(0, store, source, transform)

    constructor(store: FileWriteScope, transform: Any?) : this(2, store, null, transform)

    constructor(store: FileDataStore, source: CoroutineContext, transform: suspend (Any?) -> Any?) :
        this(1, store, source, transform)

    suspend operator fun invoke(): Any? = when (kind) {
        0 -> readWithRecovery()
        1 -> invokeTransformer()
        else -> invokeWriteFile()
    }

    /** Reads the data and its version; on corruption writes the current data back and keeps the new version. */
    private suspend fun readWithRecovery() {
        val version = transform as Ref.IntRef
        @Suppress("UNCHECKED_CAST")
        val data = source as Ref.ObjectRef<Any?>
        val dataStore = store as FileDataStore
        try {
            data.element = dataStore.readData()
            version.element = (dataStore.coordinator().getVersion() as Number).toInt()
        } catch (ex: CorruptionException) {
            // readData threw before assigning, so data.element still holds what the caller put
            // there, and that value is written back; the version writeData returns replaces the
            // lost one.
            version.element = (dataStore.writeData(data.element, true) as Number).toInt()
        }
    }

    private suspend fun invokeTransformer(): Any? {
        val dataStore = store as FileDataStore
        val current = FileDataStore.readDataOrRecover(dataStore, true) as DataSnapshot
        val context = source as CoroutineContext
        @Suppress("UNCHECKED_CAST")
        val transformer = transform as suspend (Any?) -> Any?

        @Suppress("UNCHECKED_CAST")
        val newData = withContext(
            context,
            SuspendBlock(transformer, current, null, 17) as suspend CoroutineScope.() -> Any?
        )

        val value = current.value
        // Rechecks the snapshot's stored hash (0 for null) after the transform, so an in-place
        // change is caught; e.g. a list that gained an element during the transform hashes
        // differently and ends in the error below.
        return if ((value?.hashCode() ?: 0) == current.valueHash) {
            // An equal result skips writeData, and the same data is still returned to the caller.
            if (current.value != newData) {
                dataStore.writeData(newData, true)
            }
            newData
        } else {
            error("Data in DataStore was mutated but DataStore is only compatible with Immutable types.")
        }
    }

    private suspend fun invokeWriteFile(): Any? {
        val scope = store as FileWriteScope
        val file = scope.file
        try {
            FileOutputStream(file).use { stream ->
                scope.serializer.writeTo(transform, OutputStreamWrapper(stream))
                // Syncs the file descriptor before use closes the stream, so the bytes have
                // reached the device when this returns.
                stream.fd.sync()
            }
        } catch (e: FileNotFoundException) {
            // Turns a missing-file error into a FileErrors exception built from the parent
            // directory path.
            throw FileErrors.fromFileNotFound(file.parent, e)
        }
        return Unit
    }
}
