/*
 * Null-and-empty checks; validString also rejects text equal to "null" in any case, so "NULL" and
 * "" both give false.
 */
package com.zentebex.mobilehelper.utils;

import java.util.List;

public class Validation {
	public static boolean validList(List<?> obj) {
		boolean result = false;
		if (obj != null) {
			if (obj.size() > 0)
				result = true;
		}
		return result;
	}

	public static boolean validString(String obj) {
		boolean result = false;
		if (obj != null) {
			if (obj.length() > 0 && ! obj.equalsIgnoreCase("null") )
				result = true;
		}
		return result;
	}

}
