/*
 * Runs a login screen with three modes chosen by a radio group: phone number, PIN, and hospital
 * plus patient ID, each with its own password field. initViews jumps to the main screen when a
 * user is already logged in; otherwise it wires up the mode switch, the click handlers, cursor
 * handling and password masking. Switching modes changes which field rows are visible and stores
 * the mode in radioButtonTag, which onClick reads to choose the checks and the login path. Only
 * the phone path sends a request; on success it saves the returned user, marks the login and opens
 * the main screen, while the PIN and patient-ID paths only show a toast. The hospital name comes
 * either from SelectHospitalActivity through onActivityResult or from the options picker's select
 * callback.
 */
package com.ixtanex.app.module.user;

import android.content.Context;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixtanex.app.R;
import com.ixtanex.app.ZillaApplication;
import com.ixtanex.app.common.BaseActivity;
import com.ixtanex.app.common.BaseObserver;
import com.ixtanex.app.module.main.NewMainActivity;
import com.ixtanex.app.module.main.po.LoginDataEntity;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.net.AppService;
import com.ixtanex.app.net.client.ZillaApi2;
import com.ixtanex.app.util.LoginVerifyUtitl;
import com.ixtanex.app.util.ToastUtil;
import com.ixtanex.app.util.UserManager;

import io.objectbox.Box;

import java.util.ArrayList;

import zilla.libcore.Zilla;
import zilla.libcore.file.PersistenceManager;
import zilla.libcore.ui.InjectLayout;

