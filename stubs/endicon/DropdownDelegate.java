// Stand-in for Material's DropdownMenuEndIconDelegate: its text view, cached popup state and icon update.
package endicon;

import android.widget.AutoCompleteTextView;

public class DropdownDelegate {
    public AutoCompleteTextView autoCompleteView;
    public boolean popupShowing;

    public void updateIcon(boolean showing) {
    }
}
