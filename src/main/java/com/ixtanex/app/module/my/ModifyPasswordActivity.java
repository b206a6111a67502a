/*
 * Changes the signed-in user's password. initViews opens the ObjectBox store for LoginDataEntity
 * and masks the three password fields. initDatas then reads the first stored login and shows its
 * phone number or patient ID according to its login type, so it needs the box set by initViews.
 * The OK button runs three LoginVerifyUtitl checks, and only when all pass does modify send the
 * user id with the old and new passwords to AppService.modifyPassword, toasting the result.
 */
package com.ixtanex.app.module.my;

import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.ixtanex.app.R;
import com.ixtanex.app.ZillaApplication;
import com.ixtanex.app.common.BaseActivity;
import com.ixtanex.app.module.main.po.LoginDataEntity;
import com.ixtanex.app.module.my.po.ResultResponse;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.net.AppService;
import com.ixtanex.app.net.client.ZillaApi2;
import com.ixtanex.app.util.LoginVerifyUtitl;
import com.ixtanex.app.util.ToastUtil;

import io.objectbox.Box;
import io.reactivex.observers.DisposableObserver;

import zilla.libcore.Zilla;
import zilla.libcore.file.PersistenceManager;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.UIValueUtil;

/**
 * Desc 修改密码
 *
 */
@InjectLayout(R.layout.activity_modify_password)
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.modify_password_account_no_textView)
    TextView modifyPasswordAccountNoTextView;
    @BindView(R.id.modify_password_old_password_editText)
    EditText modifyPasswordOldPasswordEditText;
    @BindView(R.id.modify_password_new_password_editText)
    EditText modifyPasswordNewPasswordEditText;
    @BindView(R.id.modify_password_confirm_password_editText)
    EditText modifyPasswordConfirmPasswordEditText;
    @BindView(R.id.btn_ok)
    Button btnOk;
    /**
     * Only read on this screen, and only its first entry is used.
     */
    private Box<LoginDataEntity> mLoginDataEntityBox;


    @Override
    protected void initViews() {
        // Zilla.APP is cast to ZillaApplication to reach its BoxStore.
        mLoginDataEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore()
                .boxFor(LoginDataEntity.class);

        btnOk.setOnClickListener(this);
        // Text class combined with the password variation makes each field mask its characters.
        modifyPasswordOldPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        modifyPasswordNewPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        modifyPasswordConfirmPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    protected void initDatas() {
        // An empty box maps to 0 and falls to default, leaving the account text as the layout set
        // it; otherwise the first entry's loginType picks the case.
        switch(mLoginDataEntityBox.isEmpty() ? 0 : mLoginDataEntityBox.getAll().get(0).getLoginType()){
            // Only types 1 and 3 fill the account text; any other type, such as 2, leaves it
            // unchanged.
            case 1://手机
                modifyPasswordAccountNoTextView.setText(mLoginDataEntityBox.getAll().get(0).getPhoneNo());//显示手机号
                break;
            case 3://病案号
                modifyPasswordAccountNoTextView.setText(mLoginDataEntityBox.getAll().get(0).getPatientID());//显示病案号
                break;
            default:
                break;
        }

    }

    private void modify() {
        // With no stored user nothing is sent and no message is shown.
        UserInfo userInfo = PersistenceManager.readObj(UserInfo.class);
        if(userInfo!=null){
            Log.d("ModifyPsdGetUserId()",""+userInfo.getUserId());
            ZillaApi2.getInstance().createWithHost(AppService.class, "http://203.0.113.10:11000/health/")
                .modifyPassword(
                    "" + userInfo.getUserId(),
                    UIValueUtil.getTextViewValue(modifyPasswordOldPasswordEditText),
                    UIValueUtil.getTextViewValue(modifyPasswordNewPasswordEditText))
                .compose(this.compose(this.bindToLifecycle()))
                .subscribe(new DisposableObserver<ResultResponse>() {
                    @Override
                    public void onNext(ResultResponse resultResponse) {
                        // A non-null getError marks a failed change and its text is shown;
                        // otherwise the success toast appears and the screen closes.
                        if (resultResponse.getError() != null){
                            ToastUtil.showShort(getApplicationContext(), resultResponse.getError());
                        }else {
                            ToastUtil.showShort(getApplicationContext(), R.string.label_tip_reset_success);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the throwable's toString, which includes its class name and
                        // message.
                        ToastUtil.showShort(getApplicationContext(), ""+e);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                /**
                 * 密码校验
                 */
                if (LoginVerifyUtitl.checkPasswordWithType(this, modifyPasswordOldPasswordEditText.getText().toString(), R.string.validate_require_old_password, R.string.validate_old_password_error)
                        && LoginVerifyUtitl.checkPasswordWithType(this, modifyPasswordNewPasswordEditText.getText().toString(), R.string.validate_require_new_password, R.string.validate_regex_password_new)
                        && LoginVerifyUtitl.checkConfirmPassword(this, modifyPasswordNewPasswordEditText.getText().toString(), modifyPasswordConfirmPasswordEditText.getText().toString())) {

                    // The && chain stops at the first failing check, so only that check reports:
                    // old password, then new password, then the confirm field matched against the
                    // new one.
                    modify();
                }
                break;
            default:
                break;
        }
    }
}
