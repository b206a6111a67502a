package com.ixtanex.app.common;

public class StringUtil {

    public static String LeftPad(  String str,String pad,int len) {
        return  String.format("%1$"+len+"s", str).replace(" ", pad);
    }
    public static String RightPad(  String str,String pad,int len) {
        return  String.format("%1$-"+len+"s", str).replace(" ", pad);
    }
}
