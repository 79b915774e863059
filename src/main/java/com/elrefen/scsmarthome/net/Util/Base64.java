/*
 * Encodes text to Base64 by hand, packing three bytes at a time into a 24-bit number and writing
 * four 6-bit indices into Shared.chars.
 */
package com.elrefen.scsmarthome.net.Util;

/**
 * Base64编码.
 */
public class Base64 {

	/**
	 * Standard Base64 of the string's UTF-8 bytes, padded with Shared.pad.
	 */
	public static String encode(String in) throws Exception {
		byte[] data = in.getBytes("UTF-8");
		// The capacity is the exact output length: 5 bytes give (5+2)/3*4 = 8 characters, the last
		// of them padding.
		StringBuilder out = new StringBuilder((data.length + 2) / 3 * 4);
		for (int i = 0; i < data.length; i += 3) {
			int b = (data[i] & 0xff) << 16;
			if (i + 1 < data.length) {
				b |= (data[i + 1] & 0xff) << 8;
			}
			if (i + 2 < data.length) {
				b |= data[i + 2] & 0xff;
			}
			out.append(Shared.chars.charAt((b >> 18) & 0x3f));
			out.append(Shared.chars.charAt((b >> 12) & 0x3f));
			out.append(i + 1 < data.length ? Shared.chars.charAt((b >> 6) & 0x3f) : Shared.pad);
			out.append(i + 2 < data.length ? Shared.chars.charAt(b & 0x3f) : Shared.pad);
		}
		return out.toString();
	}
}
