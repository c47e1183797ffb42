package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Part of the ShareSDK stand-in: one sign-in platform. showUser answers its listener the way a test or
 * the start example set with answerComplete, answerCancel or answerError; with nothing set it answers an
 * error, since no sign-in service is reachable here.
 */
public class Platform {
	public static final int ACTION_USER_INFOR = 8;

	private static HashMap<String, Object> s_user;
	private static Throwable s_error = new IllegalStateException("no sign-in service is reachable here");
	private static boolean s_cancel;

	private final String m_name;
	private final PlatformDb m_db = new PlatformDb();
	private boolean m_authValid;
	private PlatformActionListener m_listener;

	Platform(String name) {
		m_name = name;
	}

	/** showUser completes with this user: its keys are id, name, icon and gender. */
	public static void answerComplete(HashMap<String, Object> user) {
		s_user = user;
		s_error = null;
		s_cancel = false;
	}

	public static void answerCancel() {
		s_user = null;
		s_error = null;
		s_cancel = true;
	}

	public static void answerError(Throwable t) {
		s_user = null;
		s_error = t;
		s_cancel = false;
	}

	public String getName() {
		return m_name;
	}

	public boolean isAuthValid() {
		return m_authValid;
	}

	public void removeAccount(boolean removeCookie) {
		m_authValid = false;
		m_db.setUser(new HashMap<String, Object>());
	}

	// there is no client app to sign in through here
	public void SSOSetting(boolean disable) {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		m_listener = listener;
	}

	public PlatformDb getDb() {
		return m_db;
	}

	public void showUser(String account) {
		if (s_user != null) {
			m_db.setUser(s_user);
			m_authValid = true;
			m_listener.onComplete(this, ACTION_USER_INFOR, new HashMap<String, Object>(s_user));
		} else if (s_cancel) {
			m_listener.onCancel(this, ACTION_USER_INFOR);
		} else {
			m_listener.onError(this, ACTION_USER_INFOR, s_error);
		}
	}
}
