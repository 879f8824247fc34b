/*
 * Binds a list of ProductItem records to recycled list rows and handles each row's like button.
 * getView keeps one ProductViewHolder per inflated row, stored as the view's tag, and it resets
 * every field and visibility on each call because a recycled row still holds the state of the last
 * item it showed. A like click updates the ZanTextView at once, writes the request address into
 * the shared requestUrl field, and starts a thread that runs zanRunnable. That runnable calls
 * sendZanRequest and then clears busy; while busy is set, further like clicks only show a toast.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import haitian.international.purchasing.imageloader.ImageLoader;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model.ProductItem;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.util.HttpUtil;
import haitian.international.purchasing.korealocals.ui.ImagePagerActivity;
import haitian.international.purchasing.korealocals.widget.MyTextView;
import haitian.international.purchasing.korealocals.widget.NoScrollGridView;
import haitian.international.purchasing.korealocals.widget.ZanTextView;

import java.util.ArrayList;

import org.json.JSONObject;

public class ProductAdapter extends BaseAdapter implements OnClickListener {
	/**
	 * Holds ProductItem objects only, because getView casts every element to that type.
	 */
	private ArrayList items;
	private int layoutId;
	/**
	 * The last parsed reply from a like request, replaced by each successful call.
	 */
	private JSONObject response;
	/**
	 * Written on the UI thread by onClick and read on the worker thread through ZanRunnable, so it
	 * must be set before the thread starts.
	 */
	String requestUrl;
	/**
	 * True while a like request is in flight; onClick refuses new likes until ZanRunnable clears
	 * it.
	 */
	boolean busy;
	Context context;
	/**
	 * One shared Runnable that takes no argument, so each new Thread around it sends whatever
	 * requestUrl holds at that moment.
	 */
	Runnable zanRunnable = new ZanRunnable(this);

	public ProductAdapter(Context context, int layoutId, ArrayList items) {
		this.context = context;
		this.layoutId = layoutId;
		this.items = items;
	}

	/**
	 * Runs on the worker thread. Any exception from the fetch, the JSON parse or a missing integer
	 * "data" is swallowed and only resets busy, and ZanRunnable clears busy again in every case.
	 */
	final void sendZanRequest(String requestUrl) {
		try {
			this.busy = true;
			String response = HttpUtil.fetch(requestUrl);
			this.response = new JSONObject(response);
			System.out.println(this.response.getInt("data"));
		} catch (Exception ex) {
			this.busy = false;
		}
	}

	/**
	 * Starts ImagePagerActivity with the URL list under "image_urls" and the tapped position under
	 * "image_index".
	 */
	protected void openImagePager(int index, ArrayList urls) {
		Intent intent = new Intent(this.context, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", index);
		this.context.startActivity(intent);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they shift whenever the list changes order.
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		ProductViewHolder holder;
		// findViewById runs only when a row is first inflated; a recycled row gets its holder back
		// from the tag.
		if (v == null) {
			holder = new ProductViewHolder(this);
			v = View.inflate(context, this.layoutId, null);
			holder.avatarView = (ImageView) v.findViewById(R.id.kfc_avatar);
			holder.titleView = (TextView) v.findViewById(R.id.kfc_title);
			holder.contentView = (TextView) v.findViewById(R.id.kfc_content);
			holder.gridView = (NoScrollGridView) v.findViewById(R.id.gridview);
			holder.payView = (TextView) v.findViewById(R.id.xiadan);
			holder.imageView = (ImageView) v.findViewById(R.id.one_img);
			holder.chatView = (TextView) v.findViewById(R.id.siliao);
			holder.tagsView = (TextView) v.findViewById(R.id.keys);
			holder.timeView = (TextView) v.findViewById(R.id.time);
			holder.locationView = (TextView) v.findViewById(R.id.location);
			holder.likeView = (ZanTextView) v.findViewById(R.id.zan);
			holder.commentView = (MyTextView) v.findViewById(R.id.pinglun);
			holder.productIdView = (TextView) v.findViewById(R.id.product_id);
			holder.keyLabelView = (TextView) v.findViewById(R.id.key_label);
			holder.videoView = (ImageView) v.findViewById(R.id.video_img);
			v.setTag(holder);
		} else {
			holder = (ProductViewHolder) v.getTag();
		}

		ProductItem item = (ProductItem) this.items.get(position);
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.load(item.avatar, holder.avatarView,
				AppState.placeholderImage, new ProductAvatarCallback(this));

		// Rows after the first get a compact layout with an inset avatar, name, content and time,
		// and every action control hidden; only row 0 gets the full post layout.
		if (position > 0) {
			LayoutParams p = (LayoutParams) holder.avatarView
					.getLayoutParams();
			// Both branches set the margins because a recycled row keeps the layout params of its
			// last position; a row reused at index 0 would otherwise keep the 16-unit inset.
			p.leftMargin = 16;
			p.bottomMargin = 16;

			holder.avatarView.setLayoutParams(p);

			holder.contentView.setText(item.content);
			holder.commentView.productId = item.getProductId();
			holder.timeView.setText(item.time.toString());

			holder.keyLabelView.setVisibility(View.GONE);

			holder.titleView.setText(item.name);
			holder.titleView.setTextColor(Color.BLACK);
			holder.payView.setVisibility(View.GONE);
			holder.chatView.setVisibility(View.GONE);
			holder.likeView.setVisibility(View.GONE);
			holder.commentView.setVisibility(View.GONE);
			holder.gridView.setVisibility(View.GONE);
			holder.imageView.setVisibility(View.GONE);
			holder.tagsView.setVisibility(View.GONE);
			holder.locationView.setVisibility(View.GONE);
		} else {
			LayoutParams p = (LayoutParams) holder.avatarView
					.getLayoutParams();
			p.leftMargin = 0;
			p.bottomMargin = 0;

			holder.avatarView.setLayoutParams(p);

			holder.keyLabelView.setVisibility(View.VISIBLE);

			holder.titleView.setText(item.name);
			holder.contentView.setText(item.content);
			holder.tagsView.setText(item.tags);
			holder.timeView.setText(item.time);
			holder.locationView.setText(item.location);
			holder.likeView.productId = item.getProductId();
			holder.commentView.productId = item.getProductId();
			holder.likeView.likeCount = item.likeCount;
			holder.commentView.commentCount = item.commentCount;
			holder.likeView.liked = item.liked;

			// Everything is made visible first, and the checks below then hide what does not
			// apply, so those checks must stay after this block.
			holder.payView.setVisibility(View.VISIBLE);
			holder.chatView.setVisibility(View.VISIBLE);
			holder.likeView.setVisibility(View.VISIBLE);
			holder.commentView.setVisibility(View.VISIBLE);
			holder.gridView.setVisibility(View.VISIBLE);
			holder.imageView.setVisibility(View.VISIBLE);
			holder.tagsView.setVisibility(View.VISIBLE);
			holder.locationView.setVisibility(View.VISIBLE);

			// Overrides the VISIBLE set just above: an item priced 0 or less shows no pay control.
			if (item.price > 0) {
				holder.payView.setVisibility(View.VISIBLE);
			} else {
				holder.payView.setVisibility(View.GONE);
			}

			// The label follows the stored flag: with likeCount 3, an unliked item reads 赞(3) and
			// a liked one reads 取消(3).
			if (!item.liked) {
				holder.likeView.setText("赞(" + holder.likeView.likeCount + ")");
			} else {
				holder.likeView.setText("取消(" + holder.likeView.likeCount + ")");
			}

			holder.commentView.setText("评论(" + holder.commentView.commentCount + ")");

			holder.productIdView.setText(String.valueOf(item.getProductId()));

			ArrayList images = item.images;

			// A null or empty list hides both image views. One image uses the single ImageView and
			// a tap listener. Two or more images fill the grid through a new ImageGridAdapter.
			if (images == null || images.size() == 0) {
				holder.gridView.setVisibility(View.GONE);
				holder.imageView.setVisibility(View.GONE);
				// A recycled row keeps no other post's picture (a video post shows this view).
				holder.imageView.setImageDrawable(null);
			} else {
				if (images.size() == 1) {
					holder.gridView.setVisibility(View.GONE);
					holder.imageView.setVisibility(View.VISIBLE);
					imageLoader.load((String) images.get(0), holder.imageView,
							AppState.placeholderImage, new ProductImageCallback(this));
					holder.imageView.setOnClickListener(new FirstImageClickListener(this, images));
				} else {
					holder.imageView.setVisibility(View.GONE);
					holder.gridView.setAdapter(new ImageGridAdapter(context,
							images));
				}
			}

			// Set even when images is null or the grid is hidden, so a recycled grid never keeps
			// another row's list in its listener.
			holder.gridView.setOnItemClickListener(new GridItemClickListener(this, images));

			// a video item shows its preview image with the play overlay
			if (item.videoUrl != null && item.videoUrl.length() > 0) {
				// The image view is forced visible even for a post with no images, and this
				// listener replaces the image-pager one set above, so this check must come after
				// the image branch.
				holder.imageView.setVisibility(View.VISIBLE);
				holder.videoView.setVisibility(View.VISIBLE);
				holder.imageView.setOnClickListener(new VideoClickListener(this, item));
			} else {
				holder.videoView.setVisibility(View.GONE);
			}

			// Listeners are rebuilt on every bind so that each one holds the item the row shows
			// now.
			holder.avatarView.setOnClickListener(new DetailsClickListener(this, item));

			holder.payView.setOnClickListener(new PayOrderClickListener(this, item));

			holder.chatView.setOnClickListener(new ChatClickListener(this, item));

			// Every like view shares this adapter as its listener; onClick tells them apart only
			// by the ZanTextView's own fields.
			holder.likeView.setOnClickListener(this);
		}

		return v;
	}

	@Override
	public void onClick(View v) {
		// Only the like view registers this listener, and any other id is ignored.
		switch (v.getId()) {
		case R.id.zan:
			// The view changes before the request is sent. Unliked with count 3 becomes 取消(4) and
			// liked; liked with count 4 becomes 赞(3) and unliked.
			if (!this.busy) {
				ZanTextView view = (ZanTextView) v;
				if (view.liked) {
					view.setText("赞(" + (--view.likeCount) + ")");
					view.liked = false;
				} else {
					view.setText("取消(" + (++view.likeCount) + ")");
					view.liked = true;
				}
				this.requestUrl = "http://api.shop.example/Ajax/Handler.ashx?act=product_zan&user_id="
						+ UserSession.userId
						+ "&product_id="
						+ view.productId;
				// The field is built before the thread starts because the Runnable reads it
				// instead of taking an argument.
				new Thread(this.zanRunnable).start();
				break;
			} else {
				// Shown instead of sending when a previous like request has not finished.
				Toast.makeText(this.context, "您点赞过于频繁！请休息一下，稍后再点",
						Toast.LENGTH_SHORT).show();
				break;
			}
		default:
			break;
		}
	}
}
