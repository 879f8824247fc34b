/*
 * Holds one search hit as public fields set once by the constructor; getId serves callers that go
 * through a getter.
 */
package haitian.international.purchasing.korealocals.model;

/** A user in the Found search results. */
public class FoundItem {
	public int id;
	public String name;
	public String avatar;
	public String sign;
	public int vipLevel;
	/**
	 * followed is kept as an int, not a boolean.
	 */
	public int followed;

	public FoundItem(int id, String name, String avatar, String sign, int vipLevel, int followed) {
		this.id = id;
		this.name = name;
		this.avatar = avatar;
		this.sign = sign;
		this.vipLevel = vipLevel;
		this.followed = followed;
	}

	public int getId() {
		return id;
	}
}
