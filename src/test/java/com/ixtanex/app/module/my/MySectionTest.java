/*
 * Exercises the profile tab and the screens it leads to under Robolectric, against a server shared
 * by the class whose passwords, feedback list and version seed the tests read and change. Tests
 * set up login state through UserManager, PersistenceManager and the app's box store, build a
 * screen, click through it, then check results at once or poll with await, which idles the main
 * looper between checks. Confirmation dialogs are answered with confirm, and started screens are
 * checked with assertStarted. MyFragment's static instance field is cleared before each test, and
 * Picasso's singleton after each one.
 */
package com.ixtanex.app.module.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.ixtanex.app.R;
import com.ixtanex.app.ZillaApplication;
import com.ixtanex.app.module.device.po.DeviceEntity;
import com.ixtanex.app.module.main.po.LoginDataEntity;
import com.ixtanex.app.module.user.OperationLoginActivity;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.util.UserManager;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import io.objectbox.Box;
import stubs.server.StubServer;
import zilla.libcore.Zilla;
import zilla.libcore.file.PersistenceManager;

/**
 * The my section: the profile tab's logout, change password, personal info, feedback and about with its update check.
 */
@RunWith(RobolectricTestRunner.class)
public class MySectionTest {

    /**
     * Shared by every test; a change made on it, such as a new password or version seed, is seen
     * by later tests.
     */
    private static StubServer server;

    /** Hosts the profile tab alone, as the main screen's "my" tab does, without the home tab's requests. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme goes in before super.onCreate so it is in place when the activity builds
            // its window decor.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            content.setId(android.R.id.custom);
            setContentView(content);
            // commitNow attaches the fragment before onCreate returns, so its views can be read
            // right after setup().
            getSupportFragmentManager().beginTransaction().add(android.R.id.custom, MyFragment.getFragment()).commitNow();
        }
    }

    /**
     * Runs once and publishes the server's base URL as the ixtanex.server system property before
     * any screen is built.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty("ixtanex.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void newProfileTab() throws Exception {
        // Writes null into MyFragment's static myFragment field, so the Host's getFragment call
        // never starts from a field an earlier test left set.
        setStatic(MyFragment.class, "myFragment");
    }

    /**
     * The Application sets Picasso's process-wide instance once; each test has a new Application.
     */
    @After
    public void forgetPicasso() throws Exception {
        setStatic(Picasso.class, "singleton");
    }

    @Test
    public void logoutDisconnectsThePatchClearsTheLoginAndOpensTheLoginScreen() {
        // Marks the user logged in; the stored login row supplies the phone the tab shows.
        UserManager.doLogin();
        Box<LoginDataEntity> logins = box(LoginDataEntity.class);
        LoginDataEntity login = new LoginDataEntity();
        login.setLoginType(1);
        login.setPhoneNo("13800000001");
        logins.put(login);
        Box<DeviceEntity> devices = box(DeviceEntity.class);
        DeviceEntity patch = new DeviceEntity();
        patch.setType("mrwear");
        patch.setAddress("00:11:22:33:44:55");
        // Status 1 lets the test see logout reset it to 0.
        patch.setBlutoothStatus(1);
        devices.put(patch);

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        assertEquals("13800000001", text(host, R.id.my_phone));

        host.findViewById(R.id.my_logout_layout).performClick();
        confirm();

        // Logout clears the login flag and the login rows, resets the device's status, and
        // replaces this screen with the login screen.
        assertFalse(UserManager.isLogin());
        assertEquals(0, logins.count());
        assertEquals(0, devices.getAll().get(0).getBlutoothStatus());
        assertStarted(host, OperationLoginActivity.class);
        assertTrue(host.isFinishing());
    }

    @Test
    public void aVisitorSeesNoPhoneAndIsAskedToLogInBeforeChangingThePassword() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // With nothing logged in, the phone text is empty; the change-password click asks to log
        // in, and confirming opens the login screen.
        assertEquals("", text(host, R.id.my_phone));

