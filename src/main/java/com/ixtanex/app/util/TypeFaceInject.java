/*
 * Sets one asset font on every TextView field of a target object that carries the Iconfont
 * annotation. init must run first, because inject applies whatever typeface the static field holds
 * at that moment. Annotated fields are found by reflection once per class and kept in a static
 * map, so later injections on that class skip the scan.
 */
package com.ixtanex.app.util;

import android.app.Application;
import android.graphics.Typeface;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import pub.zilla.logzilla.Log;

/**
 * 字体注入
 *
 * @Description: 注入字体,将TextView字体换为初始化的字体,
 */
public class TypeFaceInject {

    private static Typeface iconfont;

    /**
     * A class with no annotated fields maps to an empty list, so it is cached too and not scanned
     * again.
     */
    private static HashMap<Class, List<Field>> cache = new HashMap<>();


    public static void init(Application app,String fonts){
        iconfont = Typeface.createFromAsset(app.getAssets(),fonts);
    }

    public static void inject(Object target){
        List<Field> fields = getFieldsFromCache(target.getClass());
        for ( Field field : fields ){
            try {
                field.setAccessible(true);
                Object obj = field.get(target);
                if ( obj instanceof TextView ){
                    ((TextView)obj).setTypeface(iconfont);
                }else{
                    Log.e("字体目前仅支持Textview及其子类");
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * 获取 注入TypeFace的field
     */
    private static List<Field> getFieldsFromCache( Class c ){

        List<Field> fields = cache.get(c);
        if( fields == null ){

            // Only fields declared on this class are seen, not inherited ones. Private fields are
            // included, which is why inject calls setAccessible.
            Field[] cFields = c.getDeclaredFields();
            for( Field field : cFields ){
                Iconfont iconfont = field.getAnnotation(Iconfont.class);
                if( iconfont != null ){
                    if( fields == null ){
                        fields = new ArrayList<>();
                    }
                    fields.add(field);
                }
            }
            if( fields == null ){
                fields = Collections.emptyList();
            }
            cache.put(c,fields);
        }

        return fields;

    }



}
