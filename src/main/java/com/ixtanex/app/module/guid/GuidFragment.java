/*
 * Builds an intro slide by packing its texts, typefaces, picture and colours into the arguments
 * Bundle under AppIntroBaseFragment's keys, which the base class reads back to show the slide.
 */
package com.ixtanex.app.module.guid;

import android.os.Bundle;

import com.github.paolorotolo.appintro.AppIntroBaseFragment;
import com.ixtanex.app.R;

/**
 * One slide of the intro: title, picture and description on a background colour.
 */
public class GuidFragment extends AppIntroBaseFragment {

    public static GuidFragment newInstance(CharSequence title, String titleTypeface, CharSequence description,
                                           String descTypeface, int imageDrawable, int bgColor,
                                           int titleColor, int descColor) {
        GuidFragment slide = new GuidFragment();
        slide.setArguments(arguments(title, titleTypeface, description, descTypeface, imageDrawable, bgColor,
                titleColor, descColor));
        return slide;
    }

    /**
     * Package-private so that GuidCloseFragment can reuse it, and both kinds of slide carry the
     * same keys.
     */
    static Bundle arguments(CharSequence title, String titleTypeface, CharSequence description, String descTypeface,
                            int imageDrawable, int bgColor, int titleColor, int descColor) {
        Bundle args = new Bundle();
        // Calling toString on title and description means a null text throws NullPointerException,
        // while a null typeface is simply stored.
        args.putString(ARG_TITLE, title.toString());
        args.putString(ARG_TITLE_TYPEFACE, titleTypeface);
        args.putString(ARG_DESC, description.toString());
        args.putString(ARG_DESC_TYPEFACE, descTypeface);
        args.putInt(ARG_DRAWABLE, imageDrawable);
        args.putInt(ARG_BG_COLOR, bgColor);
        args.putInt(ARG_TITLE_COLOR, titleColor);
        args.putInt(ARG_DESC_COLOR, descColor);
        return args;
    }

    @Override
    protected int getLayoutId() {
        // Plain slides use fragment_intro; the closing slide has its own layout.
        return R.layout.fragment_intro;
    }
}
