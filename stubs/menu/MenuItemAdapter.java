// Stand-in for AppCompat's MenuItemWrapperICS: a platform MenuItem copying the support item's ids and title.
package menu;

import android.content.Context;

import androidx.appcompat.view.menu.ActionMenuItem;

import menuitem.MenuItemModel;

public class MenuItemAdapter extends ActionMenuItem {
    public MenuItemAdapter(Context context, MenuItemModel item) {
        // Copies the item once; AppCompat's wrapper passes every call on to the support item.
        super(context, item.getGroupId(), item.getItemId(), 0, item.getOrder(), item.getTitle());
    }
}
