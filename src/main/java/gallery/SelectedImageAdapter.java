/*
 * Shows the picked images, appData.items, in the gallery's sliding panel. The expanded flag
 * decides whether each tile shows its remove mark. Tiles carry their position so
 * SelectedImageHandler can remove the matching entry, and after any change to items or expanded,
 * notifyDataSetChanged keeps tiles and tags in step.
 */
package gallery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import photo.cube.live.wallpaper.collage.frame.GlobalAppData;
import photo.cube.live.wallpaper.collage.frame.R;

/** The picked images (appData.items); the expanded panel marks each as removable. The tag is the position. */
public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.Holder> {
    /**
     * Read only while binding, so a change takes effect at the next rebind.
     */
    public boolean expanded;
    public Activity activity;
    public GlobalAppData appData;
    public LayoutInflater inflater;
    public RequestManager requestManager;
    public View.OnClickListener clickListener;

    @Override
    public int getItemCount() {
        return appData.items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.rjd_item_selected, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ImageItem item = (ImageItem) appData.items.get(position);
        requestManager.load(item.path).centerCrop().into(holder.thumb);
        holder.remove.setVisibility(expanded ? View.VISIBLE : View.GONE);
        // Stored as a boxed Integer; SelectedImageHandler unboxes it as the index to remove, so
        // the tag must match the current list.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(clickListener);
    }

    /** One picked image. */
    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView remove;

        Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.selected_thumb);
            remove = view.findViewById(R.id.selected_remove);
        }
    }
}
