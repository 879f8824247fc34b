/*
 * Holds one listed user as public fields that the constructor sets and adapters read or update
 * directly.
 */
package haitian.international.purchasing.korealocals.model;

/** A user in the follow, fans, locals and report lists. */
public class AccusationItem {
	public int id;
	public String avatar;
	public String name;
	/**
	 * followState is a plain int, read and changed in place.
	 */
	public int followState;

	public AccusationItem(int id, String avatar, String name, int followState) {
		this.id = id;
		this.avatar = avatar;
		this.name = name;
		this.followState = followState;
	}

	public int getId() {
		return id;
	}
}
