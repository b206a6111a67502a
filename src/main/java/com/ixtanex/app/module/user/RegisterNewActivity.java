/*
 * Runs a phone-number sign-up screen: one shared click listener sends the code button, the
 * register button and the login link to their handlers. Asking for a code first checks the phone
 * field, then shows a picture-captcha dialog whose entry is sent with the phone number; a
 * successful reply starts a 60-second countdown on the code button. Registering runs the four
 * field checks in order and, only when all pass, submits phone, password and code, then saves the
 * returned user, calls UserManager.doLogin, posts a RegisterEvent and opens NewMainActivity. Each
 * check shows its error on the field's TextInputLayout, and a text watcher hides it on the next
 * edit.
 */
package com.ixtanex.app.module.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixtanex.app.R;
import com.ixtanex.app.common.BaseActivity;
import com.ixtanex.app.common.BaseObserver;
import com.ixtanex.app.module.main.NewMainActivity;
import com.ixtanex.app.module.user.event.RegisterEvent;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.net.AppService;
import com.ixtanex.app.net.client.ZillaApi2;
import com.ixtanex.app.util.UserManager;
import com.squareup.picasso.Picasso;

import java.util.regex.Pattern;

import zilla.libcore.file.PersistenceManager;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.BusProvider;
import zilla.libcore.util.UIValueUtil;
import zilla.libcore.util.Util;

@InjectLayout(R.layout.activity_signup)
public class RegisterNewActivity extends BaseActivity {

    /**
     * One listener instance serves all three clickable views and tells them apart by view id.
     */
    private RegisterClickListener mRegisterClickListener;
    /**
     * Holds the most recently started countdown so onDestroy can cancel it; null until the first
     * code request succeeds.
     */
    private CountDownTimer countDownTimer;

