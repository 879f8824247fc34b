/*
 * Has an empty constructor, so callers set id and picUrl after creating it.
 */
package haitian.international.purchasing.korealocals.model;

/** A channel banner. */
public class Banner {
	public int id;
	/** The picture address. */
	public String picUrl;

	public Banner() {
	}
}
