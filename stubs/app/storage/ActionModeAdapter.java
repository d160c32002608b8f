// Stand-in for AppCompat's SupportActionModeWrapper: a platform ActionMode for one support mode.
package app.storage;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Keeps title, subtitle and view itself and ignores invalidate and finish, unlike AppCompat's
 * wrapper, which forwards these to the wrapped mode.
 */
public class ActionModeAdapter extends ActionMode {
    public final Context context;
    public final ActionModeBase wrappedMode;
    private CharSequence title;
    private CharSequence subtitle;
    private View customView;

    public ActionModeAdapter(Context context, ActionModeBase mode) {
        this.context = context;
        this.wrappedMode = mode;
    }

    public void setTitle(CharSequence title) { this.title = title; }
    public void setTitle(int resId) { this.title = context.getString(resId); }
    public void setSubtitle(CharSequence subtitle) { this.subtitle = subtitle; }
    public void setSubtitle(int resId) { this.subtitle = context.getString(resId); }
    public void setCustomView(View view) { this.customView = view; }
    public void invalidate() {}
    public void finish() {}
    public Menu getMenu() { return new MenuBuilder(context); }
    public CharSequence getTitle() { return title; }
    public CharSequence getSubtitle() { return subtitle; }
    public View getCustomView() { return customView; }
    public MenuInflater getMenuInflater() { return new MenuInflater(context); }
}
