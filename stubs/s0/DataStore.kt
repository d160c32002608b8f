// Stand-ins for DataStore's serializer, migration and corruption types (no storage machinery here).
package s0

import java.io.IOException

interface CorruptionHandler {
    fun handleCorruption(exception: PreferenceException): Any?
}

interface PreferencesReader

interface PreferencesOutput

class PreferenceException : IOException {
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
}

/** The migrations to run and the list their clean-up steps go into. */
class MigrationBlock(
    @JvmField val migrations: List<Any?>,
    @JvmField val cleanUps: ArrayList<suspend () -> Unit>,
    @JvmField val continuation: Any?
)

interface DataUpdater {
    suspend fun updateData(block: MigrationBlock): Any?
}
