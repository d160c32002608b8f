// Stand-in for Play services' Preconditions (checkNotEmpty, checkNotNull).
package e4

object Checks {
    @JvmStatic
    fun checkNotEmpty(text: String?): String {
        require(!text.isNullOrEmpty()) { "Given String is empty or null" }
        return text!!
    }

    fun checkPresent(value: Any?): Any = value ?: throw NullPointerException("null reference")
}
