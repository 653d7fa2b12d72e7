/*
 * Holds one diary row: a string id, the date as three ints, a face number and the mood text.
 * DiaryDao fills it from cursors and reads its fields back for inserts and updates, matching rows
 * by id on update.
 */
package com.dorsafen.cd.model;

public class Diary {

	private String id;

	private int year;

	private int month;

	private int day;

	private int face;

	private String mood;

	public String getId() {
		return id;
	}

	public void setFace(int face) {
		this.face = face;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getFace() {
		return face;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public void setMood(String mood) {
		this.mood = mood;
	}

	public String getMood() {
		return mood;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getYear() {
		return year;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getMonth() {

		return month;
	}

	public int getDay() {
		return day;
	}
}
