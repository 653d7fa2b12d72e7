package com.umeng.common;

/**
 * Stand-in for the analytics service's settings holder (see com.umeng.a.a): only the flag that
 * SplashActivity sets.
 */
public class a_2 {
	public static boolean a = true;
}
