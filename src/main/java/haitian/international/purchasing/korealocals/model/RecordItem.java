/*
 * Holds one trading record. The constructor copies the yyyyMMdd date into sortKey, and because
 * that format runs from year down to day, sorting the strings orders the records by date.
 */
package haitian.international.purchasing.korealocals.model;

/** A trading record. */
public class RecordItem {
	public String picture;
	/** Date, yyyyMMdd. */
	public String time;
	public String content;
	public double amount;
	public int type;
	/** The sort key: the date. */
	public String sortKey;

	public RecordItem(String picture, String time, String content, double amount, int type) {
		this.picture = picture;
		this.time = time;
		this.content = content;
		this.amount = amount;
		this.type = type;
		this.sortKey = time;
	}
}
