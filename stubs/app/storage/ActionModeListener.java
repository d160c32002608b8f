// Stand-in for AppCompat's ActionMode.Callback (support side), which LocalDatabase bridges to the platform one.
package app.storage;

import android.view.MenuItem;

import menu.MenuModel;

public interface ActionModeListener {
    boolean onActionItemClicked2(ActionModeBase mode, MenuItem item);

    boolean onPrepareActionMode2(ActionModeBase mode, MenuModel menu);

    void onDestroyActionMode2(ActionModeBase mode);

    boolean onCreateActionMode2(ActionModeBase mode, MenuModel menu);
}
