package com.elrefen.scsmarthome.net.Util;

/**
 * Shared变量.
 *
 */
class Shared {
	/**
	 * chars的设置.
	 */
    static String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    
    /**
     * 补码.
     */
    static char pad = '=';
}
