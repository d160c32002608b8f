// Stand-in for Firebase's JsonDataEncoderBuilder: registers encoders by type in a map (no encoding here).
package f5

import e5.EncoderConfig

class EncoderBuilder : EncoderConfig {
    @JvmField
    val encoders = HashMap<Class<*>, Any>()

    fun registerEncoder(type: Class<*>, encoder: Any): EncoderBuilder {
        encoders[type] = encoder
        return this
    }
}
