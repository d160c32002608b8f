// Stand-in for Material's password toggle end-icon delegate: animateIcon draws nothing here.
package endicon;

public class ToggleDelegate {
    public void animateIcon(boolean animate) {
    }
}
