/*
 * Holds one expectDay row: a string id, a name, a short name and a date string. ExpectDayDao fills
 * it from queries and writes its fields back on insert and update, and toString prints all four
 * fields.
 */
package com.dorsafen.cd.model;

/**
 * 特殊纪念日封装类
 * 
 */
public class ExpectDay {

	private String id;

	private String name;

	private String shortName;

	private String date;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	@Override
	public String toString() {
		return "ExpectDay [id=" + id + ", name=" + name + ", shortName="
				+ shortName + ", date=" + date + "]";
	}

}
