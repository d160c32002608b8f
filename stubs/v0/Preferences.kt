// Stand-ins for DataStore's preferences: a map of keys to values that can be frozen, its keys, and the
// when-mapping of value-case ordinals to readFrom's branches.
package v0

class Preferences(@JvmField val preferencesMap: MutableMap<PreferencesKey, Any>, private val frozen: Boolean) {
    constructor(frozen: Boolean) : this(LinkedHashMap(), frozen)

    fun checkNotFrozen() {
        check(!frozen) { "Do mutate preferences once returned to DataStore." }
    }

    fun set(key: PreferencesKey, value: Any) {
        checkNotFrozen()
        preferencesMap[key] = value
    }
}

data class PreferencesKey(val name: String)

class PreferencesPair

object ValueCaseMapping {
    @JvmField
    val cases = intArrayOf(1, 2, 4, 5, 6, 7, 3, 8)
}
