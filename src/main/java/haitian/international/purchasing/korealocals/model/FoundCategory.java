/*
 * Groups a category's title, icon and keyword with parallel arrays of user ids, names and image
 * addresses, where index i of each array belongs to the same user. The arrays are stored, not
 * copied.
 */
package haitian.international.purchasing.korealocals.model;

/** A category row on the Found screen with the users shown in it. */
public class FoundCategory {
	public int[] ids;
	public String[] names;
	public String title;
	public int iconRes;
	public String[] imageUrls;
	public String keyWord;

	public FoundCategory(int[] ids, String[] names, String title, int iconRes, String[] imageUrls,
			String keyWord) {
		this.ids = ids;
		this.names = names;
		this.title = title;
		this.iconRes = iconRes;
		this.imageUrls = imageUrls;
		this.keyWord = keyWord;
	}

	public int[] getIds() {
		return ids;
	}
}
