/*
 * Edits the user's name: the field is pre-filled from the "name" extra, and Save rejects empty
 * input with a toast. Otherwise it writes the new name into the launching intent and returns it
 * with result code 200, which PersonalInfoActivity reads; back finishes with no result set.
 */
package com.ixtanex.app.module.my;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixtanex.app.R;
import com.ixtanex.app.common.BaseActivity;
import com.ixtanex.app.util.ToastUtil;

import zilla.libcore.ui.InjectLayout;

@InjectLayout(R.layout.activity_set_name)
public class SetNameActivity extends BaseActivity implements View.OnClickListener {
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
    @BindView(R.id.personal_info_account_editText)
    EditText personalInfoAccountEditText;
    @BindView(R.id.personal_info_account_linearLayout)
    LinearLayout personalInfoAccountLinearLayout;
    /**
     * The launching intent is kept so Save can reuse it as the result data; putExtra then
     * overwrites the old "name" value.
     */
    private Intent intent;
    private String name;

    @Override
    protected void initViews() {
        commonSubtitleTextview.setVisibility(View.GONE);
        commonTitleSaveTextView.setVisibility(View.VISIBLE);
        commonTitleTextview.setText(R.string.person_info_name);
        intent = getIntent();
        name = intent.getStringExtra("name");
        personalInfoAccountEditText.setText(name);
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
                String newName = personalInfoAccountEditText.getText().toString();
                // Only an empty string is rejected; text of spaces alone passes.
                if (newName.isEmpty()) {
                    ToastUtil.showShort(getApplicationContext(), "输入姓名不能为空");
                    break;
                }
                intent.putExtra("name", newName);
                // 200 is the code PersonalInfoActivity.onActivityResult checks to update its name
                // text.
                setResult(200, intent);
                finish();
                break;
        }
    }
}
