// Stand-in for AndroidX's TextDirectionHeuristicsCompat direction check.
package g0

interface TextDirectionProvider {
    fun checkDirection(text: CharSequence, length: Int): Int
}
