// Stand-ins for protobuf-lite's InvalidProtocolBufferException (i0_2), its logger holder (q) and
// CodedOutputStream (p_2): no wire format here, nothing is buffered.
package androidx.datastore.preferences.protobuf

import s0.PreferencesOutput
import java.io.IOException

class i0_2(message: String) : IOException(message)

object q {
    @JvmField
    val d: Any? = null
}

class p_2(@JvmField val output: PreferencesOutput, @JvmField val size: Int) {
    @JvmField
    var h = 0

    fun e0() {
        h = 0
    }
}
