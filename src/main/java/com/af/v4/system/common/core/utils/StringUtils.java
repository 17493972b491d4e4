/*
 * Null-safe check that a character sequence has at least one character.
 */
package com.af.v4.system.common.core.utils;

public class StringUtils {

    public static boolean isNotEmpty(CharSequence cs) {
        return cs != null && cs.length() > 0;
    }
}
