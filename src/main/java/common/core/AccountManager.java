/*
 * Returns a fixed username on every call, with no account lookup.
 */
package common.core;

public class AccountManager {
	/**
	 * 获取当前用户名
	 */
	public static String getCurrentUsername(){
		return "sampleuser";
	}
	
}
