package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK, the third-party sign-in service, which no registry serves and which is not
 * rebuilt here. It knows a short fixed list of platforms and makes no network call.
 */
public class ShareSDK {
	private static final HashMap<String, Platform> m_platforms = new HashMap<String, Platform>();
	static {
		for (String name : new String[] { "QQ", "Wechat", "SinaWeibo", "Facebook", "Twitter" }) {
			m_platforms.put(name, new Platform(name));
		}
	}

	public static void initSDK(Context context) {
	}

	/** The same Platform on every call for a known name; null for a name it doesn't know. */
	public static Platform getPlatform(String name) {
		return m_platforms.get(name);
	}
}