@InjectLayout(R.layout.activity_new_login)
public class LoginNewActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.phone_number_login_radiobutton)
    RadioButton phoneNumberLoginRadiobutton;
    @BindView(R.id.PIN_login_radiobutton)
    RadioButton PINLoginRadiobutton;
    @BindView(R.id.hospital_id_number_login_radiobutton)
    RadioButton hospitalIdNumberLoginRadiobutton;
    @BindView(R.id.login_type_radioGroup)
    RadioGroup loginTypeRadioGroup;
    @BindView(R.id.phone_label_editText)
    EditText phoneLabelEditText;
    @BindView(R.id.phone_label_linearLayout)
    LinearLayout phoneLabelLinearLayout;
    @BindView(R.id.PIN_label_editText)
    EditText PINLabelEditText;
    @BindView(R.id.PIN_label_linearLayout)
    LinearLayout PINLabelLinearLayout;
    @BindView(R.id.login_hospital_textView)
    TextView loginHospitalTextView;
    @BindView(R.id.hospital_label_linearLayout)
    LinearLayout hospitalLabelLinearLayout;
    @BindView(R.id.patient_label_editText)
    EditText patientLabelEditText;
    @BindView(R.id.patient_label_linearLayout)
    LinearLayout patientLabelLinearLayout;
    @BindView(R.id.password_label_editText)
    EditText passwordLabelEditText;
    @BindView(R.id.password_label_linearLayout)
    LinearLayout passwordLabelLinearLayout;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.login_forget_password_textView)
    TextView loginForgetPasswordTextView;
    @BindView(R.id.PIN_password_label_editText)
    EditText PINPasswordLabelEditText;
    @BindView(R.id.PIN_password_label_linearLayout)
    LinearLayout PINPasswordLabelLinearLayout;
    @BindView(R.id.patient_password_label_editText)
    EditText patientPasswordLabelEditText;
    @BindView(R.id.patient_password_label_linearLayout)
    LinearLayout patientPasswordLabelLinearLayout;
    @BindView(R.id.login_password_hint_textView)
    TextView loginPasswordHintTextView;
    private InputMethodManager imm;
    /**
     * Current login mode: 1 is phone, 2 is PIN, 3 is hospital and patient ID. It starts at 1, so
     * the phone checks apply until the radio group reports a change, and only that group listener
     * updates it.
     */
    private int radioButtonTag = 1;
    private OptionsPickerView pvCustomOptions;
    /**
     * Rows of the picker's first wheel; onOptionsSelect reads the entry at options1, so each row
     * index must exist in this list.
     */
    private ArrayList<String> hospitalNameArray = new ArrayList<>();
    /**
     * ObjectBox store for LoginDataEntity records; the phone branch of onClick puts one record
     * each time its checks pass.
     */
    private Box<LoginDataEntity> mLoginDataEntityBox;


    @Override
    protected void initViews() {
        // The box comes from the application's BoxStore before the logged-in check. finish() does
        // not return from this method, so for an already logged-in user the rest of this setup
        // still runs before the activity closes.
        mLoginDataEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(LoginDataEntity.class);
        if (UserManager.isLogin()) {
            Intent intent = new Intent(this, NewMainActivity.class);
            startActivity(intent);
            finish();
        }
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //选择器
        initCustomOptionPicker();
        //模仿选择器数据内容
        hospitalNameArray.add("医院1");
        hospitalNameArray.add("医院2");
        hospitalNameArray.add("医院3");
        hospitalNameArray.add("医院4");

        // Starts with every cursor hidden; a field's cursor only appears after it is touched,
        // through MyEditTextOnTouchListener.
        clearEditTextFocus();
        // Each mode shows its identifier row and its own password row and hides the rest: phone
        // shows phone and password, PIN shows PIN and PIN password, and the hospital mode shows
        // hospital, patient and patient password. Hidden fields keep any text typed earlier. The
        // hint text and radioButtonTag follow the mode, and the cursors are hidden again after
        // each switch.
        loginTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.phone_number_login_radiobutton) {
                    phoneLabelLinearLayout.setVisibility(View.VISIBLE);
                    PINLabelLinearLayout.setVisibility(View.GONE);
                    hospitalLabelLinearLayout.setVisibility(View.GONE);
                    patientLabelLinearLayout.setVisibility(View.GONE);
                    passwordLabelLinearLayout.setVisibility(View.VISIBLE);
                    PINPasswordLabelLinearLayout.setVisibility(View.GONE);
                    patientPasswordLabelLinearLayout.setVisibility(View.GONE);
                    loginPasswordHintTextView.setText(getResources().getString(R.string.initial_password_textView_hint));
                    radioButtonTag = 1;
                    clearEditTextFocus();

                }
                else if(checkedId == R.id.PIN_login_radiobutton) {
                    phoneLabelLinearLayout.setVisibility(View.GONE);
                    PINLabelLinearLayout.setVisibility(View.VISIBLE);
                    hospitalLabelLinearLayout.setVisibility(View.GONE);
                    patientLabelLinearLayout.setVisibility(View.GONE);
                    passwordLabelLinearLayout.setVisibility(View.GONE);
                    PINPasswordLabelLinearLayout.setVisibility(View.VISIBLE);
                    patientPasswordLabelLinearLayout.setVisibility(View.GONE);
                    loginPasswordHintTextView.setText(getResources().getString(R.string.initial_password_PIN_textView_hint));
                    radioButtonTag = 2;
                    clearEditTextFocus();
                }
                else if(checkedId == R.id.hospital_id_number_login_radiobutton) {
                    phoneLabelLinearLayout.setVisibility(View.GONE);
                    PINLabelLinearLayout.setVisibility(View.GONE);
                    hospitalLabelLinearLayout.setVisibility(View.VISIBLE);
                    patientLabelLinearLayout.setVisibility(View.VISIBLE);
                    passwordLabelLinearLayout.setVisibility(View.GONE);
                    PINPasswordLabelLinearLayout.setVisibility(View.GONE);
                    patientPasswordLabelLinearLayout.setVisibility(View.VISIBLE);
                    loginPasswordHintTextView.setText(getResources().getString(R.string.initial_password_patient_id_textView_hint));
                    radioButtonTag = 3;
                    clearEditTextFocus();
                }
            }
        });
        loginHospitalTextView.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        loginForgetPasswordTextView.setOnClickListener(this);
        //点击EditText后出现光标
        setEditTextListener();
        //将EditText中内容以密码形式显示
        TransformEditTextContent();
    }

    /**
     * Gives each of the six input fields its own listener that holds that field, so touching a
     * field shows the cursor that clearEditTextFocus hid.
     */
    private void setEditTextListener() {
        phoneLabelEditText.setOnTouchListener(new MyEditTextOnTouchListener(phoneLabelEditText));
        PINLabelEditText.setOnTouchListener(new MyEditTextOnTouchListener(PINLabelEditText));
        patientLabelEditText.setOnTouchListener(new MyEditTextOnTouchListener(patientLabelEditText));
        passwordLabelEditText.setOnTouchListener(new MyEditTextOnTouchListener(passwordLabelEditText));
        PINPasswordLabelEditText.setOnTouchListener(new MyEditTextOnTouchListener(PINPasswordLabelEditText));
        patientPasswordLabelEditText.setOnTouchListener(new MyEditTextOnTouchListener(patientPasswordLabelEditText));

    }

    /**
     * Only hides the cursor on the six fields; focus and text stay as they are. Called once at
     * startup and again on every mode switch.
     */
    private void clearEditTextFocus() {
        phoneLabelEditText.setCursorVisible(false);
        PINLabelEditText.setCursorVisible(false);
        patientLabelEditText.setCursorVisible(false);
        passwordLabelEditText.setCursorVisible(false);
        PINPasswordLabelEditText.setCursorVisible(false);
        patientPasswordLabelEditText.setCursorVisible(false);
    }

    private void TransformEditTextContent() {
        passwordLabelEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        PINPasswordLabelEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        patientPasswordLabelEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * 调用选择器以及构建参数
     */
    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局
        // The select callback maps the first wheel index into hospitalNameArray and shows that
        // name in the hospital text view. Example: choosing the third row gives options1 = 2, so
        // the third name in the list is displayed.
        pvCustomOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = hospitalNameArray.get(options1);
                loginHospitalTextView.setText(tx);
            }
        })
                .setLayoutRes(R.layout.picker_customer_hospital, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own finish and cancel buttons. Finish
                        // calls returnData so the current selection reaches the select callback
                        // before the picker closes; cancel closes it and leaves the text as it
                        // was. pvCustomOptions is read only when these buttons are clicked, which
                        // is after build() has assigned it.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
        pvCustomOptions.setPicker(hospitalNameArray);//添加数据
    }


    @Override
    protected void initDatas() {

    }

    /**
     * Dispatches on the clicked view id. The login case uses radioButtonTag to choose its checks
     * and its login call, so it reads only the fields that belong to the current mode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Phone mode. With A as checkPhoneNo and B as checkPassword, the test is A && !(A
                // & !B): when A is false it stops at once, and when A is true it reduces to B, so
                // login needs both to pass. Example: a valid phone with a bad password gives
                // !(true & true), which is false, so nothing is stored or sent. Inside the
                // parentheses & evaluates both sides, so checkPhoneNo runs a second time whenever
                // the first call passes.
                if(radioButtonTag == 1) {
                    //进行表单验证，符合要求再提交请求
                    if(LoginVerifyUtitl.checkPhoneNo(getApplicationContext(), phoneLabelEditText.getText().toString())
                            && !(LoginVerifyUtitl.checkPhoneNo(getApplicationContext(), phoneLabelEditText.getText().toString())
                            & !LoginVerifyUtitl.checkPassword(getApplicationContext(), passwordLabelEditText.getText().toString()))) {
                        //将登录的方式与手机号存至本地数据库中
                        LoginDataEntity loginDataEntity = new LoginDataEntity();
                        // The record is stored before the request is made, so it exists whatever
                        // the server answers; loginType 1 matches radioButtonTag 1.
                        loginDataEntity.setLoginType(1);
                        loginDataEntity.setPhoneNo(phoneLabelEditText.getText().toString());
                        mLoginDataEntityBox.put(loginDataEntity);
                        doPhoneLogin();
                    }
                }
                else if(radioButtonTag == 2) {
                    // PIN mode uses the same A && !(A & !B) pattern with checkPIN and the PIN
                    // password field, so it passes only when both checks pass. Nothing is stored
                    // for this mode.
                    if(LoginVerifyUtitl.checkPIN(getApplicationContext(), PINLabelEditText.getText().toString())
                            && !(LoginVerifyUtitl.checkPIN(getApplicationContext(), PINLabelEditText.getText().toString())
                            & !LoginVerifyUtitl.checkPassword(getApplicationContext(), PINPasswordLabelEditText.getText().toString()))) {
                        doPINLogin();
                    }
                }
                else if(radioButtonTag == 3) {
                    // True when the hospital text is empty. That case shows the
                    // empty-hospital toast and stops.
                    boolean hospitalEmptyFlag = loginHospitalTextView.getText().toString().isEmpty();
                    if(hospitalEmptyFlag) {
                        ToastUtil.showShort(getApplicationContext(), getApplicationContext().getResources().getString(R.string.validate_hospital_name_empty));
                    }
                    else {
                        // Here hospitalEmptyFlag is always false. The whole condition therefore
                        // reduces to checkPatientID && checkPassword on the patient password
                        // field.
                        if(!(!hospitalEmptyFlag & !LoginVerifyUtitl.checkPatientID(getApplicationContext(), patientLabelEditText.getText().toString()))
                                && !(!hospitalEmptyFlag & LoginVerifyUtitl.checkPatientID(getApplicationContext(), patientLabelEditText.getText().toString())
                                & !LoginVerifyUtitl.checkPassword(getApplicationContext(), patientPasswordLabelEditText.getText().toString()))) {
                            doPatientIdLogin();
                        }
                    }
                }
                break;
            // Opens the hospital list with intentType 1; request code 730 is the code
            // onActivityResult matches before it fills the hospital text.
            case R.id.login_hospital_textView:

                Intent hospitalIntent = new Intent(getApplicationContext(), SelectHospitalActivity.class);
                hospitalIntent.putExtra("intentType", 1);
                startActivityForResult(hospitalIntent, 730);
                break;
            case R.id.login_forget_password_textView:

                // The password reset screen opens on top of this one without finishing it, so
                // going back returns here.
                Intent intentForget = new Intent(getApplicationContext(), ForgetActivity.class);
                startActivity(intentForget);
                break;
            default:
                break;
        }
    }

    /**
     * The hospital chosen on the list screen (its type 1 answers 230 with the name).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. Any other result, such as a cancelled list screen, leaves the
        // hospital text as it was.
        if (requestCode == 730 && resultCode == 230) {
            loginHospitalTextView.setText(data.getStringExtra("hospitalName"));
        }
    }

    /**
     * The patient-ID and PIN logins only show a short toast and send nothing, although the checks
     * in onClick still run before them.
     */
    private void doPatientIdLogin() {
        ToastUtil.showShort(getApplicationContext(), "敬请期待新功能");
    }

    private void doPINLogin() {
        ToastUtil.showShort(getApplicationContext(), "敬请期待");
    }

    private void doPhoneLogin() {
        // Sends the phone text and the password text to AppService.login through ZillaApi2,
        // composed with this activity's lifecycle binding so the stream is tied to this screen.
        // Only success is overridden here; failures get whatever handling BaseObserver itself
        // provides.
        ZillaApi2.getInstance()
                .create(AppService.class)
                .login(phoneLabelEditText.getText().toString(), passwordLabelEditText.getText().toString())
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<UserInfo>(this, true){
                    // Persists the user info and calls UserManager.doLogin. It then opens the main
                    // screen with FLAG_ACTIVITY_CLEAR_TOP, which removes any activities above an
                    // existing main-screen instance, and finishes this screen so back does not
                    // return to login.
                    @Override
                    protected void onHandleSuccess(UserInfo userInfo) {
                        Toast.makeText(getApplication(), R.string.label_tip_login_success, Toast.LENGTH_SHORT).show();
                        PersistenceManager.saveObj(userInfo);//保存用户信息
                        UserManager.doLogin();
                        Intent intent = new Intent(getApplicationContext(), NewMainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    /**
     * EditText获取焦点并出现光标
     */
    private class MyEditTextOnTouchListener implements View.OnTouchListener {
        private EditText mEditText;

        public MyEditTextOnTouchListener(EditText mEditText) {
            this.mEditText = mEditText;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN shows the cursor. Returning false leaves the event unconsumed, so
            // the EditText still handles the touch itself and gains focus as usual.
            if(event.getAction() == MotionEvent.ACTION_DOWN)
                mEditText.setCursorVisible(true);
            return false;
        }
    }
}
