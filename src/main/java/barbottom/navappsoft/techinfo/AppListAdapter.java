/*
 * Shows one RecyclerView row per app from AppData's parallel lists. Each row gets its name from
 * appNames and an icon that Glide loads from iconUrls. Tapping a row opens the store details page
 * for the matching entry in packageNames. The item count comes from packageNames alone.
 */
package barbottom.navappsoft.techinfo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    /**
     * Glide and the store activity launch both use this context, and only the one-argument
     * constructor sets it.
     */
    private Context context;

    public class AppViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView iconView;
        RelativeLayout rootLayout;

        public AppViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.appName1);
            this.iconView = (ImageView) view.findViewById(R.id.appIcon1);
            this.rootLayout = (RelativeLayout) view.findViewById(R.id.rel);
        }
    }

    public AppListAdapter(Context current) {
        this.context = current;
    }

    public AppListAdapter() {

    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_nav_aditem, parent, false);
        return new AppViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final AppViewHolder holder, final int position) {
        holder.titleView.setText(AppData.appNames.get(position));
        // Selecting the title lets a TextView ellipsized as marquee scroll its text.
        holder.titleView.setSelected(true);
        Glide.with(this.context).load(AppData.iconUrls.get(position)).into(holder.iconView);
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The position captured at bind time picks the package, so the click opens the app
                // this row was bound to.
                final String pkg = AppData.packageNames.get(position);
                AppListAdapter.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pkg)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return AppData.packageNames.size();
    }
}
