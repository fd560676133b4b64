/*
 * Shows an array of image URLs as center-cropped thumbnails and opens the full-screen viewer for
 * the one tapped. Each ViewHolder loads its URL with Picasso and records whether that load
 * succeeded. A tap opens ActivityFullScreen with the URL and the adapter's title, but only when
 * the network is available and the thumbnail has loaded; otherwise it shows a toast.
 */
package talvoto.knightcoder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class FulLScreenImageAdapter extends RecyclerView.Adapter<FulLScreenImageAdapter.ViewHolder> {

    private Context context;   // context objects
    private String[] imagesList;
    private String title;

    public FulLScreenImageAdapter(String[] imagesList, Context context,String title) {
        this.context = context;
        this.title=title;
        this.imagesList = imagesList;
    }

    @Override
    public FulLScreenImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fullscreen, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FulLScreenImageAdapter.ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // The array length is the item count; an empty array shows nothing and a null one throws
        // here.
        return imagesList.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivImage;
        /** Belongs to the holder; bind resets it for the new position. */
        private boolean isLoaded = false;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivSingleImage);
        }

        void bind(final int pos) {
            // Reset before loading so a recycled holder does not carry over a loaded flag from an
            // earlier position; onError leaves it false, so a failed thumbnail never opens the
            // viewer.
            isLoaded = false;
            Picasso.with(context).load(imagesList[pos])
                    .fit().centerCrop().placeholder(R.drawable.default_image)
                    .into(ivImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            isLoaded = true;
                        }

                        @Override
                        public void onError() {
                        }
                    });

            // The listener is replaced on every bind and captures pos, so a tap always refers to
            // the position bound last.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utility.isNetworkAvailable(context)) {
                        if (isLoaded) {
                            Intent in = new Intent(context, ActivityFullScreen.class);
                            in.putExtra(GlobalConstants.INTENT_VARS.IMAGE_URL, imagesList[pos]);
                            in.putExtra(GlobalConstants.INTENT_VARS.TITLE, title);
                            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(in);
                        } else
                            Toast.makeText(context, context.getString(R.string.please_wait_image_load), Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(context, context.getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
