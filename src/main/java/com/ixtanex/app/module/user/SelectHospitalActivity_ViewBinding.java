/*
 * Connects SelectHospitalActivity's seven @BindView fields to the views found by id in its layout,
 * and clears them again on unbind. The constructor finds every view at once; unbind may run only
 * once and resets each field to null.
 */
package com.ixtanex.app.module.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtanex.app.R;
import com.ixtanex.app.util.HintSideBar;

/**
 * Keeps the bound activity so unbind can reach the same fields; a null target marks the bindings
 * as cleared.
 */
public class SelectHospitalActivity_ViewBinding implements Unbinder {
    private SelectHospitalActivity target;

    @UiThread
    public SelectHospitalActivity_ViewBinding(SelectHospitalActivity target) {
        // Searches from the window's decor view, which spans the whole activity layout, including
        // title and search views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectHospitalActivity_ViewBinding(SelectHospitalActivity target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type; the quoted field name
        // identifies which binding failed.
        target.rvUserList = Utils.findRequiredViewAsType(source, R.id.rv_userList, "field 'rvUserList'", RecyclerView.class);
        target.hintSideBar = Utils.findRequiredViewAsType(source, R.id.hintSideBar, "field 'hintSideBar'", HintSideBar.class);
        target.commonSubtitleTextview = Utils.findRequiredViewAsType(source, R.id.common_subtitle_textview, "field 'commonSubtitleTextview'", TextView.class);
        target.commonTitleBackLinearlayout = Utils.findRequiredViewAsType(source, R.id.common_title_back_linearlayout, "field 'commonTitleBackLinearlayout'", LinearLayout.class);
        target.commonTitleTextview = Utils.findRequiredViewAsType(source, R.id.common_title_textview, "field 'commonTitleTextview'", TextView.class);
        target.searchViewInputEditText = Utils.findRequiredViewAsType(source, R.id.search_view_input_editText, "field 'searchViewInputEditText'", EditText.class);
        target.searchViewClearImageView = Utils.findRequiredViewAsType(source, R.id.search_view_clear_imageView, "field 'searchViewClearImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectHospitalActivity target = this.target;
        // A second unbind fails at once instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind call sees the bindings as already
        // released.
        this.target = null;

        target.rvUserList = null;
        target.hintSideBar = null;
        target.commonSubtitleTextview = null;
        target.commonTitleBackLinearlayout = null;
        target.commonTitleTextview = null;
        target.searchViewInputEditText = null;
        target.searchViewClearImageView = null;
    }
}
