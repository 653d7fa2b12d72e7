/*
 * Builds per-month summaries by chaining DiaryDao queries: years, then each year's months, then
 * day counts for each month. Each summary is a Pair of a month title and a list of DayCount
 * objects.
 */
package com.dorsafen.cd.dao;

import android.content.Context;
import android.util.Pair;

import com.dorsafen.cd.model.DayCount;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DiaryStats{
	private DiaryDao diaryDao;
	
	public DiaryStats(Context context){
		diaryDao=new DiaryDao(context);
	}
	
	/**
	 * 某月每天的日记数，标题为"年月"格式
	 */
	public Pair buildMonthSummary(String year, String month) {
		Map summaries=diaryDao.getDayCounts(year, month);
		List list=new ArrayList();
		for (Iterator iterator = summaries.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			DayCount dayCount=new DayCount((String) entry.getKey(),entry.getValue()+"");
			// parseInt throws NumberFormatException if year or month is not numeric.
			dayCount.setDate(new int[]{Integer.parseInt(year),Integer.parseInt(month)});
			list.add(dayCount);
		}
		// The title shows month plus one, so year "Y" with month "0" gives "Y年1月".
		Pair pair=new Pair(year + "年" + (Integer.parseInt(month)+1) + "月",list);
		return pair;
	}
	
	/**
	 * Runs one query for the years, one per year for months and one per month for counts; the list
	 * keeps the order those queries return.
	 */
	public List getAllMonths(){
		List allList=new ArrayList();
		ArrayList<String> years=diaryDao.getYears();
		for (String year : years) {
		    ArrayList<String> months=diaryDao.getMonths(year);
			for (String month : months) {
				allList.add(buildMonthSummary(year, month));
			}
		}
		return allList;
	}
}
