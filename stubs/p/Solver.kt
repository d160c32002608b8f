// Stand-ins for the ConstraintLayout solver's LinearSystem (anchor resolution is a no-op here) and for the
// enum ordinals of DataStore's value cases (field number 1..7 -> ordinal 0..6, 0 "not set" -> 7).
package p

class EquationSystem {
    companion object {
        @JvmStatic
        fun resolveAnchor(anchor: Any?) {}
    }
}

object EnumOrdinals {
    fun ordinal(valueCase: Int): Int = if (valueCase == 0) 7 else valueCase - 1
}
