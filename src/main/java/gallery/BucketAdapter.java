/*
 * Lists the gallery's folders, one tile per entry of bucketIds, each showing the name and a
 * center-cropped thumbnail of the first image in that bucket's list from appData.imagesByBucket.
 * The tile of appData.selectedBucketId is tinted, and each tile carries its bucket id as tag so
 * the shared clickListener can tell which folder was tapped.
 */
package gallery;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import photo.cube.live.wallpaper.collage.frame.GlobalAppData;
import photo.cube.live.wallpaper.collage.frame.R;

/** The gallery's folders: each bucket's newest image and name; the item's tag is its bucket id. */
public class BucketAdapter extends RecyclerView.Adapter<BucketAdapter.Holder> {
    public GlobalAppData appData;
    public ArrayList<String> bucketIds;
    public RequestManager requestManager;
    public LayoutInflater inflater;
    public View.OnClickListener clickListener;

    /** The display name of a bucket id, taken from its first image ("" when the device gives none). */
    public String getBucketName(String bucketId) {
        // Expects every listed id to map to a non-empty list; the first entry stands for the whole
        // folder.
        ImageItem first = (ImageItem) ((ArrayList) appData.imagesByBucket.get(bucketId)).get(0);
        return first.bucketName == null ? "" : first.bucketName;
    }

    @Override
    public int getItemCount() {
        // A null list shows no tiles instead of failing.
        return bucketIds == null ? 0 : bucketIds.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.rjd_item_bucket, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String bucketId = bucketIds.get(position);
        ImageItem first = (ImageItem) ((ArrayList) appData.imagesByBucket.get(bucketId)).get(0);
        holder.name.setText(getBucketName(bucketId));
        requestManager.load(first.path).centerCrop().into(holder.thumb);
        // This highlight moves only when tiles are rebound, which is why BucketClickListener calls
        // notifyDataSetChanged after changing the selection.
        holder.itemView.setBackgroundColor(bucketId.equals(appData.selectedBucketId)
                ? holder.itemView.getResources().getColor(R.color.gallery_selected) : Color.TRANSPARENT);
        holder.itemView.setTag(bucketId);
        holder.itemView.setOnClickListener(clickListener);
    }

    /** One folder tile. */
    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;

        Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.bucket_thumb);
            name = view.findViewById(R.id.bucket_name);
        }
    }
}
