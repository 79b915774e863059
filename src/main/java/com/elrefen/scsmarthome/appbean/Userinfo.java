/*
 * Plain holder for the company details: thirteen String fields, each with a getter and no logic.
 * This class does no parsing, so the homepage texts must be decoded by whoever reads them.
 */
package com.elrefen.scsmarthome.appbean;

/**公司信息实体类，字段名与后台JSON的键相同
 * @ClassName: 	Userinfo 
 */
public class Userinfo {
	/**
	 * homepage, homepageName and homepageUrl each hold a JSON array as text, e.g. ["a.png","b.png"].
	 */
	public String homepage;
	public String homepageName;
	public String homepageUrl;
	public String abstruct;
	public String address;
	public String company;
	public String companyUrl;
	public String email;
	public String telphone;
	public String vision;
	/**
	 * x and y are kept as text like every other field, so any numeric use has to convert them
	 * first.
	 */
	public String x;
	public String y;
	public String downUrl;

	public String getHomepage() {
		return homepage;
	}

	public String getHomepageName() {
		return homepageName;
	}

	public String getHomepageUrl() {
		return homepageUrl;
	}

	public String getAbstruct() {
		return abstruct;
	}

	public String getAddress() {
		return address;
	}

	public String getCompany() {
		return company;
	}

	public String getCompanyUrl() {
		return companyUrl;
	}

	public String getEmail() {
		return email;
	}

	public String getTelphone() {
		return telphone;
	}

	public String getVision() {
		return vision;
	}

	public String getX() {
		return x;
	}

	public String getY() {
		return y;
	}

	public String getDownUrl() {
		return downUrl;
	}
}
