/*
 * Lists the apps a user can open and launches the chosen one in H5Activity. The list wrapper's
 * loadData calls getApps. For a logged-in user it asks AppService for that user's apps by mobile
 * number. Otherwise it asks for all projects. Results go to the wrapper with setModelList, and
 * errors call refreshFail. The nested logged-in response is flattened by convertPro2Normal, which
 * also auto-opens a lone app on the first load. getView colours each row and loads its icon, and
 * goApp builds the page URL carrying the stored user id.
 */
package com.ixtanex.app.module.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtanex.app.R;
import com.ixtanex.app.common.BaseFragment;
import com.ixtanex.app.common.BaseObserver;
import com.ixtanex.app.module.home.h5.H5Activity;
import com.ixtanex.app.module.home.model.AppModel;
import com.ixtanex.app.module.home.model.AppModelPro;
import com.ixtanex.app.module.home.model.Application;
import com.ixtanex.app.module.home.model.ApplicationUser;
import com.ixtanex.app.module.home.model.ListWrap;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.net.AppService;
import com.ixtanex.app.net.client.ZillaApi2;
import com.ixtanex.app.util.CheckLogin;
import com.ixtanex.app.util.Iconfont;
import com.ixtanex.app.util.TypeFaceInject;
import com.ixtanex.app.util.UserManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import zilla.libcore.file.PersistenceManager;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.ui.ZillaAdapter;
import zilla.libzilla.listview.ZListViewWraper;

@InjectLayout(R.layout.fragment_home)
public class HomeFragment extends BaseFragment implements AdapterView.OnItemClickListener, ZillaAdapter.IZillaAdapterCallback {

    /**
     * Created at the start of initViews, before the list wrapper that calls getApps exists, so
     * every request sees a ready service.
     */
    AppService appService = null;
    @BindView(R.id.icon_tip)
    @Iconfont
    TextView tip;
    @BindView(R.id.home_tip_layour)
    LinearLayout homeTipLayour;
    private ZListViewWraper<AppModel> xListViewWraper;
    /**
     * Stays true only until the first logged-in result is converted. firstGo clears it whether or
     * not it opened an app, so auto-open can happen at most on that first load.
     */
    private boolean isFirst = true;

    /**
     * Lazily created on the first getFragment call and returned unchanged afterwards.
     */
    private static HomeFragment homeFragment;

    public static HomeFragment getFragment() {
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        return homeFragment;
    }

    @Override
    protected void initViews() {
        appService = ZillaApi2.getInstance().create(AppService.class);
        TypeFaceInject.inject(this);
        initTips();
        // The wrapper inflates item_home rows with a ViewHolder. Its loadData refresh hook is
        // routed to getApps.
        xListViewWraper = new ZListViewWraper<AppModel>(contentView, R.layout.item_home, ViewHolder.class) {

            @Override
            public void loadData() {
                getApps();
            }

            @Override
            public void loadMore() {
                // Paging is switched off below, and loadMore only ends the loading state as
                // failed.
                xListViewWraper.refreshFail();
            }
        };
        xListViewWraper.setEmptyResource(R.drawable.empty_home);
        xListViewWraper.setPullLoadEnable(false);
        // A transparent selector removes the default press highlight on rows.
        xListViewWraper.getzListView().setSelector(getResources().getDrawable(R.drawable.transparent));
        xListViewWraper.setOnItemClickListener(this);
        // With this callback registered, the adapter calls getView(position, convertView, parent)
        // for each row, where colours and icons are applied.
        xListViewWraper.getAdapter().setiZillaAdapterCallback(this);


    }

    private void getApps() {
        // When logged in but no UserInfo is stored, no request is sent and the wrapper is neither
        // filled nor marked failed.
        if (UserManager.isLogin()) {
            UserInfo userInfo = PersistenceManager.readObj(UserInfo.class);
            if (userInfo != null) {
                // bindToLifecycle ties the request to the fragment's lifecycle, so a response
                // arriving after the view is gone is not delivered.
                appService.getApps(userInfo.getUserMobile()).compose(compose(bindToLifecycle())).subscribe(new BaseObserver<AppModelPro>(getContext()) {
                    @Override
                    protected void onHandleSuccess(AppModelPro appModels) {
                        List<AppModel> datas = convertPro2Normal(appModels);
                        if (datas == null) {
                            datas = new ArrayList<>();
                        }
                        xListViewWraper.setModelList(datas);
                    }

                    @Override
                    public void onHandleError(String msg) {
                        super.onHandleError(msg);
                        xListViewWraper.refreshFail();
                    }
                });
            }

        } else {
            appService.getAllProject().compose(compose(bindToLifecycle()))
                    .subscribe(new BaseObserver<ListWrap<AppModel>>(getContext()) {
                        @Override
                        protected void onHandleSuccess(ListWrap<AppModel> appModels) {
                            // A null datas list is swapped for an empty one before it reaches the
                            // wrapper.
                            List<AppModel> datas = appModels.getDatas();
                            if (datas == null) {
                                datas = new ArrayList<>();
                            }
                            xListViewWraper.setModelList(datas);
                        }

                        @Override
                        public void onHandleError(String msg) {
                            super.onHandleError(msg);
                            xListViewWraper.refreshFail();
                        }
                    });

        }
    }


