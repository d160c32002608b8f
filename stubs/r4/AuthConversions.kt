// Stand-in for Firebase's conversion of multi-factor records (passed through as they are).
package r4

object AuthConversions {
    fun toMultiFactorInfo(records: Any?): Any? = records
}
