/*
 * Holds one blacklisted user's id, avatar and name as public fields; getId serves code that works
 * through getters.
 */
package haitian.international.purchasing.korealocals.model;

/** A user on the blacklist. */
public class BlackItem {
	public int id;
	public String avatar;
	public String name;

	public BlackItem(int id, String avatar, String name) {
		this.id = id;
		this.avatar = avatar;
		this.name = name;
	}

	public int getId() {
		return id;
	}
}
