/*
 * Dialog fragment with refresh, more, copy and cancel buttons. Any tap closes it. If an IShare was
 * set through setiShare, the tap then calls the matching IShare method.
 */
package com.ixtanex.app.module.home.share;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtanex.app.R;

/**
 * The page's "more" layer: refresh, share and copy the link, each handed to the IShare.
 */
public class ShareLayer extends DialogFragment implements View.OnClickListener {

    private IShare iShare;

    public void setiShare(IShare iShare) {
        this.iShare = iShare;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_share, container, false);
        view.findViewById(R.id.share_refresh).setOnClickListener(this);
        view.findViewById(R.id.share_more).setOnClickListener(this);
        view.findViewById(R.id.share_copy).setOnClickListener(this);
        view.findViewById(R.id.share_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means every button, cancel included, closes the layer, even when no
        // IShare was set.
        dismiss();
        if (iShare == null) {
            return;
        }
        // Cancel has no case here, so after the dismiss it does nothing more.
        switch (v.getId()) {
            case R.id.share_refresh:
                iShare.refresh();
                break;
            case R.id.share_more:
                iShare.more();
                break;
            case R.id.share_copy:
                iShare.copy();
                break;
        }
    }
}
