/*
 * Shows the image grid from the static RJDActivityCustomPhotoGallery.currentImages, which
 * BucketClickListener replaces when a folder is tapped, so every change there needs
 * notifyDataSetChanged here. Each tile shows a badge with its item's selectedCount.
 */
package gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import photo.cube.live.wallpaper.collage.frame.GlobalAppData;
import photo.cube.live.wallpaper.collage.frame.R;
import photo.cube.live.wallpaper.collage.frame.AllActivityScreen.RJDActivityCustomPhotoGallery;

/** The chosen folder's images; a picked one shows how often it is picked. The tag is the ImageItem. */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {
    public GlobalAppData appData;
    public LayoutInflater inflater;
    public RequestManager requestManager;
    public View.OnClickListener clickListener;

    @Override
    public int getItemCount() {
        // Reads the static list at each call, so it must be set before the grid lays out.
        return RJDActivityCustomPhotoGallery.currentImages.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.rjd_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ImageItem item = (ImageItem) RJDActivityCustomPhotoGallery.currentImages.get(position);
        requestManager.load(item.path).centerCrop().into(holder.thumb);
        // A count of 0 hides the badge, while a count of 2 shows "2" because the same image sits
        // twice among the picks.
        holder.badge.setVisibility(item.selectedCount > 0 ? View.VISIBLE : View.GONE);
        holder.badge.setText(String.valueOf(item.selectedCount));
        // The tag is the item itself, so a click listener can reach it without a position lookup.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(clickListener);
    }

    /** One image tile. */
    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView badge;

        Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.image_thumb);
            badge = view.findViewById(R.id.image_badge);
        }
    }
}
