/*
 * Holds one feed product as public fields. The shorter constructor delegates to the full one with
 * no video. Because it is Serializable, everything it references, including the images list, is
 * serialized with it when it goes into the extra.
 */
package haitian.international.purchasing.korealocals.model;

import java.io.Serializable;
import java.util.ArrayList;

/** A product (post) in the feeds. Travels between screens in the "kfclist" extra, hence Serializable. */
public class ProductItem implements Serializable {
	/**
	 * Kept at 1 so serialized products passed between screens read back after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;

	public int productId;
	/** The poster's avatar ("user_pic"). */
	public String avatar;
	/** The poster's name ("user_name"). */
	public String name;
	public String content;
	/** Picture addresses (String). */
	public ArrayList images;
	/** The product keywords ("product_keys"). */
	public String tags;
	public String time;
	public String location;
	public int likeCount;
	public int commentCount;
	public boolean liked;
	public int userId;
	public double price;
	/**
	 * Null for every product built with the shorter constructor.
	 */
	public String videoUrl;

	public ProductItem(int productId, String avatar, String name, String content, ArrayList images,
			String tags, String time, String location, int likeCount, int commentCount, boolean liked,
			int userId, double price) {
		// Delegates with videoUrl set to null.
		this(productId, avatar, name, content, images, tags, time, location, likeCount, commentCount,
				liked, userId, price, null);
	}

	public ProductItem(int productId, String avatar, String name, String content, ArrayList images,
			String tags, String time, String location, int likeCount, int commentCount, boolean liked,
			int userId, double price, String videoUrl) {
		this.productId = productId;
		this.avatar = avatar;
		this.name = name;
		this.content = content;
		// The list is stored by reference, so later changes to the caller's list show through this
		// item.
		this.images = images;
		this.tags = tags;
		this.time = time;
		this.location = location;
		this.likeCount = likeCount;
		this.commentCount = commentCount;
		this.liked = liked;
		this.userId = userId;
		this.price = price;
		this.videoUrl = videoUrl;
	}

	public int getProductId() {
		return productId;
	}
}
