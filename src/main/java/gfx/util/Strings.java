/*
 * Text helpers: split a string and trim each part, and join values with a separator.
 */
package gfx.util;

import com.badlogic.gdx.utils.Array;

public class Strings {
	public Strings() {
	}

	/**
	 * spliter is a regular expression, as in String.split, so '|' needs escaping; ' a , b ' split
	 * on ',' gives 'a' and 'b'.
	 */
	public static String[] splitAndTrim(String token, String spliter) {
		String[] parts = token.split(spliter);
		for (int i = 0; i < parts.length; i++) {
			parts[i] = parts[i].trim();
		}
		return parts;
	}

	/**
	 * Unlike the Array version this is an instance method; {'a','b','c'} with '-' gives 'a-b-c'.
	 */
	public String join(String[] list, String joiner) {
		if (list == null || list.length == 0)
			return "";
		if (list.length == 1)
			return list[0];

		String s = "";
		for (int i = 0; i < list.length - 1; i++) {
			s += list[i] + joiner;
		}
		return s + list[list.length - 1];
	}

	public static String join(Array<?> list, String joiner) {
		if (list == null || list.size == 0)
			return "";

		if (list.size == 1) {
			return list.get(0).toString();
		}

		StringBuilder buf = new StringBuilder();
		for (int i = 0; i < list.size - 1; i++) {
			buf.append(list.get(i)).append(joiner);
		}
		buf.append(list.get(list.size - 1));
		return buf.toString();
	}
}
