/*
 * Drives the first screens through Robolectric against one StubServer. The tests cover the intro's
 * pages and close button, the skip for a returning user, and the ids and settings the main screen
 * gives its WebView. They also cover a cancelled chooser result, the defaults fetched from the
 * server, and the feedback and sign-out calls the page makes through its native bridge. The server
 * lives for the whole class, while each test gets its own Application, so Picasso's static
 * instance is cleared after every test. Started screens are checked in order through
 * assertStarted, which consumes each start it reads.
 */
package com.ixtanex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixtanex.app.module.guid.GuidActivity;
import com.ixtanex.app.module.home.h5.Ydata;
import com.ixtanex.app.module.main.OperationMainActivity;
import com.ixtanex.app.module.main.po.LoginDataEntity;
import com.ixtanex.app.module.my.FeedbackActivity;
import com.ixtanex.app.module.user.OperationLoginActivity;
import com.ixtanex.app.util.UserManager;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import io.objectbox.Box;
import stubs.server.StubServer;
import zilla.libcore.Zilla;
import zilla.libcore.file.SharedPreferenceService;

/**
 * The start: the intro, a returning user, the main screen's step-list page and its YdataNative menu.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Shared by every test in the class; it is started once before them and stopped once after all
     * of them.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty("ixtanex.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The Application sets Picasso's process-wide instance once; each test has a new Application.
     */
    @After
    public void forgetPicasso() throws Exception {
        // Picasso refuses to set a singleton while one already exists, so clearing this private
        // field lets the next test's Application install its own.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    @Test
    public void firstStartShowsTheIntroWhoseLastButtonOpensTheMainScreen() {
        GuidActivity guid = Robolectric.buildActivity(GuidActivity.class).setup().get();
        // Lets the pager and its slides finish work posted during setup before their views are
        // read.
        idle();
        ViewPager pager = guid.findViewById(R.id.view_pager);
        // There are three intro pages, so the last one is index 2, the page whose close button is
        // clicked below.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("医数据", ((TextView) guid.getSlides().get(0).getView().findViewById(R.id.title)).getText().toString());

        pager.setCurrentItem(2);
        idle();
        guid.findViewById(R.id.guid_close_button).performClick();

        // The close click stores guid1 as true, the same flag the next test presets to skip the
        // intro.
        assertTrue(SharedPreferenceService.getInstance().get("guid1", false));
        assertStarted(guid, OperationMainActivity.class);
        assertTrue(guid.isFinishing());
    }

    @Test
    public void aReturningUserGoesStraightToTheMainScreen() {
        // Stored before the activity is built, so onCreate already sees the intro as done.
        SharedPreferenceService.getInstance().put("guid1", true);

        // as on a phone, an activity that finishes in onCreate is not shown
        GuidActivity guid = Robolectric.buildActivity(GuidActivity.class).create().get();

        // Only create() ran, so this passes only if onCreate itself both starts the main screen
        // and finishes.
        assertStarted(guid, OperationMainActivity.class);
        assertTrue(guid.isFinishing());
    }

    @Test
    public void theMainScreenShowsTheChosenSurgerysStepList() {
        // Extras as a hospital and department choice would pass them; the three ids are ints and
        // are read back below as strings from the page's query.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OperationMainActivity.class)
                .putExtra("hospitalName", "北京仁和医院").putExtra("hospitalId", 1)
                .putExtra("departmentName", "骨科").putExtra("hospitalDepartmentId", 102)
                .putExtra("investigationId", 1003);
        OperationMainActivity main = Robolectric.buildActivity(OperationMainActivity.class, intent).setup().get();

        WebView webView = main.findViewById(R.id.webView);
        // The ids are read from the last URL the WebView loaded; for example, the int extra
        // investigationId 1003 appears as the query value "1003".
        Uri page = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        assertEquals("1003", page.getQueryParameter("investigationId"));
        assertEquals("1", page.getQueryParameter("hospitalId"));
        assertEquals("102", page.getQueryParameter("hospitalDepartmentId"));
        // The page's native calls go through the object registered under this name, which the menu
        // test below fetches and calls directly.
        assertNotNull(shadowOf(webView).getJavascriptInterface("YdataNative"));
        // the page with the native bridge loads no plain-http content into a secure page
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
    }

    @Test
    public void aFileChoiceCancelledAfterTheScreenWasRecreatedIsIgnored() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OperationMainActivity.class)
                .putExtra("hospitalId", 1).putExtra("investigationId", 1001);
        OperationMainActivity main = Robolectric.buildActivity(OperationMainActivity.class, intent).setup().get();

        // the chooser's answer reaches a new instance of the screen, for which the page asked nothing
        shadowOf(main).callOnActivityResult(2001, Activity.RESULT_CANCELED, null);

        // Request code 2001 with a cancel and no data reaches a screen that asked for nothing; the
        // test passes only if the call returns without throwing and the screen stays open.
        assertFalse(main.isFinishing());
    }

    @Test
    public void withoutAChoiceTheMainScreenAsksTheServerForTheDefaults() throws Exception {
        OperationMainActivity main = Robolectric.buildActivity(OperationMainActivity.class).setup().get();
        WebView webView = main.findViewById(R.id.webView);

        // Polls for up to 600 rounds of 50 ms, about 30 seconds, idling the main looper each round
        // so a reply posted from the network thread can load the page.
        String url = null;
        for (int i = 0; i < 600 && (url == null || !url.contains("investigationId")); i++) {
            Thread.sleep(50);
            idle();
            url = shadowOf(webView).getLastLoadedUrl();
        }
        Uri page = Uri.parse(url);
        // The expected ids come from the server's seed, so the check holds for whatever defaults
        // StubServer serves.
        assertEquals(String.valueOf(server.seed.defaultInfo.investigationId), page.getQueryParameter("investigationId"));
        assertEquals(String.valueOf(server.seed.defaultInfo.hospitalId), page.getQueryParameter("hospitalId"));
    }

    @Test
    public void thePagesNativeMenuOpensFeedbackAndSignsOut() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OperationMainActivity.class)
                .putExtra("hospitalId", 1).putExtra("investigationId", 1001);
        OperationMainActivity main = Robolectric.buildActivity(OperationMainActivity.class, intent).setup().get();
        // The bridge object is taken from the WebView's shadow and called the way the page would
        // call it.
        final Ydata ydata = (Ydata) shadowOf((WebView) main.findViewById(R.id.webView)).getJavascriptInterface("YdataNative");

        ydata.feedbackNative();
        // assertStarted consumes this start, so the later check sees the login screen rather than
        // the feedback screen.
        assertStarted(main, FeedbackActivity.class);

        // A logged-in flag plus one stored login row; the sign-out must clear both.
        UserManager.doLogin();
        Box<LoginDataEntity> logins = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(LoginDataEntity.class);
        LoginDataEntity login = new LoginDataEntity();
        login.setLoginType(3);
        login.setPatientID("ZY0001");
        logins.put(login);
        // the page calls from the WebView's own thread
        Thread page = new Thread(new Runnable() {
            @Override
            public void run() {
                ydata.signoutNative();
            }
        });
        // join waits for the bridge call to return on its own thread; the idle after it runs what
        // that call posted to the main looper, which is when the confirm dialog appears.
        page.start();
        page.join();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's handler may post work, so the looper is idled before the checks.
        idle();

        assertFalse(UserManager.isLogin());
        // Signing out must empty the ObjectBox login box as well as clear the logged-in state.
        assertEquals(0, logins.count());
        assertStarted(main, OperationLoginActivity.class);
        assertTrue(main.isFinishing());
    }

    private static void idle() {
        // Runs every task queued on the main looper that is due at the current time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertStarted(Activity from, Class<? extends Activity> screen) {
        // Removes and returns the oldest started intent not yet read, so successive calls check
        // successive starts.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }
}
