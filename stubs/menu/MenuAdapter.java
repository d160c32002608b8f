// Stand-in for AppCompat's MenuWrapperICS: a platform Menu for one support menu (an AppCompat MenuBuilder).
package menu;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

public class MenuAdapter extends MenuBuilder {
    public final MenuModel model;

    public MenuAdapter(Context context, MenuModel model) {
        // Starts empty and never reads model; AppCompat's wrapper passes every call on to the
        // support menu.
        super(context);
        this.model = model;
    }
}
