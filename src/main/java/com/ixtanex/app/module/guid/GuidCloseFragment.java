/*
 * Builds the intro's closing slide. newInstance fills the same arguments a GuidFragment gets and
 * keeps the close listener on the instance, and onCreateView attaches that listener to the button
 * of the inflated layout.
 */
package com.ixtanex.app.module.guid;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.paolorotolo.appintro.AppIntroBaseFragment;
import com.ixtanex.app.R;

/**
 * The intro's last slide: a GuidFragment with a button that runs the given listener.
 */
public class GuidCloseFragment extends AppIntroBaseFragment {

    private View.OnClickListener onCloseListener;

    public static GuidCloseFragment newInstance(CharSequence title, String titleTypeface, CharSequence description,
                                                String descTypeface, int imageDrawable, int bgColor,
                                                int titleColor, int descColor, View.OnClickListener onCloseListener) {
        GuidCloseFragment slide = new GuidCloseFragment();
        slide.setArguments(GuidFragment.arguments(title, titleTypeface, description, descTypeface, imageDrawable,
                bgColor, titleColor, descColor));
        // The listener is not in the arguments Bundle, so it lives only on this instance.
        slide.onCloseListener = onCloseListener;
        return slide;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout from getLayoutId. That layout must contain
        // guid_close_button, or findViewById returns null and the next call throws.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.guid_close_button).setOnClickListener(onCloseListener);
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guid_close;
    }
}
