// Stand-ins for Crashlytics' ProcessDetails and its AutoValue builder: build() needs the name and all three set flags (7).
package u4

interface ProcessInfo

data class ProcessInfoValue(
    val processName: String,
    val pid: Int,
    val importance: Int,
    val defaultProcess: Boolean
) : ProcessInfo

class ProcessInfoBuilder {
    var processName: String? = null
    var pid = 0
    var importance = 0
    var defaultProcess = false
    var setFlags: Byte = 0

    fun build(): ProcessInfoValue {
        check(setFlags.toInt() == 7 && processName != null) { "Missing required properties" }
        return ProcessInfoValue(processName!!, pid, importance, defaultProcess)
    }
}
