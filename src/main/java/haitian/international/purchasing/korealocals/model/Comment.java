/*
 * Holds one comment as public fields: userId identifies the author, while title carries the name
 * that is shown.
 */
package haitian.international.purchasing.korealocals.model;

/** A comment with its author. */
public class Comment {
	public int userId;
	public String avatar;
	/** The author's nickname. */
	public String title;
	public String content;

	public Comment(int userId, String avatar, String title, String content) {
		this.userId = userId;
		this.avatar = avatar;
		this.title = title;
		this.content = content;
	}
}
