/*
 * Click handler whose mode picks one of two behaviors: mode 0 opens the main popup menu, and any
 * other mode opens a URL. target and extra are untyped, so the mode decides how they are cast, and
 * a mismatched pair throws ClassCastException on click.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.valmedor.russianalphabet.MainActivity;
import com.valmedor.russianalphabet.R;

public final class MenuOrLinkClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;
    public final Object extra;

    public MenuOrLinkClickListener(int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(View viewOk) {
        switch (this.mode) {
            case 0:
                MainActivity mainActivity = (MainActivity) target;
                ImageView view = (ImageView) extra;
                // The wrapper gives the popup the DialogPopupMenu style; the popup is anchored to
                // the ImageView passed as extra.
                Context wrapper = new ContextThemeWrapper(mainActivity.getBaseContext(), R.style.DialogPopupMenu);
                PopupMenu bottomMenu = new PopupMenu(wrapper, view);
                MenuInflater menuInflater = bottomMenu.getMenuInflater();
                menuInflater.inflate(R.menu.main_menu, bottomMenu.getMenu());
                Menu menu = bottomMenu.getMenu();
                // main_menu must hold at least three items; each title is replaced with localized
                // text looked up by key.
                MenuItem item = menu.getItem(0);
                item.setTitle(mainActivity.dbHelper.getLocalizedValue("main_menu_item1"));
                item = menu.getItem(1);
                item.setTitle(mainActivity.dbHelper.getLocalizedValue("main_menu_item2"));
                item = menu.getItem(2);
                item.setTitle(mainActivity.dbHelper.getLocalizedValue("main_menu_item3"));
                // The clicked view, not the anchor image, is handed on; MainMenuItemListener only
                // uses it for its context.
                bottomMenu.setOnMenuItemClickListener(new MainMenuItemListener(mainActivity, viewOk));
                bottomMenu.show();
                break;

            default:
                // In this branch target is the URL string and extra the Context that starts the
                // view intent.
                String url = (String) target;
                Context context = (Context) extra;

                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));

                break;
        }

    }
}
