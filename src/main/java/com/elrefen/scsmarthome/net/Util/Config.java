/*
 * Groups constants: a version flag, exception-type codes, numeric codes for coupon, membership
 * card and group-buy kinds, and an array of base server URIs.
 */
package com.elrefen.scsmarthome.net.Util;

/**
 * 常量参数集合接口.
 */
public class Config {
	
	public static final int VERSION_ALPHA = 0;
	
	public interface ExceptionType {
		public static final int CLIENT_MSG = 0;
		public static final int SERVICE_MSG = 0;
	}
	
	public interface CardType{
		public static final int COUPON_TYPE = 0;//优惠劵
		public static final int CARD_TYPE = 1;//会员卡
		public static final int GROUP_TYPE = 2;//团购
	}
	
	public interface Uri {
		public static final String BASE_URIS[] = {"http://203.0.113.20:8888/SalesStar/client/"};
	}
}
