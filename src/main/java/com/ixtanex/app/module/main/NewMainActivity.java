package com.ixtanex.app.module.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ixtanex.app.R;
import com.ixtanex.app.ZillaApplication;
import com.ixtanex.app.common.BaseActivity;
import com.ixtanex.app.module.device.DeviceNewFragment;
import com.ixtanex.app.module.device.fragment.DeviceRegisterFragment;
import com.ixtanex.app.module.device.po.ClingAccountEntity;
import com.ixtanex.app.module.home.HomeFragment;
import com.ixtanex.app.module.msg.MsgFragment;
import com.ixtanex.app.module.my.MyFragment;

import java.util.List;

import zilla.libcore.Zilla;
import zilla.libcore.ui.InjectLayout;

/**
 * The tabbed main screen that the phone login and the registration open: home, messages, device
 * and my. A tab hides the page shown before and shows its own; the device tab shows the page at
 * registerStatus.
 */
@InjectLayout(R.layout.activity_new_main)
public class NewMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The index of the page shown now.
     */
    public static int lastShowFragment = 0;
    /**
     * The index of the device tab's page: 2 until a band is registered, then 3; read from the
     * stored account at start, as WristStrapHintActivity chooses its page.
     */
    public static int registerStatus = 2;

    /**
     * Indexed as pages() lists them; indexes 2 and 3 both belong to the device tab.
     */
    private Fragment[] fragments;
    private View[] tabs;

    @Override
    protected void initViews() {
        fragments = pages();
        tabs = new View[]{findViewById(R.id.main_tab_home), findViewById(R.id.main_tab_msg),
                findViewById(R.id.main_tab_device), findViewById(R.id.main_tab_my)};
        for (View tab : tabs) {
            tab.setOnClickListener(this);
        }
        tabs[0].setSelected(true);
        // The field is static and outlives earlier instances of this screen, so it is reset to
        // match the page added below.
        lastShowFragment = 0;
        List<ClingAccountEntity> accounts = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(ClingAccountEntity.class).getAll();
        // Only the first stored account counts. No account, or one not registered before, gives 2;
        // otherwise it gives 3.
        registerStatus = accounts.isEmpty() || !accounts.get(0).isRegisterBefore() ? 2 : 3;
        // Only page 0 is added here and the rest are added on first switch, so lastShowFragment
        // always names an added page.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_content, fragments[0])
                .commit();
    }

    /**
     * The pages by index: 0 home, 1 messages, 2 and 3 the device tab's pages before and after a
     * band is registered (DeviceRegisterFragment, then the device hub DeviceNewFragment), 4 my.
     */
    private static Fragment[] pages() {
        return new Fragment[]{HomeFragment.getFragment(), new MsgFragment(), DeviceRegisterFragment.getFragment(),
                new DeviceNewFragment(), MyFragment.getFragment()};
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View v) {
        int to;
        switch (v.getId()) {
            case R.id.main_tab_msg:
                to = 1;
                break;
            case R.id.main_tab_device:
                // This is read at tap time, so a change to registerStatus takes effect on the next
                // device tap.
                to = registerStatus;
                break;
            case R.id.main_tab_my:
                to = 4;
                break;
            // The home tab, and any other view, maps to page 0.
            default:
                to = 0;
                break;
        }
        for (View tab : tabs) {
            tab.setSelected(tab == v);
        }
        // Tapping the tab of the page already shown changes only the selection.
        if (to != lastShowFragment) {
            switchFrament(lastShowFragment, to);
            lastShowFragment = to;
        }
    }

    /**
     * Hides the page at from and shows the one at to, adding it the first time. The caller sets
     * lastShowFragment.
     */
    public void switchFrament(int from, int to) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().hide(fragments[from]);
        if (!fragments[to].isAdded()) {
            transaction.add(R.id.main_content, fragments[to]);
        }
        // The switch still goes through after state is saved, at the cost of not being restored
        // with it.
        transaction.show(fragments[to]).commitAllowingStateLoss();
    }

    /**
     * A page's own requests come back to it through super; the result is also handed to each page
     * shown so far, for requests started on this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
