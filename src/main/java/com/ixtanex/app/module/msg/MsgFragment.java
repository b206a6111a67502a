/*
 * Shows a refreshable message list in a ZListView through a ZListViewWraper that fills item_msg
 * rows via ViewHolder. initViews builds the wrapper, starts it with an empty list and no
 * load-more, and registers the fragment as the item click listener. Each refresh ends as failed
 * after half a second, and a click shows a toast with the item's title.
 */
package com.ixtanex.app.module.msg;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtanex.app.R;
import com.ixtanex.app.common.BaseFragment;
import com.ixtanex.app.module.msg.model.MsgModel;
import com.ixtanex.app.net.AppService;

import java.util.ArrayList;
import java.util.List;

import zilla.libcore.api.ZillaApi;
import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;
import zilla.libzilla.listview.ZListView;
import zilla.libzilla.listview.ZListViewWraper;

@InjectLayout(R.layout.fragment_msg)
public class MsgFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.zListView)
    ZListView zListView;

    private ZListViewWraper<MsgModel> xListViewWraper;

    @LifeCircleInject
    LoadingDialog loadingDialog;

    AppService service;

    @Override
    protected void initViews() {
        // The service is created here, so it exists only after initViews has run.
        service = ZillaApi.create(AppService.class);

        xListViewWraper = new ZListViewWraper<MsgModel>(contentView, R.layout.item_msg, ViewHolder.class) {
            @Override
            public void loadData() {
                // No data source yet: report the refresh as failed after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xListViewWraper.refreshFail();
                    }
                }, 500);
            }

            @Override
            public void loadMore() {
            }
        };
        xListViewWraper.setEmptyResource(R.drawable.empty_message);
        xListViewWraper.setPullLoadEnable(false);
        xListViewWraper.setModelList(getPreData());

        xListViewWraper.setOnItemClickListener(this);
    }

    /**
     * Returns a new empty list on each call, so the wrapper starts with no rows.
     */
    private List<MsgModel> getPreData() {
        return new ArrayList<>();
    }

    @Override
    protected void initDatas() {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Fetching through the parent's adapter keeps position matched to what the list shows,
        // including any header rows it adds.
        MsgModel model = (MsgModel) parent.getAdapter().getItem(position);
        // A null title prints as "null" because of string concatenation.
        Util.toastMsg("跳转到" + model.getTitle());
    }

    /**
     * The fields are package-private because MsgFragment$ViewHolder_ViewBinding assigns them
     * directly; ButterKnife.bind in the constructor runs that binding.
     */
    static class ViewHolder {
        @BindView(R.id.item_home_icon)
        ImageView isRead;
        @BindView(R.id.item_home_title)
        TextView title;
        @BindView(R.id.tag)
        TextView tag;
        @BindView(R.id.item_home_time)
        TextView dateTime;
        @BindView(R.id.item_msg_des)
        TextView message;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
