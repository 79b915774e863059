package com.elrefen.scsmarthome.tools;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 一期彩票开奖结果.
 */
public class cpitem {
	private String date;
	private String name;
	private Bitmap logo;
	private List<String> numlist = new ArrayList<String>();

	/**
	 * numbers is the draw's text; each group of digits in it is one number, in order.
	 */
	public cpitem(String date, String numbers, Bitmap logo, String name) {
		this.date = date;
		this.logo = logo;
		this.name = name;
		Matcher matcher = Pattern.compile("\\d+").matcher(numbers);
		while (matcher.find()) {
			numlist.add(matcher.group());
		}
	}

	public String getName() {
		return name;
	}

	public String getDate() {
		return date;
	}

	public List<String> getNumlist() {
		return numlist;
	}
}