    @BindView(R.id.input_phone)
    EditText inputPhone;
    @BindView(R.id.input_phone_layout)
    TextInputLayout inputPhoneLayout;
    @BindView(R.id.inputValiCode)
    TextInputEditText inputValiCode;
    @BindView(R.id.input_vali_layout)
    TextInputLayout inputValiLayout;
    /**
     * Starts a code request; while a countdown runs it is disabled and shows the remaining
     * seconds.
     */
    @BindView(R.id.button_vali)
    TextView buttonVali;
    @BindView(R.id.input_password)
    TextInputEditText inputPassword;
    @BindView(R.id.input_password_layout)
    TextInputLayout inputPasswordLayout;
    @BindView(R.id.input_confirm_password)
    TextInputEditText inputConfirmPassword;
    @BindView(R.id.input_confirm_password_layout)
    TextInputLayout inputConfirmPasswordLayout;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.login_icon)
    TextView loginIcon;
    @BindView(R.id.link_login)
    LinearLayout linkLogin;


    @Override
    protected void initViews() {
        mRegisterClickListener = new RegisterClickListener();
        btnRegister.setOnClickListener(mRegisterClickListener);
        linkLogin.setOnClickListener(mRegisterClickListener);
        buttonVali.setOnClickListener(mRegisterClickListener);
    }

    @Override
    protected void initDatas() {
    }

    /**
     * Only a phone that passes checkPhone opens the captcha dialog; the other fields are not
     * checked at this stage.
     */
    private void doValidateCode() {
        if (checkPhone()) {
            showPicCodeDialog();
        }
    }

    /**
     * The && chain stops at the first failing check, so only that field shows an error: with an
     * empty phone and an empty password, only the phone layout gets an error and checkPswd never
     * runs.
     */
    private void doRegister() {
        if (checkPhone() && checkVerifyCode() && checkPswd() && checkConfirmPswd()) {
            register();
        }
    }

    /**
     * 校验手机号
     */
    private boolean checkPhone() {
        // Each call attaches one more watcher to the field; every one of them only turns the
        // layout's error off on the next edit, so an error set here lasts until the user types.
        inputPhone.addTextChangedListener(new RegisterTextWatcher(inputPhoneLayout));
        boolean result = false;
        if (inputPhone.getText().toString().isEmpty()) {
            inputPhoneLayout.setError(getResources().getString(R.string.validate_require_phone));
            inputPhoneLayout.setErrorEnabled(true);
        } else if (inputPhone.getText().toString().length() !=11) {
            inputPhoneLayout.setError(getResources().getString(R.string.validate_error_phone));
            inputPhoneLayout.setErrorEnabled(true);
        } else {
            inputPhoneLayout.setErrorEnabled(false);
            result = true;
        }
        return result;
    }

    /**
     * 校验验证码
     */
    private boolean checkVerifyCode() {
        inputValiCode.addTextChangedListener(new RegisterTextWatcher(inputValiLayout));
        boolean result = false;
        // Only emptiness is tested; the content of the code is not checked on the client.
        if (TextUtils.isEmpty(inputValiCode.getText().toString())) {
            inputValiLayout.setErrorEnabled(true);
            inputValiLayout.setError(getResources().getString(R.string.validate_require_validationImgCode));
        } else {
            inputValiLayout.setErrorEnabled(false);
            result = true;
        }
        return result;
    }

    /**
     * 校验登录密码
     */
    private boolean checkPswd() {
        // Six to twelve ASCII letters or digits and nothing else: 'abc123' matches, 'abc12' is too
        // short and 'abc_123' fails on the underscore.
        String pswdReg = "^[a-zA-Z0-9]{6,12}$";
        inputPassword.addTextChangedListener(new RegisterTextWatcher(inputPasswordLayout));
        boolean result = false;
        if (inputPassword.getText().toString().isEmpty()) {
            inputPasswordLayout.setError(getResources().getString(R.string.validate_require_password));
            inputPasswordLayout.setErrorEnabled(true);
        } else if (!Pattern.compile(pswdReg).matcher(inputPassword.getText().toString()).matches()) {
            inputPasswordLayout.setError(getResources().getString(R.string.validate_regex_password));
            inputPasswordLayout.setErrorEnabled(true);
        } else {
            inputPasswordLayout.setErrorEnabled(false);
            result = true;
        }
        return result;
    }

    /**
     * 校验确认密码
     */
    private boolean checkConfirmPswd() {
        inputConfirmPassword.addTextChangedListener(new RegisterTextWatcher(inputConfirmPasswordLayout));
        boolean result = false;
        if (inputConfirmPassword.getText().toString().isEmpty()) {
            inputConfirmPasswordLayout.setError(getResources().getString(R.string.validate_require_confirm_password));
            inputConfirmPasswordLayout.setErrorEnabled(true);
        } else if (!TextUtils.equals(inputConfirmPassword.getText().toString(), inputPassword.getText().toString())) {
            inputConfirmPasswordLayout.setError(getResources().getString(R.string.validate_require_confirm_password_no_match));
            inputConfirmPasswordLayout.setErrorEnabled(true);
        } else {
            inputConfirmPasswordLayout.setErrorEnabled(false);
            result = true;
        }
        return result;
    }

    /**
     * Builds the captcha dialog from layout_pic_vali; its image loads after show() and loads again
     * when tapped.
     */
    private void showPicCodeDialog() {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_pic_vali, null);
        EditText inputCode = (EditText) viewGroup.findViewById(R.id.input_vali_code);
        final ImageView valiPic = (ImageView) viewGroup.findViewById(R.id.pic_vali);
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setTitle(getResources().getString(R.string.label_tip_pic_code));
        normalDialog.setView(viewGroup);
        normalDialog.setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog dismisses itself after a button handler returns, so on an
                        // empty entry the toast shows and the user has to tap the code button
                        // again.
                        if (TextUtils.isEmpty(UIValueUtil.getTextViewValue(inputCode))) {
                            Util.toastMsg(R.string.label_tip_pic_code);
                            return;
                        }
                        doGetValidateCode(UIValueUtil.getTextViewValue(inputCode), UIValueUtil.getTextViewValue(inputPhone));
                    }
                });
        normalDialog.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        normalDialog.show();
        // The current time in milliseconds goes into the query so every load uses a new URL;
        // Picasso caches by URL, so a repeated URL could show the earlier image.
        Picasso.with(RegisterNewActivity.this).load("http://203.0.113.10:10000/patient/captcha.do?timestamp=" + System.currentTimeMillis()).into(valiPic);
        valiPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the image fetches a fresh captcha the same way, loaded with the
                // application context.
                Picasso.with(RegisterNewActivity.this.getApplication()).load("http://203.0.113.10:10000/patient/captcha.do?timestamp=" + System.currentTimeMillis()).into(valiPic);
            }
        });
    }

    /**
     * 获取验证码接口
     */
    private void doGetValidateCode(String picCode, String mobile) {
        // The response body is not used: success only shows a toast and starts the countdown, and
        // errors go to BaseObserver's own handling.
        ZillaApi2.getInstance().create(AppService.class).getValiCode(picCode, mobile)
                .compose(compose(bindToLifecycle())).subscribe(new BaseObserver<UserInfo>(this, true) {
            @Override
            protected void onHandleSuccess(UserInfo responseModel) {
                Util.toastMsg(R.string.label_tip_vali_send_success);
                countDown();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
            }
        });
    }

    /**
     * 自定义倒计时
     */
    private void countDown() {
        // 60000 ms in total with a tick every 1000 ms; the label shows whole seconds by integer
        // division, so 59400 ms left shows 59 before the retry text.
        countDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                // The field is null once the binding's unbind has cleared it, so a late tick must
                // not touch it.
                if (buttonVali != null) {
                    buttonVali.setText(millisUntilFinished / 1000 + " " + getResources().getString(R.string.label_user_vali_retry));
                    // Disabling on every tick keeps the button from starting another request until
                    // onFinish enables it again.
                    buttonVali.setEnabled(false);
                }
            }

            public void onFinish() {
                if (buttonVali != null) {
                    // Restores the button's original label and lets the user ask for a new code.
                    buttonVali.setText(getResources().getString(R.string.label_register_valicode));
                    buttonVali.setEnabled(true);
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from calling back into a destroyed activity; only the timer
        // held in the field is cancelled.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 注册
     */
    private void register() {
        // Arguments go in this order: phone, password, phone again, then code; only fields that
        // passed doRegister's checks are read.
        ZillaApi2.getInstance().create(AppService.class).register(UIValueUtil.getTextViewValue(inputPhone),
                UIValueUtil.getTextViewValue(inputPassword), UIValueUtil.getTextViewValue(inputPhone), UIValueUtil.getTextViewValue(inputValiCode))
                .compose(compose(bindToLifecycle())).subscribe(new BaseObserver<UserInfo>(this, true) {
            @Override
            protected void onHandleSuccess(UserInfo responseModel) {
                Util.toastMsg(R.string.label_tip_register_success);
                // Order on success: persist the returned user, call UserManager.doLogin, post
                // RegisterEvent on the bus, then open the main screen.
                PersistenceManager.saveObj(responseModel);
                UserManager.doLogin();
                BusProvider.getInstance().post(new RegisterEvent());
                Intent intent=new Intent(getApplicationContext(), NewMainActivity.class);
                // CLEAR_TOP finishes any activities above an existing NewMainActivity in the task,
                // and finish() removes this screen as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }


    /**
     * 注册绑定输入框
     */
    private class RegisterTextWatcher implements TextWatcher {

        /**
         * Only the layout is kept; the watcher never reads the text itself.
         */
        private TextInputLayout textInputLayout;

        public RegisterTextWatcher(TextInputLayout textInputLayout) {
            this.textInputLayout = textInputLayout;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit hides the error; the message comes back only when a check runs again.
            textInputLayout.setErrorEnabled(false);
        }
    }

    /**
     * 按钮点击事件
     */
    private class RegisterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Ids other than these three fall through and do nothing; the login link only closes
            // this screen, returning to whatever started it.
            switch (v.getId()) {
                case R.id.button_vali:
                    doValidateCode();
                    break;
                case R.id.btn_register:
                    doRegister();
                    break;
                case R.id.link_login:
                    finish();
                    break;
            }
        }
    }
}