        host.findViewById(R.id.my_modify_password_layout).performClick();
        confirm();

        assertStarted(host, OperationLoginActivity.class);
    }

    @Test
    public void thePasswordIsChangedWithTheRightOldOne() throws Exception {
        // Picks a password different from the one the server holds, so the change always alters
        // it: xyz789 becomes abc123, anything else becomes xyz789.
        String next = server.user("13800000001").userPassword.equals("xyz789") ? "abc123" : "xyz789";
        ModifyPasswordActivity screen = passwordScreen(server.user("13800000001").userPassword, next, next);

        // passwordScreen returns right after the click, so the test waits here for the screen to
        // close.
        await(screen::isFinishing);
        assertEquals(next, server.user("13800000001").userPassword);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.label_tip_reset_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongOldPasswordShowsTheServersErrorAndKeepsThePassword() throws Exception {
        // Read before the attempt so the last check can show the password is unchanged.
        String password = server.user("13800000001").userPassword;
        ModifyPasswordActivity screen = passwordScreen("abc999", "xyz789", "xyz789");

        // The test expects abc999 not to match, and the server's error text to appear as a toast.
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals(password, server.user("13800000001").userPassword);
    }

    @Test
    public void nameAndPhoneAreEditedAndShownOnReturn() {
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();

        info.findViewById(R.id.personal_info_name_linearLayout).performClick();
        // The name row starts SetNameActivity for a result; its intent is replayed to build that
        // screen.
        Intent toName = shadowOf(info).getNextStartedActivityForResult().intent;
        SetNameActivity setName = Robolectric.buildActivity(SetNameActivity.class, toName).setup().get();
        setName.personalInfoAccountEditText.setText("");
        setName.commonTitleSaveTextView.performClick();
        assertFalse("an empty name is refused", setName.isFinishing());
        setName.personalInfoAccountEditText.setText("张伟");
        setName.commonTitleSaveTextView.performClick();
        assertTrue(setName.isFinishing());
        // receiveResult hands the child's result code and intent to info, as a real return through
        // onActivityResult would.
        shadowOf(info).receiveResult(toName, shadowOf(setName).getResultCode(), shadowOf(setName).getResultIntent());
        assertEquals("张伟", text(info, R.id.personal_info_name_textView));

        // Advances the main looper's clock by 2 s, running work scheduled in that window, before
        // the phone row is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        info.findViewById(R.id.personal_info_phone_linearLayout).performClick();
        Intent toPhone = shadowOf(info).getNextStartedActivityForResult().intent;
        SetPhoneActivity setPhone = Robolectric.buildActivity(SetPhoneActivity.class, toPhone).setup().get();
        setPhone.personalInfoAccountPhoneEditText.setText("13900000009");
        setPhone.commonTitleSaveTextView.performClick();
        assertTrue(setPhone.isFinishing());
        shadowOf(info).receiveResult(toPhone, shadowOf(setPhone).getResultCode(), shadowOf(setPhone).getResultIntent());
        assertEquals("13900000009", text(info, R.id.personal_info_phone_textView));
        // The name set earlier survives the phone edit.
        assertEquals("张伟", text(info, R.id.personal_info_name_textView));
    }

    @Test
    public void aVisitorsFeedbackIsSentWithUserIdZero() throws Exception {
        // a visitor, as the login screen's visitor button leaves it
        PersistenceManager.saveObj(new UserInfo());
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Counted before sending, so the new feedback is the entry at index before.
        int before = server.feedbacks.size();

        feedback.inputFeedback.setText("出院后的注意事项写得很清楚");
        // The counter shows the 13 characters typed against a 500 limit.
        assertEquals("13/500", feedback.inputFeedbackTip.getText().toString());
        feedback.findViewById(R.id.btn_ok).performClick();

        await(feedback::isFinishing);
        assertEquals(before + 1, server.feedbacks.size());
        StubServer.Feedback sent = server.feedbacks.get(before);
        assertEquals("出院后的注意事项写得很清楚", sent.comment);
        // The saved UserInfo has no id set, and the request carries it as "0".
        assertEquals("0", sent.userId);
    }

    @Test
    public void anEmptyOrEmojiFeedbackIsRefused() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        int before = server.feedbacks.size();

        // Setting this text leaves the field empty and toasts the label_feedback_error_emoj
        // message instead.
        feedback.inputFeedback.setText("\uD83D\uDE00");
        assertEquals("", feedback.inputFeedback.getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.label_feedback_error_emoj), ShadowToast.getTextOfLatestToast());

        // Submitting the empty field toasts the default hint, keeps the screen open and sends
        // nothing.
        feedback.findViewById(R.id.btn_ok).performClick();
        idle();
        assertFalse(feedback.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.feedback_default_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.feedbacks.size());
    }

    @Test
    public void aboutOffersTheNewerVersionAndDownloadsIt() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The test expects the server's new_version to differ from this, so a newer version is
        // offered.
        assertEquals("1.0.2", text(about, R.id.about_version_name));

        about.findViewById(R.id.update_linearLayout).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本" + server.seed.version.new_version, ((TextView) offer.findViewById(R.id.tv_title)).getText().toString());

        // Committing replaces the offer with a download dialog; the two waits cover the progress
        // bar reaching 100 and that dialog closing.
        offer.findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
        idle();
        final Dialog download = ShadowDialog.getLatestDialog();
        final NumberProgressBar bar = download.findViewById(R.id.pb);
        await(() -> bar.getProgress() == 100);
        await(() -> !download.isShowing());
    }

    @Test
    public void aboutSaysTheVersionIsTheNewest() throws Exception {
        String newest = server.seed.version.new_version;
        // Setting the server's newest version to the installed 1.0.2 should give the toast and no
        // dialog; finally restores the seed, because later tests share the server.
        server.seed.version.new_version = "1.0.2";
        try {
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
            about.findViewById(R.id.update_linearLayout).performClick();

            await(() -> "您使用的已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            server.seed.version.new_version = newest;
        }
    }

    /**
     * Logs in user 1 with the phone whose password the server holds, fills the old, new and
     * confirm fields and clicks OK. It returns without waiting, so callers await the outcome.
     */
    private ModifyPasswordActivity passwordScreen(String old, String password, String confirm) {
        UserManager.doLogin();
        UserInfo user = new UserInfo();
        user.setUserId(1);
        PersistenceManager.saveObj(user);
        LoginDataEntity login = new LoginDataEntity();
        login.setLoginType(1);
        login.setPhoneNo("13800000001");
        box(LoginDataEntity.class).put(login);

        ModifyPasswordActivity screen = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        assertEquals("13800000001", text(screen, R.id.modify_password_account_no_textView));
        screen.modifyPasswordOldPasswordEditText.setText(old);
        screen.modifyPasswordNewPasswordEditText.setText(password);
        screen.modifyPasswordConfirmPasswordEditText.setText(confirm);
        screen.btnOk.performClick();
        return screen;
    }

    private static <T> Box<T> box(Class<T> type) {
        // Boxes come from the store held by the running ZillaApplication.
        return ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(type);
    }

    /**
     * Idles first so the dialog is shown, clicks its positive button, then idles again so the work
     * that click posts runs before the caller checks.
     */
    private static void confirm() {
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Checks before the first sleep, so a condition that is already true returns at once.
     * Otherwise it runs up to 600 rounds of a 50 ms sleep and a main-looper idle, about 30 s, and
     * a last check decides.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 600 && !done.call(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("timed out", done.call());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertStarted(Activity from, Class<? extends Activity> screen) {
        // Takes the next started intent off the shadow's queue, so each call sees a different
        // start.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    /**
     * Always writes null, whatever access the named static field declares; used for MyFragment's
     * instance and Picasso's singleton.
     */
    private static void setStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
