/*
 * Static store of the signed-in user, read and written directly by screens. clear resets every
 * field to its Java default and removes the saved sign-in keys. A field added here must also be
 * reset in clear, or it will survive logout.
 */
package haitian.international.purchasing.korealocals.model2;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user, kept in static fields. Filled from the preferences at start-up, by the
 * sign-in screens and from the get_userinfo reply; emptied by {@link #clear()} on logout.
 */
public class UserSession {

	/** The user id; it is also the chat account name and password. */
	public static int userId;
	/** Sign-in state, prefs key "userstatus": 0 signed out, 1 phone, 2 Weibo, 3 WeChat, 4 QQ. */
	public static int userStatus;
	/** get_userinfo "type". */
	public static int type;
	/** get_userinfo "viptype": above 0 for a VIP member. */
	public static int vipType;
	/** get_userinfo "loctype": above 0 for a resident local. */
	public static int locType;
	/** get_userinfo "vloctype": above 0 for a V-certified local. */
	public static int vlocType;
	public static int sex;

	public static String password;
	public static String phone;
	public static String userName;
	public static String nickname;
	/** The avatar address, prefs key "userAvatar". */
	public static String avatarUrl;
	/** get_userinfo "addr". */
	public static String address;
	public static String area;
	public static String realName;
	public static String birthday;
	public static String mail;
	public static String wxNo;
	public static String wbName;
	public static String remark;
	public static String userNo;
	public static String tags;
	/** The WeChat authorisation code from the last SendAuth reply. */
	public static String wxCode;
	/** get_userinfo "vtime": VIP expiry in epoch seconds. */
	public static String vipTime;

	public static double price;
	/** Account balance ("yue"). */
	public static double balance;
	/** Account income ("shouru"). */
	public static double income;
	/** Account spending ("zhichu"). */
	public static double expense;

	/** Positions checked on the interest-tag screen (0-based). */
	public static List<Integer> checkedPositions = new ArrayList<Integer>();
	/** The interest tags picked on the interest-tag screen. */
	public static List<String> selectedTags = new ArrayList<String>();

	/** Logout: forgets the user, and the session stored in the prefs, so the next start stays signed out. */
	public static void clear() {
		if (AppState.editor != null) {
			// Only userId, userstatus and pwd are removed, so other saved keys such as userAvatar
			// stay. While the editor is still null, only the in-memory fields are reset.
			AppState.editor.remove("userId").remove("userstatus").remove("pwd").commit();
		}
		// 0 matches a signed-out userStatus, and ChatListenerRegistry.getUsername then yields "0".
		userId = 0;
		userStatus = 0;
		type = 0;
		vipType = 0;
		locType = 0;
		vlocType = 0;
		sex = 0;
		password = null;
		phone = null;
		userName = null;
		nickname = null;
		avatarUrl = null;
		address = null;
		area = null;
		realName = null;
		birthday = null;
		mail = null;
		wxNo = null;
		wbName = null;
		remark = null;
		userNo = null;
		tags = null;
		wxCode = null;
		vipTime = null;
		price = 0;
		balance = 0;
		income = 0;
		expense = 0;
		// The lists are emptied in place rather than replaced, so anyone holding a reference to
		// them sees them empty.
		checkedPositions.clear();
		selectedTags.clear();
	}
}
