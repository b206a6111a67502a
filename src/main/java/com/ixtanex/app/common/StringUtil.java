/*
 * Pads a string to a length by repeating pad on one side; LeftPad("7", "0", 3) gives "007", and
 * input that is already long enough comes back unchanged.
 */
package com.ixtanex.app.common;

public class StringUtil {

    public static String LeftPad(  String str,String pad,int len) {
        return  new String(new char[Math.max(len - str.length(), 0)]).replace("\0", pad) + str;
    }
    public static String RightPad(  String str,String pad,int len) {
        return  str + new String(new char[Math.max(len - str.length(), 0)]).replace("\0", pad);
    }
}
