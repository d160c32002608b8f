// Stand-in for the ConstraintLayout solver's ConstraintWidget: its five anchors.
package r

class LayoutWidget {
    val left = Any()
    val top = Any()
    val right = Any()
    val bottom = Any()
    val baseline = Any()
}
