/*
 * Static helpers that decode UTF-16LE text and render int or Object arrays as brace-delimited
 * strings.
 */
package com.lanrobex.office.powerpoint.io.text;

import java.io.UnsupportedEncodingException;

/**
 * 字串相关的工具集合.
 */
public final class TextUtil {
	/**
	 * 将数据以UTF-16LE的方式解码为字串.<br>
	 *
	 * 一个字元占用两个字节.
	 * @param encoded 要解码的资料.
	 * @param count 要解码的字元数.
	 * @return 以UTF-16LE解码后的字串.如果解码过程中发生异常, 则返回一个空字串.
	 */
	public static String decodeUtf16Le(byte[] encoded, int count) {
		String result = null;
		try {
			// Takes two bytes per character from index 0, so count 3 reads 6 bytes; if count * 2
			// exceeds encoded.length, the constructor throws IndexOutOfBoundsException.
			result = new String(encoded, 0, count * 2, "UTF-16LE");
		} catch (UnsupportedEncodingException e) {
			result = "";
		}
		return result;
	}
	
	/**
	 * 格式化int阵列为JAVA的阵列字串形式.
	 * @param array 欲格式化的阵列
	 * @return 类似{1,2,3,4}的JAVA阵列字串
	 */
	public static String formatIntArray(int[] array){
		if(array == null){
			return "{null}";
		}
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		for (int i = 0; i < array.length; i++) {
			// Starts a new line before every 16th element after the first, so each line but the
			// last ends with a comma.
			if(i%16==0 && i!=0){
				sb.append("\n");
			}
			sb.append(array[i] + ",");
		}
		if(array.length > 0){
			// Drops the trailing comma; an empty array gives {} and a null array gives {null}.
			sb.deleteCharAt(sb.length()-1);
		}
		sb.append("}");
		return sb.toString();
	}
	
	/**
	 * 格式化Object阵列为JAVA的阵列字串形式.
	 * @param array 欲格式化的阵列
	 * @return 类似{1,2,3,4}的JAVA阵列字串
	 */
	public static String formatObjectArray(Object[] array){
		if(array == null){
			return "{null}";
		}
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		for (int i = 0; i < array.length; i++) {
			// String concatenation prints a null element as null instead of throwing.
			sb.append(array[i] + ",\n");
		}
		if(array.length > 0){
			// Removes the last comma and line break, so elements a and b give "{a," then a line
			// break and "b}".
			sb.delete(sb.length()-2, sb.length());
		}
		sb.append("}");
		return sb.toString();
	}
}
