/*
 * Edits the user's phone number: the field is pre-filled from the "phone" extra, and Save accepts
 * the text only when LoginVerifyUtitl.checkPhoneNo returns true. On success the number goes into
 * the launching intent, returned with result code 400 for PersonalInfoActivity; back finishes with
 * no result.
 */
package com.ixtanex.app.module.my;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixtanex.app.R;
import com.ixtanex.app.common.BaseActivity;
import com.ixtanex.app.util.LoginVerifyUtitl;

import zilla.libcore.ui.InjectLayout;

@InjectLayout(R.layout.activity_set_phone)
public class SetPhoneActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.common_subtitle_textview)
    TextView commonSubtitleTextview;
    @BindView(R.id.common_title_back_linearlayout)
    LinearLayout commonTitleBackLinearlayout;
    @BindView(R.id.common_title_textview)
    TextView commonTitleTextview;
    @BindView(R.id.common_title_save_textView)
    TextView commonTitleSaveTextView;
    @BindView(R.id.personal_info_account_phone_editText)
    EditText personalInfoAccountPhoneEditText;
    @BindView(R.id.personal_info_account_phone_linearLayout)
    LinearLayout personalInfoAccountPhoneLinearLayout;
    /**
     * Kept from getIntent so Save can return it as the result data, overwriting its "phone" extra.
     */
    private Intent intent;
    private String phone;

    @Override
    protected void initViews() {
        commonSubtitleTextview.setVisibility(View.GONE);
        commonTitleSaveTextView.setVisibility(View.VISIBLE);
        commonTitleTextview.setText(getResources().getString(R.string.person_info_phone));
        intent = getIntent();
        phone = intent.getStringExtra("phone");
        personalInfoAccountPhoneEditText.setText(phone);
        commonTitleBackLinearlayout.setOnClickListener(this);
        commonTitleSaveTextView.setOnClickListener(this);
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
            case R.id.common_title_save_textView:
                String newPhone = personalInfoAccountPhoneEditText.getText().toString();
                // When the check returns false the screen stays open with the entered text
                // unchanged.
                if (LoginVerifyUtitl.checkPhoneNo(getApplicationContext(), newPhone)) {
                    intent.putExtra("phone", newPhone);
                    // 400 is the code PersonalInfoActivity.onActivityResult checks to update its
                    // phone text.
                    setResult(400, intent);
                    finish();
                }
                break;
        }
    }
}
