/*
 * Binds product posts to feed rows: avatar, name, text, tags, time, location, like and comment
 * counters, an optional pay button, images and an optional video marker. getView caches child
 * views in a FeedViewHolder and gives each tappable view a small listener object that holds this
 * adapter and the row's item or image list; those listeners call back into context and
 * openImagePager. Likes are handled here: onClick updates the ZanTextView at once, stores the
 * request URL in likeUrl and runs likeRunnable on a new thread, which calls sendLikeRequest and
 * then clears liking. While liking is true, a like tap only shows a toast.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import haitian.international.purchasing.imageloader.ImageLoader;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model.ProductItem;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.ui.ImagePagerActivity;
import haitian.international.purchasing.korealocals.util.HttpUtil;
import haitian.international.purchasing.korealocals.widget.MyTextView;
import haitian.international.purchasing.korealocals.widget.NoScrollGridView;
import haitian.international.purchasing.korealocals.widget.ZanTextView;

import java.util.ArrayList;

import org.json.JSONObject;

public class FeedAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Package-private so the listener classes in this package can start activities and show toasts
     * with it.
     */
    Context context;
    private ArrayList items;
    private int layoutId;

    /**
     * Written by onClick just before the worker thread starts; LikeRunnable reads it on that
     * thread.
     */
    String likeUrl;
    /**
     * Set by sendLikeRequest and cleared by either its catch or LikeRunnable once the request
     * ends; while it is true, onClick refuses a new like.
     */
    boolean liking;
    private JSONObject likeResponse;
    /**
     * One Runnable serves every like; each run reads likeUrl at the moment it executes.
     */
    Runnable likeRunnable = new LikeRunnable(this);

    public FeedAdapter(Context context, int layoutId, ArrayList items) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }

    /**
     * Runs on the worker thread. It makes a blocking GET through HttpUtil, parses the body as JSON
     * and prints its integer "data" field. Any failure, such as a non-JSON body or a missing
     * "data" key, lands in the catch and clears liking. The response is only kept in likeResponse.
     */
    final void sendLikeRequest(String url) {
        try {
            liking = true;
            likeResponse = new JSONObject(HttpUtil.get(url));
            System.out.println(likeResponse.getInt("data"));
        } catch (Exception e) {
            liking = false;
        }
    }

    /**
     * Opens the full-screen pager over urls at startIndex; the listeners pass 0 for a single image
     * or a mapped grid cell index.
     */
    protected void openImagePager(int startIndex, ArrayList urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", startIndex);
        context.startActivity(intent);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedViewHolder holder = null;

        // A new row is inflated and all its child views looked up once; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            holder = new FeedViewHolder(this);
            convertView = View.inflate(context, layoutId, null);

            holder.avatarView = (ImageView) convertView.findViewById(R.id.kfc_avatar);
            holder.titleView = (TextView) convertView.findViewById(R.id.kfc_title);
            holder.contentView = (TextView) convertView.findViewById(R.id.kfc_content);
            holder.gridView = (NoScrollGridView) convertView.findViewById(R.id.gridview);
            holder.payView = (TextView) convertView.findViewById(R.id.xiadan);
            holder.imageView = (ImageView) convertView.findViewById(R.id.one_img);
            holder.chatView = (TextView) convertView.findViewById(R.id.siliao);
            holder.tagsView = (TextView) convertView.findViewById(R.id.keys);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.locationView = (TextView) convertView.findViewById(R.id.location);

            holder.likeView = (ZanTextView) convertView.findViewById(R.id.zan);
            holder.commentView = (MyTextView) convertView.findViewById(R.id.pinglun);
            holder.productIdView = (TextView) convertView.findViewById(R.id.product_id);
            holder.videoView = (ImageView) convertView.findViewById(R.id.video_img);

            convertView.setTag(holder);
        } else {
            holder = (FeedViewHolder) convertView.getTag();
        }
        
        ProductItem item = (ProductItem) items.get(position);
        
        ImageLoader imageLoader = ImageLoader.getInstance();

        imageLoader.display(item.avatar, holder.avatarView, AppState.displayOptions, new FeedAvatarCallback(this));
               
        holder.titleView.setText(item.name);
        holder.contentView.setText(item.content);
        
        holder.tagsView.setText(item.tags);
        holder.timeView.setText(item.time);
        holder.locationView.setText(item.location);
        
        // The like and comment views carry their own product id and counts, so onClick can work
        // from the tapped view alone.
        holder.likeView.productId = item.getProductId();
        holder.commentView.productId = item.getProductId();
        holder.likeView.likeCount = item.likeCount;
        holder.commentView.commentCount = item.commentCount;
        holder.likeView.liked = item.liked;
        // The label is the count with a prefix chosen by liked: likeCount 5 gives 赞(5) when not
        // liked and 取消(5) when liked.
        if (!item.liked) {
            holder.likeView.setText((new StringBuilder()).append("赞(").append(
                    holder.likeView.likeCount).append(")").toString());
        } else {
            holder.likeView.setText((new StringBuilder()).append("取消(").append(
                    holder.likeView.likeCount).append(")").toString());
        }
        holder.commentView.setText((new StringBuilder()).append("评论(").append(
                holder.commentView.commentCount).append(")").toString());
        holder.productIdView.setText((new StringBuilder()).append(item
                .getProductId()).toString());

        // The pay button shows only for a price above zero; zero or a negative price hides it.
        if (item.price > 0.0d)
            holder.payView.setVisibility(View.VISIBLE);
        else
            holder.payView.setVisibility(View.GONE);
        
        // Layout by image count: none hides both image views, exactly one shows the single image
        // view, and two or more show the grid with a new ImageGridAdapter.
        ArrayList images = item.images;
        if (images == null || images.size() == 0) {
            holder.gridView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.GONE);
            // A video post shows this view too; it must not keep a recycled row's picture.
            holder.imageView.setImageDrawable(null);
        } else if (images.size() == 1) {
            holder.gridView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            
            imageLoader.display((String) images.get(0), holder.imageView, AppState.displayOptions,
                    new FeedImageCallback(this));
            
            // Tapping the single image opens the pager at index 0.
            holder.imageView.setOnClickListener(new OpenFirstImageListener(this, images));
        } else {
            holder.gridView.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);

            holder.gridView.setAdapter(new ImageGridAdapter(context, images));
        }

        // A non-empty videoUrl shows the single image view even when the image branch hid it,
        // shows the video marker, and replaces the image's click listener, so a tap plays the
        // video instead of opening the pager. This must run after the image branch.
        if (item.videoUrl != null && item.videoUrl.length() > 0) {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.videoView.setVisibility(View.VISIBLE);

            holder.imageView.setOnClickListener(new FeedVideoClickListener(this, item));
        } else {
            holder.videoView.setVisibility(View.GONE);
        }

        // This listener is set even when the grid is hidden and images is null; a hidden grid
        // receives no taps.
        holder.gridView.setOnItemClickListener(new FeedGridItemClickListener(this, images));
        holder.payView.setOnClickListener(new FeedPayClickListener(this, item));

        holder.chatView.setOnClickListener(new FeedChatClickListener(this, item));

        holder.avatarView.setOnClickListener(new FeedDetailsClickListener(this, item));

        // Every like view shares this adapter as its listener; onClick tells them apart by view
        // id.
        holder.likeView.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Only R.id.zan is handled; any other id falls through and does nothing.
        switch (v.getId()) {
        case R.id.zan:
            if (!liking) {
                ZanTextView view = (ZanTextView) v;

                // Count and label change at once, before the server replies. For example, liked
                // with likeCount 5 becomes not liked with 4 and the label 赞(4). The reply never
                // changes them back.
                if (view.liked) {
                    view.likeCount = view.likeCount - 1;
                    view.setText("赞(" + view.likeCount + ")");
                    view.liked = false;
                } else {
                    view.likeCount = 1 + view.likeCount;
                    view.setText((new StringBuilder()).append("取消(").append(view.likeCount)
                            .append(")").toString());
                    view.liked = true;
                }
                // The same URL serves like and unlike; it carries only the signed-in user id and
                // the view's product id.
                likeUrl = "http://shop.example/Ajax/Handler.ashx?act=product_zan&user_id=" + UserSession.userId + "&product_id=" + view.productId;
                // The request runs on a fresh thread because it blocks on network I/O, which
                // Android forbids on the main thread.
                new Thread(likeRunnable).start();
            } else {
                Toast.makeText(context, "您点赞过于频繁！请休息一下，稍后再点", Toast.LENGTH_SHORT).show();
            }
            return ;
        default:
            break;
        }
    }

}
