/*
 * Returns the MD5 digest as 32 lowercase hex characters, or null if it cannot be computed;
 * synchronized, so calls run one at a time.
 */
package com.gartefen.utils;

import java.security.MessageDigest;

public class MD5Util {
	public static synchronized String getMD5(byte[] source) {
		String s = null;
		char hexDigits[]={
			'0','1','2','3','4','5','6','7','8','9',
			'a','b','c','d','e','f'};
		try {
			MessageDigest md = MessageDigest
			.getInstance( "MD5" );
			md.update( source );
			byte[] tmp = md.digest();
			char str[] = new char[16 * 2];
			int k = 0;
			for ( int i = 0; i < 16; i++ ) {
				byte byte0 = tmp[i];
				// The mask undoes sign extension: byte 0xAB shifted gives a huge int, and & 0xf
				// leaves index 10, 'a'.
				str[k++] =hexDigits[byte0 >>> 4 & 0xf];
			str[k++] =hexDigits[byte0 & 0xf];
			}
			s = new String( str );
		}catch ( Exception e ) {
			e.printStackTrace();
		}
		return s;
	}
}
