/*
 * Shows the user's profile rows and lets each be changed: tapping the avatar row opens a bottom
 * sheet offering the camera or the album, and the chosen image is drawn circle-cropped into the
 * avatar view. The name and phone rows start SetNameActivity and SetPhoneActivity with the current
 * text; their answers come back through onActivityResult, which tells them apart only by result
 * code 200 or 400. The sex row shows an options picker built once in initViews over sexList. The
 * activity is the click listener for both its own rows and the sheet's buttons, so onClick
 * dispatches on view id across both layouts.
 */
package com.ixtanex.app.module.my;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixtanex.app.R;
import com.ixtanex.app.common.BaseActivity;
import com.ixtanex.app.util.CommonUtil;
import com.ixtanex.app.util.MediaLoader;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.ImageCameraWrapper;

import java.util.ArrayList;
import java.util.List;

import zilla.libcore.ui.InjectLayout;

@InjectLayout(R.layout.activity_persnal_info)
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.common_title_back_linearlayout)
    LinearLayout commonTitleBackLinearlayout;
    @BindView(R.id.common_subtitle_textview)
    TextView commonSubtitleTextview;
    @BindView(R.id.common_title_textview)
    TextView commonTitleTextview;
    @BindView(R.id.personal_info_account_textView)
    TextView personalInfoAccountTextView;
    @BindView(R.id.personal_info_account_linearLayout)
    LinearLayout personalInfoAccountLinearLayout;
    @BindView(R.id.personal_info_head_imageView)
    ImageView personalInfoHeadImageView;
    @BindView(R.id.personal_info_head_linearLayout)
    LinearLayout personalInfoHeadLinearLayout;
    @BindView(R.id.personal_info_name_textView)
    TextView personalInfoNameTextView;
    @BindView(R.id.personal_info_name_linearLayout)
    LinearLayout personalInfoNameLinearLayout;
    @BindView(R.id.personal_info_phone_textView)
    TextView personalInfoPhoneTextView;
    @BindView(R.id.personal_info_phone_linearLayout)
    LinearLayout personalInfoPhoneLinearLayout;
    @BindView(R.id.personal_info_sex_textView)
    TextView personalInfoSexTextView;
    @BindView(R.id.personal_info_sex_linearLayout)
    LinearLayout personalInfoSexLinearLayout;
    private Dialog mCameraDialog;
    private OptionsPickerView pvCustomOptions;
    /**
     * Picker positions index straight into this list, so entry order defines what each row of the
     * sex picker means.
     */
    private List<String> sexList = new ArrayList<String>();

    @Override
    protected void initViews() {
        commonSubtitleTextview.setVisibility(View.GONE);
        commonTitleTextview.setText(getResources().getString(R.string.person_info_title));
        // The list must be filled before initCustomOptionPicker, whose setPicker call hands it to
        // the picker as its only level.
        sexList.add("男");
        sexList.add("女");
        initCustomOptionPicker();
        // The album library needs this loader before any Album.camera or Album.album call in
        // onClick.
        Album.initialize(AlbumConfig.newBuilder(this)
                .setAlbumLoader(new MediaLoader())
                .build());
        commonTitleBackLinearlayout.setOnClickListener(this);
        personalInfoHeadLinearLayout.setOnClickListener(this);
        personalInfoNameLinearLayout.setOnClickListener(this);
        personalInfoPhoneLinearLayout.setOnClickListener(this);
        personalInfoSexLinearLayout.setOnClickListener(this);

    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_back_linearlayout:
                finish();
                break;
            case R.id.personal_info_head_linearLayout:
                setCameraDialog();
                break;
            case R.id.personal_info_name_linearLayout:
                // The editor opens only when CommonUtil.FastClick(1000) returns false; otherwise
                // the tap is dropped.
                if (!CommonUtil.FastClick(1000)) {
                    Intent nameIntent = new Intent();
                    nameIntent.setClass(PersonalInfoActivity.this, SetNameActivity.class);
                    // SetNameActivity pre-fills its field from this extra; the request code 100 is
                    // not checked on return, only the result code 200 it sends back.
                    nameIntent.putExtra("name", personalInfoNameTextView.getText().toString());
                    startActivityForResult(nameIntent, 100);
                }
                break;
            case R.id.personal_info_phone_linearLayout:
                if (!CommonUtil.FastClick(1000)) {
                    Intent phoneIntent = new Intent();
                    phoneIntent.setClass(PersonalInfoActivity.this, SetPhoneActivity.class);
                    // Same pattern as the name row: the "phone" extra pre-fills the editor, and
                    // the reply is recognised by result code 400, not by request code 300.
                    phoneIntent.putExtra("phone", personalInfoPhoneTextView.getText().toString());
                    startActivityForResult(phoneIntent, 300);
                }
                break;
            case R.id.personal_info_sex_linearLayout:
                // pvCustomOptions exists only because initViews has already run
                // initCustomOptionPicker.
                pvCustomOptions.show();
                break;
            // This id and the two below live in the sheet's layout, so mCameraDialog has always
            // been assigned by setCameraDialog before they can be clicked.
            case R.id.tv_pohotgraph:
                mCameraDialog.dismiss();
                // The camera returns the image path as a String; Glide is given the application
                // context, so the load follows the application's lifecycle rather than this
                // activity's.
                ImageCameraWrapper image = Album.camera(PersonalInfoActivity.this).image();
                image.onResult(new Action<String>() {
                    @Override
                    public void onAction(@NonNull String result) {
                        System.out.println("111================" + result);
                        Glide.with(PersonalInfoActivity.this.getApplication()).load(result)
                                .apply(RequestOptions.circleCropTransform())
                                .into(personalInfoHeadImageView);
                    }
                }).onCancel(new Action<String>() {
                    // Cancelling the camera leaves the current avatar untouched.
                    @Override
                    public void onAction(@NonNull String result) {

                    }
                }).start();
                break;
            case R.id.tv_album:
                mCameraDialog.cancel();
                // multipleChoice with selectCount(1) caps the pick at one file and camera(false)
                // hides the in-album camera entry, so result.get(0) reads that single choice.
                Album.album(PersonalInfoActivity.this)
                        .multipleChoice()
                        .camera(false)
                        .columnCount(2)
                        .selectCount(1)
                        .onResult(new Action<ArrayList<AlbumFile>>() {
                            @Override
                            public void onAction(@NonNull ArrayList<AlbumFile> result) {
                                Glide.with(PersonalInfoActivity.this.getApplication()).load(result.get(0).getPath())
                                        .apply(RequestOptions.circleCropTransform())
                                        .into(personalInfoHeadImageView);
                            }
                        })
                        .onCancel(new Action<String>() {
                            @Override
                            public void onAction(@NonNull String result) {

                            }
                        })
                        .start();
                break;
            case R.id.tv_cancel:
                mCameraDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new Dialog on every avatar tap, replacing mCameraDialog; its three buttons route
     * back to onClick.
     */
    private void setCameraDialog() {
        mCameraDialog = new Dialog(this, R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.photograph_dialog, null);
        root.findViewById(R.id.tv_pohotgraph).setOnClickListener(this);
        root.findViewById(R.id.tv_album).setOnClickListener(this);
        root.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mCameraDialog.setContentView(root);
        // The params are read after setContentView has attached the root, then widened to the
        // screen width so the sheet spans the full width at the bottom.
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        root.setLayoutParams(layoutParams);
        mCameraDialog.getWindow().setGravity(Gravity.BOTTOM);
        mCameraDialog.show();
    }

    /**
     * Builds the sex picker: the select listener maps the first-level position to a sexList entry,
     * and the custom layout supplies the title and the finish and cancel buttons.
     */
    private void initCustomOptionPicker() {
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = sexList.get(options1);
                // For example, picking the second row gives options1 = 1, so sexList.get(1) is
                // written to the sex text.
                personalInfoSexTextView.setText(tx);
            }
        })
                .setLayoutRes(R.layout.picker_customer_hospital, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        final TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                        tvTitle.setText(getResources().getString(R.string.person_info_sex));
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onOptionsSelect with the current positions, so
                                // the text updates before the picker closes; cancel below closes
                                // without updating.
                                pvCustomOptions.returnData();
                                pvCustomOptions.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .build();
        pvCustomOptions.setPicker(sexList);
    }

    /**
     * Only result codes 200 (SetNameActivity) and 400 (SetPhoneActivity) update a view; any other
     * code, such as the cancelled result from pressing back in an editor, changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 200) {
            String name = data.getStringExtra("name");
            personalInfoNameTextView.setText(name);
        } else if (resultCode == 400) {
            String phone = data.getStringExtra("phone");
            personalInfoPhoneTextView.setText(phone);
        }
    }
}
