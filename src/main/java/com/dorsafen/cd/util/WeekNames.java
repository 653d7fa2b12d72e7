package com.dorsafen.cd.util;

/**
 * Weekday names and day counts for the countdown and diary screens.
 */
public class WeekNames {
	private static final String[] NAMES = { "星期日", "星期一", "星期二", "星期三", "星期四",
			"星期五", "星期六" };

	/**
	 * Calendar.DAY_OF_WEEK 1 (Sunday) to 7 (Saturday) as 星期日 to 星期六.
	 */
	public static String getWeekName(int dayOfWeek) {
		return NAMES[dayOfWeek - 1];
	}

	/**
	 * Whole days between now and the date (epoch milliseconds as a string), without sign.
	 */
	public static long daysUntil(String date) {
		long interval = Long.parseLong(date) - System.currentTimeMillis();
		return Math.abs(interval / (24 * 60 * 60 * 1000L));
	}
}
