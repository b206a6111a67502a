/*
 * Robolectric tests of the phone account: phone login next to a PIN mode, registration that needs
 * a picture code and an SMS code, password reset, and the tabbed main screen with its home project
 * list. One stub server serves the whole class. The tests read back from it the codes it issued
 * and the accounts it holds, so they can type real codes and check stored passwords. Static
 * fragment instances and Picasso's singleton are cleared around each test with setStatic. The
 * UserInfo saved through PersistenceManager, written either by a login or by logInAs, decides who
 * the main screen treats as the user.
 */
package com.ixtanex.app.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtanex.app.R;
import com.ixtanex.app.ZillaApplication;
import com.ixtanex.app.module.home.HomeFragment;
import com.ixtanex.app.module.home.InvestigationActivity;
import com.ixtanex.app.module.home.h5.H5Activity;
import com.ixtanex.app.module.main.NewMainActivity;
import com.ixtanex.app.module.main.po.LoginDataEntity;
import com.ixtanex.app.module.msg.MsgFragment;
import com.ixtanex.app.module.my.MyFragment;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.StubServer;
import zilla.libcore.Zilla;
import zilla.libcore.file.PersistenceManager;

/**
 * The phone account (login, registration with the picture and SMS codes, forgotten password) and the
 * tabbed main screen they open, against the stand-in server (seed: stubs/server/seed.json).
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneAccountTest {

    /**
     * Started once for the class; the tests also ask it for the last captcha, the SMS code sent to
     * a phone and the stored accounts.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        // The tests treat this property as the server address.
        System.setProperty("ixtanex.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The main screen's home and my pages are shared instances: each test gets new ones. */
    @Before
    public void newPages() throws Exception {
        setStatic(HomeFragment.class, "homeFragment");
        setStatic(MyFragment.class, "myFragment");
    }

    /** The Application sets Picasso's process-wide instance once; each test has a new Application. */
    @After
    public void forgetPicasso() throws Exception {
        setStatic(Picasso.class, "singleton");
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneLogsInAndOpensTheMainScreen() throws Exception {
        final LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();

        // the PIN mode shows its own rows and only announces itself
        login.findViewById(R.id.PIN_login_radiobutton).performClick();
        // PIN mode hides the phone rows and changes the password hint.
        assertEquals(View.GONE, login.findViewById(R.id.phone_label_linearLayout).getVisibility());
        assertEquals(login.getString(R.string.initial_password_PIN_textView_hint), text(login, R.id.login_password_hint_textView));
        type(login, R.id.PIN_label_editText, "110101199001011234");
        type(login, R.id.PIN_password_label_editText, "123456");
        // The toast is checked straight after the click's idle; no answer is waited for.
        click(login, R.id.btn_login);
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.phone_number_login_radiobutton).performClick();
        // A 10-digit number is refused on the device, so no record is stored for this tap.
        type(login, R.id.phone_label_editText, "1380000000");
        click(login, R.id.btn_login);
        assertEquals(login.getString(R.string.validate_error_phone), ShadowToast.getTextOfLatestToast());

        type(login, R.id.phone_label_editText, "13800000001");
        type(login, R.id.password_label_editText, "abc999");
        click(login, R.id.btn_login);
        // The refusal is matched as a literal text, not as a string resource.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.isLogin());
        assertNull(shadowOf(login).peekNextStartedActivity());

        type(login, R.id.password_label_editText, "abc123");
        click(login, R.id.btn_login);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertStarted(login, NewMainActivity.class);
        assertTrue(login.isFinishing());
        assertTrue(UserManager.isLogin());
        UserInfo user = PersistenceManager.readObj(UserInfo.class);
        // In the seed, user id 1 belongs to 13800000001.
        assertEquals(1, user.getUserId());
        assertEquals("13800000001", user.getUserMobile());
        // one phone record per validated tap, the refused one included
        List<LoginDataEntity> logins = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(LoginDataEntity.class).getAll();
        assertEquals(2, logins.size());
        // The second record belongs to the accepted tap; login type 1 marks a phone login.
        assertEquals(1, logins.get(1).getLoginType());
        assertEquals("13800000001", logins.get(1).getPhoneNo());
    }

    @Test
    public void registrationWithTheIssuedCodesLogsInAndAWrongSmsCodeIsRefused() throws Exception {
        final RegisterNewActivity register = Robolectric.buildActivity(RegisterNewActivity.class).setup().get();
        String phone = "13900000009";

        // each field tells what is wrong with it, one at a time
        click(register, R.id.btn_register);
        // Fixing one field clears its error and reveals the next field's error.
        assertEquals(register.getString(R.string.validate_require_phone), error(register, R.id.input_phone_layout));
        type(register, R.id.input_phone, phone);
        click(register, R.id.btn_register);
        assertNull(error(register, R.id.input_phone_layout));
        assertEquals(register.getString(R.string.validate_require_validationImgCode), error(register, R.id.input_vali_layout));
        type(register, R.id.inputValiCode, "123456");
        // abc12 is too short for the password pattern.
        type(register, R.id.input_password, "abc12");
        click(register, R.id.btn_register);
        assertEquals(register.getString(R.string.validate_regex_password), error(register, R.id.input_password_layout));
        type(register, R.id.input_password, "abc123");
        type(register, R.id.input_confirm_password, "abc124");
        click(register, R.id.btn_register);
        assertEquals(register.getString(R.string.validate_require_confirm_password_no_match), error(register, R.id.input_confirm_password_layout));

        // Goes through the code link and the captcha dialog, then reads the issued code back from
        // the server.
        String code = smsCode(register, phone);
        TextView link = register.findViewById(R.id.button_vali);
        // Once a code is sent, the link is disabled for a countdown and its text ends with the
        // retry label.
        assertFalse("the link waits out its countdown", link.isEnabled());
        assertTrue(link.getText().toString().endsWith(register.getString(R.string.label_user_vali_retry)));

        type(register, R.id.input_confirm_password, "abc123");
        // Picks a wrong code that always differs from the issued one: if the server sent 000000
        // the test types 111111, otherwise 000000.
        type(register, R.id.inputValiCode, code.equals("000000") ? "111111" : "000000");
        click(register, R.id.btn_register);
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The server holds no account for the phone, so the refused code registered nothing.
        assertNull(server.user(phone));
        assertNull(shadowOf(register).peekNextStartedActivity());

        type(register, R.id.inputValiCode, code);
        click(register, R.id.btn_register);
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        assertStarted(register, NewMainActivity.class);
        // The account is created with the password typed into the form.
        assertEquals("abc123", server.user(phone).userPassword);
        assertTrue(UserManager.isLogin());
        assertEquals(phone, PersistenceManager.readObj(UserInfo.class).getUserMobile());
    }

    @Test
    public void aResetPasswordIsTheOneTheNextLoginTakes() throws Exception {
        String phone = "13800000002";
        final ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        type(forget, R.id.input_phone, phone);
        String code = smsCode(forget, phone);

        // during the countdown the link asks for no new code
        Dialog before = ShadowDialog.getLatestDialog();
        // A second tap during the countdown opens no new captcha dialog, so the latest dialog is
        // the same one as before.
        click(forget, R.id.button_vali);
        assertSame(before, ShadowDialog.getLatestDialog());

        type(forget, R.id.inputValiCode, code);
        type(forget, R.id.input_password, "newpw88");
        click(forget, R.id.btn_ok);
        // The reset closes the form after it succeeds; the toast and the stored password confirm
        // the change.
        waitFor(forget::isFinishing);
        assertEquals(forget.getString(R.string.label_tip_reset_success), ShadowToast.getTextOfLatestToast());
        assertEquals("newpw88", server.user(phone).userPassword);

        final LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        type(login, R.id.phone_label_editText, phone);
        type(login, R.id.password_label_editText, "newpw88");
        click(login, R.id.btn_login);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertStarted(login, NewMainActivity.class);
        // In the seed, user id 2 belongs to 13800000002.
        assertEquals(2, PersistenceManager.readObj(UserInfo.class).getUserId());
    }

    @Test
    public void theMainScreenSwitchesBetweenHomeMessagesAndMy() throws Exception {
        // No login happens here, so the home page is viewed as a visitor.
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        HomeFragment home = HomeFragment.getFragment();
        final ListView projects = home.getView().findViewById(R.id.zListView);
        // a visitor sees every project and the tip to log in
        waitFor(() -> projects.getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.home_tip_layour).getVisibility());

        click(main, R.id.main_tab_msg);
        MsgFragment messages = page(main, MsgFragment.class);
        assertTrue(home.isHidden());
        assertFalse(messages.isHidden());
        // The static index records the page shown: 1 for messages, 4 for my and 0 for home.
        assertEquals(1, NewMainActivity.lastShowFragment);
        ListView list = messages.getView().findViewById(R.id.zListView);
        assertEquals(0, list.getAdapter().getCount());
        // An empty message list shows its empty view.
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());

        click(main, R.id.main_tab_my);
        assertTrue(messages.isHidden());
        assertFalse(MyFragment.getFragment().isHidden());
        // The my page is attached to this main screen.
        assertSame(main, MyFragment.getFragment().getActivity());
        assertEquals(4, NewMainActivity.lastShowFragment);

        click(main, R.id.main_tab_home);
        assertFalse(home.isHidden());
        assertTrue(MyFragment.getFragment().isHidden());
        assertEquals(0, NewMainActivity.lastShowFragment);
        assertTrue(main.findViewById(R.id.main_tab_home).isSelected());
        assertFalse(main.findViewById(R.id.main_tab_my).isSelected());
    }

    @Test
    public void theOnlyProjectOpensByItselfAndOneOfSeveralOpensWhenTapped() throws Exception {
        UserManager.doLogin();
        // For user 1 the home page opens the H5 page by itself; the URL carries userId=1.
        logInAs(1, "13800000001");
        final NewMainActivity single = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        waitFor(() -> shadowOf(single).peekNextStartedActivity() != null);
        Intent only = shadowOf(single).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), only.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/patient/h5/eras/index.html?userId=1", only.getStringExtra("url"));

        // Cleared again so that the second main screen gets a new home page instead of the first
        // screen's instance.
        setStatic(HomeFragment.class, "homeFragment");
        logInAs(2, "13800000002");
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        View page = HomeFragment.getFragment().getView();
        final ListView projects = page.findViewById(R.id.zListView);
        waitFor(() -> projects.getAdapter().getCount() == 3);
        // User 2 sees three projects and no login tip, and nothing opens by itself.
        assertEquals(View.GONE, page.findViewById(R.id.home_tip_layour).getVisibility());
        assertNull(shadowOf(main).peekNextStartedActivity());

        // The row at position 1 is built directly from the adapter with no layout pass, then
        // clicked with position 1 and id 1.
        View row = projects.getAdapter().getView(1, null, projects);
        assertEquals("术后随访", ((TextView) row.findViewById(R.id.item_home_title)).getText().toString());
        projects.performItemClick(row, 1, 1);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/patient/h5/followup/index.html?userId=2", opened.getStringExtra("url"));
    }

    @Test
    public void theForgottenPasswordFormChecksItsFieldsInOrderAndTheCodeLinkOnlyThePhone() {
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();

        click(forget, R.id.btn_ok);
        assertEquals(forget.getString(R.string.validate_require_phone), error(forget, R.id.input_phone_layout));
        // Only the first failing field gets an error; the code field is not flagged yet.
        assertNull(error(forget, R.id.input_vali_layout));
        type(forget, R.id.input_phone, "1380000000");
        click(forget, R.id.btn_ok);
        assertEquals(forget.getString(R.string.validate_error_phone), error(forget, R.id.input_phone_layout));

        // the code link checks the phone only, then asks for the picture code
        type(forget, R.id.input_phone, "13800000001");
        // With a valid phone the code link sets no errors and opens the captcha dialog. The dialog
        // is dismissed without sending anything.
        click(forget, R.id.button_vali);
        assertNull(error(forget, R.id.input_phone_layout));
        assertNull(error(forget, R.id.input_vali_layout));
        Dialog captcha = ShadowDialog.getLatestDialog();
        assertTrue(captcha.isShowing());
        captcha.dismiss();

        click(forget, R.id.btn_ok);
        // The code field is now required, and the password abc-12 fails the pattern once the code
        // error clears.
        assertEquals(forget.getString(R.string.validate_require_validatoinCode), error(forget, R.id.input_vali_layout));
        type(forget, R.id.inputValiCode, "123456");
        type(forget, R.id.input_password, "abc-12");
        click(forget, R.id.btn_ok);
        assertNull(error(forget, R.id.input_vali_layout));
        assertEquals(forget.getString(R.string.validate_regex_password), error(forget, R.id.input_password_layout));
        // The form stays open because the check failed.
        assertFalse(forget.isFinishing());
    }

    @Test
    public void theInvestigationItemOpensThePage() {
        InvestigationActivity screen = Robolectric.buildActivity(InvestigationActivity.class).setup().get();
        click(screen, R.id.item_main);
        // A click on the item starts the H5 screen at once.
        assertStarted(screen, H5Activity.class);
    }

    /**
     * Asks for an SMS code the way a person does: the code link, the picture's digits typed into its
     * dialog, OK; returns the code the server sent to the phone.
     */
    private static String smsCode(Activity screen, String phone) throws Exception {
        click(screen, R.id.button_vali);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        final ImageView picture = (ImageView) dialog.findViewById(R.id.pic_vali);
        // the picture arrives through Picasso, whose dispatcher hands it over after a delay on the shared clock
        for (int i = 0; i < 300 && picture.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertNotNull("no captcha picture", picture.getDrawable());
        ((EditText) dialog.findViewById(R.id.input_vali_code)).setText(server.lastCaptcha());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> screen.getString(R.string.label_tip_vali_send_success).equals(ShadowToast.getTextOfLatestToast()));
        // One more idle lets the click's remaining posted work finish before the server is read.
        idle();
        assertNotNull(server.smsCode(phone));
        return server.smsCode(phone);
    }

    private static void logInAs(int userId, String mobile) {
        // Saves a UserInfo holding only an id and a mobile, in the same store that a real login
        // writes to. This marks that user as logged in for the next screen.
        UserInfo user = new UserInfo();
        user.setUserId(userId);
        user.setUserMobile(mobile);
        PersistenceManager.saveObj(user);
    }

    private static <T extends Fragment> T page(NewMainActivity main, Class<T> type) {
        // Returns the first fragment of the given type that the manager holds, or throws if there
        // is none.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static String error(Activity activity, int layoutId) {
        // Returns null when the layout shows no error, so assertNull means the error is cleared.
        CharSequence error = ((TextInputLayout) activity.findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }

    private static void click(Activity activity, int id) {
        // Idling after the click runs the handlers that the click posts.
        activity.findViewById(id).performClick();
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits up to 30 s for the condition, running the main looper in between. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 600; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            // The sleep gives the background threads real time to finish; 600 rounds of 50 ms
            // each.
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertStarted(Activity from, Class<? extends Activity> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    private static void setStatic(Class<?> type, String name) throws Exception {
        // getDeclaredField finds only fields declared on that exact class; the field is set to
        // null through reflection.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