    private void initTips() {
        // The tip is decided once in initViews, so it only changes when the views are initialised
        // again.
        if (UserManager.isLogin()) {
            homeTipLayour.setVisibility(View.GONE);
        } else {
            homeTipLayour.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initDatas() {
    }

    private List<AppModel> getPreData() {
        List<AppModel> models = new ArrayList<>();
        AppModel appModel = new AppModel();
        appModel.setWxName("加速康复外科  ERAS");
        models.add(appModel);

        return models;
    }

    @Override
    @CheckLogin
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns early when UserManager.check reports true, so no app opens.
        if (UserManager.check(getActivity())) {
            return;
        }
        // The item is read from the parent's adapter, in the same index space as the clicked
        // position.
        AppModel appModel = (AppModel) parent.getAdapter().getItem(position);
        goApp(appModel);
    }

    @Override
    public void getView(int position, View convertView, ViewGroup parent) {
        AppModel appModel = (AppModel) xListViewWraper.getAdapter().getItem(position);
        ImageView iconView = convertView.findViewById(R.id.item_home_icon);
        View colorView = convertView.findViewById(R.id.colorView);

        // Row colours repeat every four rows: e.g. position 6 gives 6 % 4 = 2, purple; positions
        // 0, 4, 8 are blue. The default branch cannot be hit for non-negative positions.
        switch (position % 4) {
            case 0:
                colorView.setBackgroundColor(getResources().getColor(R.color.icon_color_blue));
                break;
            case 1:
                colorView.setBackgroundColor(getResources().getColor(R.color.icon_color_green));
                break;
            case 2:
                colorView.setBackgroundColor(getResources().getColor(R.color.icon_color_purple));
                break;
            case 3:
                colorView.setBackgroundColor(getResources().getColor(R.color.icon_color_orange));
                break;
            default:
                break;
        }
        // A non-empty realm gets a trailing slash: realm "R" with image "i.png" loads "R/i.png".
        // An empty realm loads the image name as it is.
        String host = appModel.getWxRealmName();
        if (TextUtils.isEmpty(host)) {
            host = "";
        } else {
            host += "/";
        }
        Picasso.with(getActivity()).load(host + appModel.getWxImgName()).into(iconView);
    }


    /**
     * Its fields are filled by the generated HomeFragment$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.item_home_title)
        TextView wxName;
        @BindView(R.id.item_home_icon)
        ImageView wxImgName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Makes one AppModel per ApplicationUser whose Application is non-null, copying name, service,
     * image and realm. A null input or null list yields an empty, never null, list.
     */
    private List<AppModel> convertPro2Normal(AppModelPro modelPro) {


        List<AppModel> appModels = new ArrayList<>();
        if (modelPro != null) {
            List<ApplicationUser> applicationUserList = modelPro.getApplicationUserList();
            if (applicationUserList != null) {
                for (
                        ApplicationUser applicationUser : applicationUserList
                        ) {
                    Application application = applicationUser.getApplicationList();
                    if (application != null) {
                        AppModel appModel = new AppModel();
                        appModel.setWxName(application.getWxName());
                        appModel.setWxServiceName(application.getWxServiceName());
                        appModel.setWxImgName(application.getWxImgName());
                        appModel.setWxRealmName(application.getWxRealmName());
                        appModels.add(appModel);
                    }
                }
            }
        }
        // Open the app directly on first load if the user has exactly one
        firstGo(appModels);
        return appModels;
    }

    private void firstGo(List<AppModel> appModels) {
        // Example: a first result with two apps opens nothing, yet isFirst still becomes false, so
        // a later one-app result will not auto-open either.
        if (isFirst && appModels != null && appModels.size() == 1) {
            goApp(appModels.get(0));
        }
        isFirst = false;

    }

    private void goPdms() {
        Intent intent = new Intent(getActivity(), com.ixtanex.app.module.home.h5.H5Activity.class);
        startActivity(intent);
    }

    /**
     * A service name starting with "http" is used as the URL as it is. Otherwise it is joined to
     * the realm host: realm "R" and service "p/index" give "R/p/index", which then becomes
     * "R/p/index?userId=7" for user 7.
     */
    private void goApp(AppModel appModel) {

        // UserInfo is read from storage on each launch, so it reflects the latest stored login.
        UserInfo userInfo = PersistenceManager.readObj(UserInfo.class);
        String url = "";
        String host = appModel.getWxRealmName();
        if (TextUtils.isEmpty(host)) {
            host = "";
        } else {
            host += "/";
        }

        String serviceName = appModel.getWxServiceName();
        if (!TextUtils.isEmpty(serviceName)) {
            if (serviceName.startsWith("http")) {
                url = serviceName;
            } else {
                url = host + serviceName;
            }
        }
        // The user id is always appended; an empty service name gives just "?userId=…", and a URL
        // that already has a query string gets it after '&'. With no stored user this throws.
        url += (url.contains("?") ? "&" : "?") + "userId=" + userInfo.getUserId();
        Intent intent = new Intent(getActivity(), H5Activity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
