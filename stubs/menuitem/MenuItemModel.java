// Stand-in for AppCompat's SupportMenuItem.
package menuitem;

import android.view.MenuItem;

public interface MenuItemModel extends MenuItem {
}
