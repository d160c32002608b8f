// Stand-ins for AndroidX's TextDirectionHeuristicsCompat parts: its default heuristic and the direction check.
package g0

import androidx.core.text.TextDirectionHeuristicCompat
import androidx.core.text.TextDirectionHeuristicsCompat

object BidiTypes {
    @JvmField
    val defaultHeuristic: TextDirectionHeuristicCompat = TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR
}

interface TextDirectionProvider {
    fun checkDirection(text: CharSequence, length: Int): Int
}
