package cn.sharesdk.framework;

import java.util.HashMap;

/** Part of the ShareSDK stand-in: the signed-in user that a Platform keeps. */
public class PlatformDb {
	private HashMap<String, Object> m_user = new HashMap<String, Object>();

	void setUser(HashMap<String, Object> user) {
		m_user = user;
	}

	public String getUserId() {
		return (String) m_user.get("id");
	}

	public String getUserName() {
		return (String) m_user.get("name");
	}

	public String getUserIcon() {
		return (String) m_user.get("icon");
	}

	public String getUserGender() {
		return (String) m_user.get("gender");
	}
}
