// Stand-ins for DataStore's generated preference protos: messages held in memory, no wire format
// (parseFrom reads nothing, c(encoder) writes nothing).
package u0

import androidx.datastore.preferences.protobuf.p_2
import java.io.FileInputStream

/** A message builder: l is the message being built, c() prepares it for writes, a() builds it. */
class Builder<T>(@JvmField val l: T) {
    fun c() {}
    fun a(): T = l
}

class StringSetProto {
    val stringsList = ArrayList<String>()

    companion object {
        fun newBuilder() = Builder(StringSetProto())
        fun addAllStrings(proto: StringSetProto, values: Iterable<*>) {
            values.forEach { proto.stringsList.add(it as String) }
        }
    }
}

/** One value; valueCase is the field number set (1 boolean .. 7 double), 0 when none. */
class ValueProto {
    var valueCase = 0
    var boolean = false
    var float = 0f
    var integer = 0
    var long = 0L
    var string = ""
    var stringSet = StringSetProto()
    var double = 0.0

    companion object {
        fun newBuilder() = Builder(ValueProto())
        /**
         * Setters keep other fields' old values, unlike a protobuf oneof, which holds only the
         * last set.
         */
        fun setBoolean(p: ValueProto, v: Boolean) { p.boolean = v; p.valueCase = 1 }
        fun setFloat(p: ValueProto, v: Float) { p.float = v; p.valueCase = 2 }
        fun setInteger(p: ValueProto, v: Int) { p.integer = v; p.valueCase = 3 }
        fun setLong(p: ValueProto, v: Long) { p.long = v; p.valueCase = 4 }
        fun setString(p: ValueProto, v: String) { p.string = v; p.valueCase = 5 }
        fun setStringSet(p: ValueProto, b: Builder<StringSetProto>) { p.stringSet = b.l; p.valueCase = 6 }
        fun setDouble(p: ValueProto, v: Double) { p.double = v; p.valueCase = 7 }
    }
}

class PreferencesProto {
    val preferencesMap = LinkedHashMap<String, ValueProto>()

    fun a(): Int = 0

    fun c(encoder: p_2) {}

    companion object {
        fun parseFrom(stream: FileInputStream) = PreferencesProto()
        fun newBuilder() = Builder(PreferencesProto())
        fun mutablePreferencesMap(proto: PreferencesProto): MutableMap<String, ValueProto> = proto.preferencesMap
    }
}
