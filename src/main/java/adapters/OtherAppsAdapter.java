/*
 * Binds a list of ObjectHolder items, each carrying an OtherApp payload, to rows showing a name,
 * an image and a tap target. The constructor works out the display language once through
 * LocaleProvider and then closes that provider's settings database. Each bind reads the row's
 * OtherApp, picks the Russian or English name, looks up the image by resource name and attaches a
 * listener that carries the app's link.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmedor.russianalphabet.OtherAppsActivity;
import com.valmedor.russianalphabet.R;
import com.valmedor.russianalphabet.myModel.ObjectHolder;
import com.valmedor.russianalphabet.myModel.OtherApp;
import com.valmedor.russianalphabet.utils.LocaleProvider;

import java.util.ArrayList;

import app.callbacks.MenuOrLinkClickListener;

/**
 * Rows of the other-apps list: the app's name in the user's language (Russian for "ru", English
 * otherwise) and its image; a tap opens the app's link.
 */
public final class OtherAppsAdapter extends RecyclerView.Adapter<OtherAppsAdapter.Row> {
    public final OtherAppsActivity activity;
    public final ArrayList<ObjectHolder> items;
    public final String language;

    public OtherAppsAdapter(OtherAppsActivity activity, ArrayList<ObjectHolder> items) {
        this.activity = activity;
        this.items = items;
        LocaleProvider localeProvider = new LocaleProvider(activity);
        // Resolved once here, so a language change made while this adapter lives is only seen by a
        // new adapter.
        this.language = localeProvider.resolveLanguage();
        localeProvider.settings.closeDatabase();
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new Row(LayoutInflater.from(activity).inflate(R.layout.other_app_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        // Every item's payload must be an OtherApp, or this cast throws ClassCastException.
        OtherApp app = (OtherApp) items.get(position).payload;
        // Only an exact, case-sensitive "ru" selects the Russian name; "RU" or "en" both get
        // English.
        row.name.setText(language.equals("ru") ? app.translateRU : app.translateEN);
        // nameImage must equal a drawable's resource name; for example "x" resolves to
        // R.drawable.x.
        row.image.setImageResource(activity.getResources().getIdentifier(app.nameImage, "drawable", activity.getPackageName()));
        // Set on every bind because rows are recycled; otherwise a reused row would keep the
        // previous app's link.
        row.itemView.setOnClickListener(new MenuOrLinkClickListener(1, app.link, activity));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** One row's views. */
    public static final class Row extends RecyclerView.ViewHolder {
        public final TextView name;
        public final ImageView image;

        public Row(View view) {
            super(view);
            name = view.findViewById(R.id.other_app_name);
            image = view.findViewById(R.id.other_app_image);
        }
    }
}
