/*
 * Collects free-text feedback and posts it to AppService.feedback along with the stored user id.
 * An input filter rejects inserted text that matches an emoji pattern. The text watcher keeps an
 * "n/500" counter that turns red past 500. The OK button runs feedback, which checks for empty and
 * too-long content before sending, then toasts the outcome and closes the screen on success.
 */
package com.ixtanex.app.module.my;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtanex.app.R;
import com.ixtanex.app.common.BaseActivity;
import com.ixtanex.app.module.my.po.ResultResponse;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.net.AppService;
import com.ixtanex.app.net.client.ZillaApi2;

import io.reactivex.observers.DisposableObserver;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zilla.libcore.file.PersistenceManager;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.UIValueUtil;
import zilla.libcore.util.Util;

/**
 * 意见反馈
 */
@InjectLayout(R.layout.activity_feedback)
public class FeedbackActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.input_feedback)
    EditText inputFeedback;
    @BindView(R.id.input_feedback_tip)
    TextView inputFeedbackTip;

    /**
     * Runs on every insertion into the field; returning "" discards the whole inserted chunk, so
     * pasted text containing one matching character is dropped entirely, while null keeps the
     * insertion as typed.
     */
    private InputFilter emojiFilter = new InputFilter() {
        Pattern emoji = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only the newly inserted source text is scanned, not the text already in the field.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                Util.toastMsg(R.string.label_feedback_error_emoj);
                return "";
            }
            return null;
        }
    };

    @Override
    protected void initViews() {
        // setFilters replaces any filters already on the EditText, so this becomes its only input
        // filter.
        InputFilter[] emojiFilters = {emojiFilter};
        inputFeedback.setFilters(emojiFilters);
        inputFeedback.addTextChangedListener(this);
    }

    @Override
    protected void initDatas() {
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked() {
        feedback();
    }

    void feedback() {
        // Read before validation; null when no user has been stored.
        UserInfo userInfo = PersistenceManager.readObj(UserInfo.class);

        String feedbackContent = UIValueUtil.getTextViewValue(inputFeedback);
        // Checked in order empty, then too long: 500 characters are accepted, 501 show
        // label_feedback_long and nothing is sent.
        if (TextUtils.isEmpty(feedbackContent)) {
            Util.toastMsg(R.string.feedback_default_hint);
        } else if (feedbackContent.length() > 500) {
            Util.toastMsg(R.string.label_feedback_long);
        } else {

            // Falls back to "0" as the user id when no stored user exists.
            String userId = "0";
            if (userInfo != null) {
                userId = "" + userInfo.getUserId();
            }

            ZillaApi2.getInstance().createWithHost(AppService.class, "http://203.0.113.10:11000/health/")
                .feedback("", feedbackContent, userId)
                .compose(this.compose(this.bindToLifecycle()))
                .subscribe(new DisposableObserver<ResultResponse>() {
                    @Override
                    public void onNext(ResultResponse resultResponse) {
                        // Success is judged only by getSuccess being non-null; on failure the form
                        // stays open.
                        if (resultResponse.getSuccess() != null) {
                            Util.toastMsg(R.string.label_feedback_success);
                            finish();
                        } else {
                            Util.toastMsg("提交失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing errors arrive here; the screen stays open so the
                        // user can retry.
                        Util.toastMsg("提交异常,请稍后再重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = UIValueUtil.getTextViewValue(inputFeedback);
        // The counter is not capped, so 520 characters show "520/500" and the branch below colours
        // it red.
        inputFeedbackTip.setText(content.length() + "/500");

        if (s.length() > 500) {
            inputFeedbackTip.setTextColor(getResources().getColor(R.color.icon_color_red));
        } else {
            inputFeedbackTip.setTextColor(getResources().getColor(R.color.text_color));
        }
    }
}
