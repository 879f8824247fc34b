/*
 * Holds one listed release. The constructor sets every field except checked, which starts false
 * until the row is ticked. The date is kept only as month and day.
 */
package haitian.international.purchasing.korealocals.model;

/** A release in a user's list of works. */
public class DateItem {
	public int id;
	/** Month and day, MMdd. */
	public String date;
	public String content;
	public String imageUrl;
	public boolean hasVideo;
	/** Ticked for batch delete. */
	public boolean checked;

	public DateItem(int id, String date, String content, String imageUrl, boolean hasVideo) {
		this.id = id;
		this.date = date;
		this.content = content;
		this.imageUrl = imageUrl;
		this.hasVideo = hasVideo;
	}

	public int getId() {
		return id;
	}
}
