/*
 * Lets the user request a verification code for a phone number on a password screen. initViews
 * wires the back link, the verify link and the modify button to the single onClick. A valid phone
 * number opens a picture-captcha dialog, and confirming a non-empty captcha calls
 * doGetValidateCode. On success, that method starts countDown, which locks the verify link for 60
 * seconds. The modify button only opens perfectDialog, whose buttons either close it or open
 * PersonalInfoActivity. countDownTimer is shared between countDown and onDestroy, which cancels it
 * so it stops ticking once the activity is destroyed.
 */
package com.ixtanex.app.module.my;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixtanex.app.R;
import com.ixtanex.app.common.BaseActivity;
import com.ixtanex.app.common.BaseObserver;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.net.AppService;
import com.ixtanex.app.net.client.ZillaApi2;
import com.ixtanex.app.util.LoginVerifyUtitl;
import com.ixtanex.app.util.ToastUtil;
import com.squareup.picasso.Picasso;

import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.UIValueUtil;
import zilla.libcore.util.Util;

/**
 * Fields marked with BindView are filled by ModifyPasswordNewActivity_ViewBinding and set back to
 * null by its unbind, which is why the timer callbacks test the verify link for null.
 */
@InjectLayout(R.layout.activity_new_modify_password)
public class ModifyPasswordNewActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.common_subtitle_textview)
    TextView commonSubtitleTextview;
    @BindView(R.id.common_title_back_linearlayout)
    LinearLayout commonTitleBackLinearlayout;
    @BindView(R.id.common_title_textview)
    TextView commonTitleTextview;
    @BindView(R.id.phone_label_editText)
    EditText phoneLabelEditText;
    @BindView(R.id.verify_code_label_editText)
    EditText verifyCodeLabelEditText;
    @BindView(R.id.modify_password_verify_textView)
    TextView modifyPasswordVerifyTextView;
    @BindView(R.id.password_label_editText)
    EditText passwordLabelEditText;
    @BindView(R.id.btn_modify)
    Button btnModify;
    /**
     * Holds the dialog most recently built by showPerfectDialog; each tap on the modify button
     * builds a new one and overwrites this reference.
     */
    private Dialog perfectDialog;
    /**
     * Set by countDown after a code is sent successfully; onDestroy cancels whichever timer it
     * last held.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void initViews() {
        commonSubtitleTextview.setVisibility(View.GONE);
        commonTitleTextview.setText(getResources().getString(R.string.activity_modify_password));
        // The activity itself is the listener for all three views, and onClick tells them apart by
        // id.
        commonTitleBackLinearlayout.setOnClickListener(this);
        modifyPasswordVerifyTextView.setOnClickListener(this);
        btnModify.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

    }

    /**
     * One handler serves the title bar, the verify link, the modify button and the two buttons
     * inside perfectDialog, which showPerfectDialog wires to this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_back_linearlayout:
                finish();
                break;
            case R.id.modify_password_verify_textView:
                // Only a phone number accepted by checkPhoneNo opens the captcha dialog; otherwise
                // this case does nothing further.
                if (LoginVerifyUtitl.checkPhoneNo(getApplicationContext(), phoneLabelEditText.getText().toString())) {
                    showPicCodeDialog();
                }
                break;
            case R.id.btn_modify:
                // This button does not change the password; it only opens the prompt to complete
                // personal information.
                showPerfectDialog();
                break;

            // perfectDialog is only non-null after showPerfectDialog has run, and that method is the
            // only thing that wires these ids.
            case R.id.cancel_textView:
                perfectDialog.dismiss();
                break;
            case R.id.perfect_textView://去完善信息
                // Dismissed before leaving because setCancelable(false) keeps it from closing any
                // other way, so it would still be showing when the user comes back.
                perfectDialog.dismiss();
                Intent perfectIntent=new Intent();
                perfectIntent.setClass(ModifyPasswordNewActivity.this, PersonalInfoActivity.class);
                startActivity(perfectIntent);
                break;

            default:
                break;
        }
    }
    private void modify() {
        ToastUtil.showShort(getApplicationContext(), "敬请期待");
    }
    private void showPicCodeDialog() {
        // Inflated without a parent because the AlertDialog supplies the container through
        // setView.
        ViewGroup view = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_pic_vali, null);
        final EditText inputCode = (EditText) view.findViewById(R.id.input_vali_code);
        final ImageView valiPic = (ImageView) view.findViewById(R.id.pic_vali);
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        normalDialog.setTitle(getResources().getString(R.string.label_tip_pic_code));
        normalDialog.setView(view);
        normalDialog.setPositiveButton(getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty captcha only shows a hint; the dialog still closes, because a
                        // standard positive button dismisses it after this callback.
                        if (TextUtils.isEmpty(UIValueUtil.getTextViewValue(inputCode))) {
                            Util.toastMsg(R.string.label_tip_pic_code);
                        } else {
                            // The phone field is read again at confirm time, so a number edited
                            // while the dialog is open is what gets sent, not the one checkPhoneNo
                            // accepted.
                            doGetValidateCode(UIValueUtil.getTextViewValue(inputCode), UIValueUtil.getTextViewValue(phoneLabelEditText));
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
        // The dialog is shown first; Picasso fills valiPic asynchronously afterwards.
        normalDialog.show();
        // The current time in milliseconds makes every request URL different, so Picasso, which
        // caches by URL, fetches a new captcha image each time.
        Picasso.with(this).load("http://203.0.113.10:10000/patient/captcha.do?timestamp=" + System.currentTimeMillis()).
                into(valiPic);
        // Tapping the image loads a fresh captcha the same way, with a new timestamp.
        valiPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Picasso.with(ModifyPasswordNewActivity.this).load("http://203.0.113.10:10000/patient/captcha.do?timestamp=" + System.currentTimeMillis()).
                        into(valiPic);

            }
        });

    }

    /**
     * 获取验证码
     *
     * @param imgKey 图片验证码
     * @param phone  手机号码
     */
    private void doGetValidateCode(String imgKey, String phone) {
        // The UserInfo payload is never read; only whether the request succeeds or fails matters
        // here.
        ZillaApi2.getInstance().create(AppService.class).getValiCode(imgKey, phone)
                .compose(compose(bindToLifecycle())) // 加入RxRetrofit生命周期
                .subscribe(new BaseObserver<UserInfo>(this, true) {
                    @Override
                    protected void onHandleSuccess(UserInfo responseModel) {
                        // Success both confirms the send and starts the 60 s lock, so the link
                        // cannot be tapped again until the timer finishes.
                        Util.toastMsg(R.string.label_tip_vali_send_success);
                        countDown();
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        // Errors go to BaseObserver's default handling; countDown is not started,
                        // so the link stays enabled for a retry.
                        super.onHandleError(msg);
                    }
                });
    }

    /**
     * Starts a 60 s countdown on the verify link, updating once per second, e.g. "59 …" down to
     * about "1 …", then restoring the original label. The link stays disabled meanwhile.
     */
    private void countDown() {
        modifyPasswordVerifyTextView.setEnabled(false);
        // Integer division truncates the remaining time, e.g. 58700 ms left shows as 58.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The views are set to null on unbind; the timer is cancelled at destroy.
                if (modifyPasswordVerifyTextView != null) {
                    modifyPasswordVerifyTextView.setText((millisUntilFinished / 1000) + " " + getResources().getString(R.string.label_user_vali_retry));
                }

            }

            @Override
            public void onFinish() {
                if (modifyPasswordVerifyTextView != null) {
                    modifyPasswordVerifyTextView.setText(getResources().getString(R.string.label_register_valicode));
                    // In this activity, this is the only place that re-enables the link after a
                    // successful send.
                    modifyPasswordVerifyTextView.setEnabled(true);
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Still null if no code was ever sent successfully.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 提高个人登陆信息弹出框
     */
    private void showPerfectDialog() {
        perfectDialog = new Dialog(this, R.style.dialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.common_dialog, null);
        // Both buttons route to this activity's onClick, which handles cancel_textView and
        // perfect_textView.
        root.findViewById(R.id.cancel_textView).setOnClickListener(this);
        root.findViewById(R.id.perfect_textView).setOnClickListener(this);
        perfectDialog.setContentView(root);
        Window dialogWindow = perfectDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is 70% of the screen width in pixels. For example, 1080 px gives (int) 756.0 =
        // 756 px; the height keeps the window's default.
        p.width = (int) (dm.widthPixels * 0.7);
        dialogWindow.setAttributes(p);
        // Back presses and outside taps do not close the dialog; only its two buttons do.
        perfectDialog.setCancelable(false);
        perfectDialog.show();
    }
}
