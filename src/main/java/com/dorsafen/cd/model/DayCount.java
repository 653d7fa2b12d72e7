/*
 * Holds one day's diary count as text, plus a date array that DiaryStats fills as {year, month};
 * it implements Serializable.
 */
package com.dorsafen.cd.model;

import java.io.Serializable;

/**
 * 每日安排数
 * 
 */
public class DayCount implements Serializable {
	private String day;
	private String count;
	private int[] date;

	public DayCount(String day, String count) {
		this.day = day;
		this.count = count;
	}

	public String getDay() {
		return day;
	}

	public void setDate(int[] date) {
		this.date = date;
	}

	public String getCount() {
		return count;
	}

	public int[] getDate() {
		return date;
	}

	

}
