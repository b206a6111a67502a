/*
 * Password-reset screen: the user enters a phone number, requests a verification code, then
 * submits a new password. Requesting a code validates only the phone rules (orders 1 and 2) and
 * opens a picture-captcha dialog. The captcha answer and phone number are sent in the code
 * request, and a successful send starts a 60-second countdown on the code button. Submitting runs
 * all rules and, when they pass, calls the reset service and closes the screen on success.
 */
package com.ixtanex.app.module.user;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtanex.app.R;
import com.ixtanex.app.common.BaseActivity;
import com.ixtanex.app.common.BaseObserver;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.net.AppService;
import com.ixtanex.app.net.client.ZillaApi2;
import com.squareup.picasso.Picasso;

import pub.zilla.validzilla.ValiZilla;
import pub.zilla.validzilla.an.NotNull;
import pub.zilla.validzilla.an.Reg;
import pub.zilla.validzilla.an.ValiSuccess;

import zilla.libcore.lifecircle.LifeCircleInject;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.UIValueUtil;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

@InjectLayout(R.layout.activity_forget)
public class ForgetActivity extends BaseActivity {

    private static final int REQUEST_SIGNUP = 0;

    @LifeCircleInject
    LoadingDialog loadingDialog;

    /**
     * The phone is required (order 1) and must be 11 digits with a listed prefix: 13912345678
     * passes, while 12012345678 fails at the second digit.
     */
    @NotNull(error = R.string.validate_require_phone, order = 1)
    @Reg(reg = "^((1[3,5,8][0-9])|(14[5,7])|(17[0,6,7,8])|(19[7]))\\d{8}$", error = R.string.validate_error_phone, order = 2)
    @BindView(R.id.input_phone_layout)
    TextInputLayout phoneLayout;

    /**
     * The code field has only a required rule, at order 3, so a code request (orders 1 and 2) does
     * not need it filled.
     */
    @NotNull(error = R.string.validate_require_validatoinCode, order = 3)
    @BindView(R.id.input_vali_layout)
    TextInputLayout valiLayout;

    /**
     * The password must be 6 to 12 ASCII letters or digits: abc123 passes, while abc12 (five
     * characters) and abc_123 fail.
     */
    @NotNull(error = R.string.validate_require_password, order = 4)
    @Reg(reg = "^[a-zA-Z0-9]{6,12}$", error = R.string.validate_regex_password, order = 5)
    @BindView(R.id.input_password_layout)
    TextInputLayout passwordLayout;

    /**
     * Its text doubles as state: doValidateCode acts only while it shows the request-code label,
     * so taps during the countdown do nothing.
     */
    @BindView(R.id.button_vali)
    TextView buttonVali;
    @BindView(R.id.input_phone)
    EditText inputPhone;
    @BindView(R.id.input_password)
    EditText inputPassword;
    @BindView(R.id.inputValiCode)
    EditText inputValiCode;

    @Override
    protected void initViews() {

        // Returning true for both key-down and key-up consumes Enter, while validating only on
        // key-up runs validation once per press.
        inputPassword.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        ValiZilla.vali(ForgetActivity.this);
                    }
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void initDatas() {

    }

    /**
     * Both buttons share this handler; the ok button runs every rule, and the code button goes
     * through doValidateCode.
     */
    @OnClick({R.id.btn_ok, R.id.button_vali})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_vali:
                doValidateCode();
                break;
            case R.id.btn_ok:
                ValiZilla.vali(this);
                break;
        }
    }

    /**
     * Reached when ValiZilla reports a passing validation; it goes straight on to the reset
     * request.
     */
    @ValiSuccess
    public void onSuccess() {
        resetPsw();
    }

    private void resetPsw() {
        // Sends the phone number (as both the first and third arguments), the new password and the
        // code. The call is tied to the activity lifecycle, and the screen closes only on a
        // successful response.
        ZillaApi2.getInstance().create(AppService.class).resetPsw(UIValueUtil.getTextViewValue(inputPhone), UIValueUtil.getTextViewValue(inputPassword), UIValueUtil.getTextViewValue(inputPhone), UIValueUtil.getTextViewValue(inputValiCode))
                .compose(compose(this.<UserInfo>bindToLifecycle()))
                .subscribe(new BaseObserver<UserInfo>(this, true) {
                    @Override
                    protected void onHandleSuccess(UserInfo responseModel) {
                        Util.toastMsg(R.string.label_tip_reset_success);
                        finish();
                    }
                });
    }

    void doValidateCode() {
        // Comparing against the request label tells idle from counting down; only orders 1 and 2,
        // the phone rules, are checked here.
        if (buttonVali.getText().toString().equals(getResources().getString(R.string.label_register_valicode))) {
            ValiZilla.vali(this, 1, 2);
        }
    }


    /**
     * Receives the outcome of the partial check and opens the captcha dialog.
     */
    @ValiSuccess
    public void onValiSuccess(int... orders) {
        showPicCodeDialog();
    }

    private void countDown() {
        // Counts 60 seconds in 1-second ticks and shows whole seconds left; for example, 42500 ms
        // remaining shows 42 followed by the retry text.
        new CountDownTimer(60 * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                // The timer is not cancelled, so ticks can arrive after unbinding has set the
                // button to null.
                if (buttonVali != null) {
                    buttonVali.setText((millisUntilFinished / 1000) +" "+ getResources().getString(R.string.label_user_vali_retry));
                }
            }

            public void onFinish() {
                if (buttonVali != null) {
                    // Restoring this exact label makes doValidateCode accept taps again, since it
                    // matches on this text.
                    buttonVali.setText(getResources().getString(R.string.label_register_valicode));
                }
            }
        }.start();
    }

    /**
     * The countdown starts only on success, so after a failed request the button still shows the
     * request label and can be tapped again.
     */
    private void doGetValidateCode(String picCode, String mobile) {
        ZillaApi2.getInstance().create(AppService.class).getValiCode(picCode, mobile)
                .compose(compose(this.<UserInfo>bindToLifecycle()))
                .subscribe(new BaseObserver<UserInfo>(this, true) {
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

    private void showPicCodeDialog() {
        // The view is inflated with a null parent because the dialog provides its own container.
        final ViewGroup dlgView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_pic_vali, null);
        final EditText inputCode = (EditText) dlgView.findViewById(R.id.input_vali_code);
        final ImageView valiPic = (ImageView) dlgView.findViewById(R.id.pic_vali);

        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setTitle(getResources().getString(R.string.label_tip_pic_code));
        normalDialog.setView(dlgView);
        normalDialog.setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty answer only shows a hint; the dialog closes either way, so the
                        // user must request the code again.
                        if (TextUtils.isEmpty(UIValueUtil.getTextViewValue(inputCode))) {
                            Util.toastMsg(R.string.label_tip_pic_code);
                        } else {
                            doGetValidateCode(UIValueUtil.getTextViewValue(inputCode), UIValueUtil.getTextViewValue(inputPhone));
                        }
                    }
                });
        normalDialog.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // 显示
        normalDialog.show();

        // Adding the current time to the query gives each load a new URL, so a fresh captcha is
        // fetched instead of a cached image; tapping the picture reloads it the same way.
        Picasso.with(this).load("http://203.0.113.10:10000/patient/captcha.do?timestamp=" + System.currentTimeMillis()).into(valiPic);
        valiPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Picasso.with(ForgetActivity.this).load("http://203.0.113.10:10000/patient/captcha.do?timestamp=" + System.currentTimeMillis()).into(valiPic);
            }
        });
    }
}
