/*
 * Holds process-wide static state: the main Context, default screen size, a picture folder path
 * that Utils.getCacheDir appends to the external-storage root, server roots and endpoint name
 * strings, company details and an HTML script. Initimages turns a JSON-array-like string of image
 * addresses into a list.
 */
package com.elrefen.scsmarthome.net.http;

import android.content.Context;

import com.elrefen.scsmarthome.appbean.Levelappbean;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序全局数据.
 * 
 */
public class Application {
	/**
	 * AppContext.
	 */
	public static Context sMainContext = null;
	
	/**
	 * 屏幕宽度.
	 */
	public static int screenWidth = 320;
	
	/**
	 * 屏幕高度.
	 */
	public static int screenHeight = 480;
	
	/**
	 * Relative path; Utils.getCacheDir prefixes it with the external-storage root and creates the
	 * folder.
	 */
	public static String sdcardtemppic="/data/scznjj/pic/";
	
	public static final String urlusername="scznjj";
	
	public static final String urlroot ="http://app.vendor.example/";
	
	/**
	 * Built from urlusername, so it ends with that name and a slash.
	 */
	public static final String imgurlroot="http://image.vendor.example/"+urlusername+"/";
	
	public static final String ALLOFDATA="sJsonstandard";
	
	public static final String HOMEINFO="normForJsonquerySomeType";
	
	public static final String PRODETAIL="jsonProqueryByTypeid";
	
	public static final String NEWSLIST="nJosnqueryAnd";
	
	public static final String COMPLANINFO="jsonUserDetailed";
	
	public static final String BUSNESS="cboInterfacecanvassInfoJson";
	
	public static final String PRODUCTLIST="normtypequeryProductTypeReturnJson";
	
	/**
	 * 将JSON数组形式的字符串解析为图片地址集合.
	 */
	public static List<String> Initimages(String strbest){
		List<String> Imagelist=new ArrayList<String>();
		
		// Example: ["a.jpg","b.jpg"] becomes "a.jpg","b.jpg"], then "a.jpg","b.jpg", and then
		// a.jpg,b.jpg, before the split. A null input throws.
		strbest=strbest.replace("[", "");
		strbest=strbest.replace("]", ",");
		strbest=strbest.replace("\"", "");
		System.out.println("str>>>>"+strbest);
		String[] strs=strbest.split(",");
		for (int i = 0; i < strs.length; i++) {
			// Skips the empty pieces that doubled or leading commas leave behind.
			if(!strs[i].equals(""))
			{
				System.out.println(strs[i]);
				Imagelist.add(strs[i]);
			}
			
		}
		
		return Imagelist;
	}

	public static final String NEWSKEY="507";
	
	public static String Firstad="";
	
	/**
	 * On page load, the script gives each img wider than 320 px a 90% width style. It also
	 * prefixes its parent's style with display:block and centered text.
	 */
	public static String SCRIPT_HTML = "<script type=\"text/javascript\">function changePicSize(){var imgs = document.getElementsByTagName(\"img\");var im  = document.createElement(\"img\");for(var i = 0;i<imgs.length;i++){var img = imgs[i];var w = img.width;if(w > 320){img.setAttribute(\"style\", \"width:90%;\");var sty = img.parentNode.getAttribute(\"style\");img.parentNode.setAttribute(\"style\",\"display:block;text-align:center;\"+sty);}}}window.onload = function(){changePicSize();}</script>";
	
	/**
	 * Stays null until assigned elsewhere.
	 */
	public static List<Levelappbean> oneLevel=null;
	
	public static String companyhomepage="";
	
	public static String companycontent="";
	
	public static String companyaddress="";
	
	public static String companycompany="";
	
	public static String companycompanyUrl="";
	
	public static String companyemail="";
	
	public static String companytelphone="";
	
	public static String vision="";
	
	//经度
	public static String companyx="";
	
	//纬度
	public static String companyy="";
	
	//下载地址
	public static String DOWNURL="XXX";
}
