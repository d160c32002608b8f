/*
 * Popup menu handler that turns a chosen main-menu item into an activity start from MainActivity.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.valmedor.russianalphabet.MainActivity;
import com.valmedor.russianalphabet.OtherAppsActivity;
import com.valmedor.russianalphabet.R;
import com.valmedor.russianalphabet.Settings;

public final class MainMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    public final MainActivity activity;
    public final View anchor;

    public MainMenuItemListener(MainActivity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // main_item_1 opens Settings, main_item_2 opens the app's store page with a view intent,
        // and any other item opens OtherAppsActivity; anchor only supplies the context.
        activity.startActivity(item.getItemId() == R.id.main_item_1 ? new Intent(anchor.getContext(), Settings.class) : item.getItemId() == R.id.main_item_2 ? new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.valmedor.russianalphabet")) : new Intent(anchor.getContext(), OtherAppsActivity.class));
        // Returning false reports the click as not consumed.
        return false;
    }
}
