/*
 * Lets the user pick a default app from a single-column options picker and show the choice on
 * screen. initViews fills appList with two entries, builds the picker over that list, hides the
 * subtitle, sets the title, and registers this activity as click listener for the back bar, the
 * three setting rows and the save text. onClick closes the screen on back and opens the picker on
 * the app row. The picker's own confirm button calls returnData, which fires the select listener
 * that writes the chosen entry into selectDefaultAppTextView.
 */
package com.ixtanex.app.module.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixtanex.app.R;
import com.ixtanex.app.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import zilla.libcore.ui.InjectLayout;

/**
 * Desc 设置默认登录
 *
 */
@InjectLayout(R.layout.activity_default_login_setting)
public class DefaultLoginSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Built once in initAPPOptionPicker; onClick calls show() on it without a null check, so
     * initViews must have run before any row can be clicked.
     */
    private OptionsPickerView appCustomOptions;
    @BindView(R.id.common_title_imageview)
    ImageView commonTitleImageview;
    @BindView(R.id.common_subtitle_textview)
    TextView commonSubtitleTextview;
    @BindView(R.id.common_title_back_linearlayout)
    LinearLayout commonTitleBackLinearlayout;
    @BindView(R.id.common_title_textview)
    TextView commonTitleTextview;
    @BindView(R.id.common_title_save_textView)
    TextView commonTitleSaveTextView;
    @BindView(R.id.default_app_linearLayout)
    LinearLayout defaultAppLinearLayout;
    @BindView(R.id.default_project_linearLayout)
    LinearLayout defaultProjectLinearLayout;
    @BindView(R.id.default_hospital_linearLayout)
    LinearLayout defaultHospitalLinearLayout;
    @BindView(R.id.save_textView)
    TextView saveTextView;
    @BindView(R.id.select_default_app_textView)
    TextView selectDefaultAppTextView;
    @BindView(R.id.select_default_project_textView)
    TextView selectDefaultProjectTextView;
    @BindView(R.id.select_default_hospital_textView)
    TextView selectDefaultHospitalTextView;
    /**
     * Backing data for the picker; the picker's first-level index is used directly as a position
     * in this list.
     */
    private List<String> appList = new ArrayList<String>();

    @Override
    protected void initViews() {
        // Entries are added before initAPPOptionPicker because setPicker hands this list to the
        // picker as its data source.
        appList.add("第一个应用");
        appList.add("第二个应用");
        // The picker is built before any click listener is registered, so the app row never
        // reaches a null picker.
        initAPPOptionPicker();

        commonSubtitleTextview.setVisibility(View.GONE);
        commonTitleTextview.setText(R.string.my_default_login_setting_text);
        commonTitleBackLinearlayout.setOnClickListener(this);

        defaultAppLinearLayout.setOnClickListener(this);
        defaultProjectLinearLayout.setOnClickListener(this);
        defaultHospitalLinearLayout.setOnClickListener(this);

        saveTextView.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.common_title_back_linearlayout:
                finish();
                break;
            //选择默认应用
            case R.id.default_app_linearLayout:
                appCustomOptions.show();
                break;
            // Clicks on the project row, the hospital row and save_textView are registered but end
            // here with no action.
            default:
                break;
        }
    }

    /**
     * 初始化APP选择器
     */
    private void initAPPOptionPicker() {//条件选择器初始化

        // The builder takes the select listener now, swaps in a custom layout through
        // setLayoutRes, and build() returns the picker stored in the field.
        appCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = appList.get(options1);
                // options1 is the row index in appList, and option2 and options3 are not used for
                // this one-level picker; choosing the second row gives options1 = 1, so the second
                // added entry is shown.
                selectDefaultAppTextView.setText(tx);
            }
        }).setLayoutRes(R.layout.picker_customer_hospital, new CustomListener() {

            @Override
            public void customLayout(View v) {
                // picker_customer_hospital must contain tv_finish, tv_cancel and tv_title,
                // otherwise findViewById returns null and the calls below throw.
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                final TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                tvTitle.setText(getResources().getString(R.string.default_app_title));
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData passes the current wheel position to onOptionsSelect before
                        // the dialog closes; the cancel button below only dismisses, so the shown
                        // text stays unchanged.
                        appCustomOptions.returnData();
                        appCustomOptions.dismiss();
                    }
                });

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        appCustomOptions.dismiss();
                    }
                });
            }
        })
                .build();

        // Passing one list to setPicker gives a single wheel, which is why only options1 carries a
        // position.
        appCustomOptions.setPicker(appList);//添加数据源

    }
}
