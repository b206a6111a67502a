/*
 * Robolectric tests that drive the patient login, the visitor entry and the hospital, department
 * and surgery screens against a stub server, which is started once for the whole class and whose
 * base URL is written to the ixtanex.server system property. Each test builds real activities,
 * clicks and types into their views, and carries intents from one screen to the next by hand.
 * Server answers arrive asynchronously, so the tests poll with waitFor while running the main
 * looper. State shared across tests is the server, that property and Picasso's static singleton;
 * the @After method puts the property back and clears the singleton.
 */
package com.ixtanex.app.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtanex.app.R;
import com.ixtanex.app.ZillaApplication;
import com.ixtanex.app.common.BaseObserver;
import com.ixtanex.app.common.ResponseModel;
import com.ixtanex.app.module.main.OperationMainActivity;
import com.ixtanex.app.module.main.po.LoginDataEntity;
import com.ixtanex.app.module.user.adapter.HospitalAdapter;
import com.ixtanex.app.module.user.model.InvestigationBean;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.util.HintSideBar;
import com.ixtanex.app.util.LoginVerifyUtitl;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;
import stubs.server.StubServer;
import zilla.libcore.Zilla;
import zilla.libcore.file.PersistenceManager;

/**
 * Hospital patient login, the visitor entry and the choice of hospital, department and surgery, against the
 * stand-in server (seed: stubs/server/seed.json).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAndSurgeryChoiceTest {

    /**
     * One stub server shared by every test in the class; it is started before the first test and
     * stopped after the last.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        // The tests treat this property as the server address; one test rewrites it partway
        // through.
        System.setProperty("ixtanex.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void forgetPicassoAndServer() throws Exception {
        // Restores the address, because aNetworkErrorOnTheSurgeryListIsToldNotThrown points it at
        // a closed port; without this, later tests would inherit that port.
        System.setProperty("ixtanex.server", server.baseUrl());
        // Clears Picasso's private static singleton through reflection so that the next test's
        // application can install its own instance.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneLogsInAndOpensTheMainScreen() throws Exception {
        // setup() takes the activity through create, start and resume before any view is touched.
        final OperationLoginActivity login = Robolectric.buildActivity(OperationLoginActivity.class).setup().get();

        // the hospital row picks the hospital on the list screen
        login.findViewById(R.id.login_hospital_textView).performClick();
        // getNextStartedActivity consumes the queued intent, whereas peekNextStartedActivity, used
        // further down, leaves it in the queue.
        Intent request = shadowOf(login).getNextStartedActivity();
        assertEquals(SelectHospitalActivity.class.getName(), request.getComponent().getClassName());
        // The hospital row sends intentType 1 and the visitor button sends 2. A missing extra
        // reads as the default 0, so it fails here.
        assertEquals(1, request.getIntExtra("intentType", 0));
        final SelectHospitalActivity select = Robolectric.buildActivity(SelectHospitalActivity.class, request).setup().get();
        RecyclerView list = hospitalList(select);
        clickRow(list, R.id.tv_hospitalName, "北京仁和医院");
        waitFor(() -> select.isFinishing());
        // The list screen answers with result code 230. Robolectric does not route results between
        // activities that are built separately, so receiveResult passes the intent back to the
        // login screen by hand.
        assertEquals(230, shadowOf(select).getResultCode());
        shadowOf(login).receiveResult(request, 230, shadowOf(select).getResultIntent());
        assertEquals("北京仁和医院", text(login, R.id.login_hospital_textView));

        // 654321 is the wrong password for ZY20240001; the right one, 123456, is tried below.
        type(login, R.id.patient_label_editText, "ZY20240001");
        type(login, R.id.patient_password_label_editText, "654321");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> login.getString(R.string.login_failed_hint).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.isLogin());
        // Peeking shows that the refused attempt started no screen.
        assertNull(shadowOf(login).peekNextStartedActivity());

        type(login, R.id.patient_password_label_editText, "123456");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertStarted(login, OperationMainActivity.class);
        assertTrue(login.isFinishing());
        assertTrue(UserManager.isLogin());
        // In the seed, user id 3 belongs to this patient ID.
        assertEquals(3, PersistenceManager.readObj(UserInfo.class).getUserId());
        // Only one record exists after two taps, so the refused attempt stored none. Login type 3
        // marks a patient login, whereas the phone login in PhoneAccountTest stores 1.
        List<LoginDataEntity> logins = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(LoginDataEntity.class).getAll();
        assertEquals(1, logins.size());
        assertEquals(3, logins.get(0).getLoginType());
        assertEquals("ZY20240001", logins.get(0).getPatientID());
    }

    @Test
    public void theLoginScreenOffersTheNewerVersion() throws Exception {
        // Building the login screen is enough to bring up the update dialog; no click is needed.
        Robolectric.buildActivity(OperationLoginActivity.class).setup();

        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title joins a fixed prefix and the seed's new_version.
        assertEquals("发现新版本" + server.seed.version.new_version, ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aVisitorChoosesHospitalDepartmentAndSurgeryAndReachesItsStepList() throws Exception {
        OperationLoginActivity login = Robolectric.buildActivity(OperationLoginActivity.class).setup().get();
        login.findViewById(R.id.btn_visitor).performClick();
        // The visitor button stores a UserInfo whose user id is 0 before it moves on.
        assertEquals(0, PersistenceManager.readObj(UserInfo.class).getUserId());
        Intent toHospitals = shadowOf(login).getNextStartedActivity();
        assertEquals(2, toHospitals.getIntExtra("intentType", 0));

        // 北京仁和医院: three departments and a surgery without one, so four rows with "其他" last
        final SelectHospitalActivity hospitals = Robolectric.buildActivity(SelectHospitalActivity.class, toHospitals).setup().get();
        // In visitor mode a hospital click fetches that hospital's departments and opens the
        // department screen instead of returning a result.
        clickRow(hospitalList(hospitals), R.id.tv_hospitalName, "北京仁和医院");
        waitFor(() -> shadowOf(hospitals).peekNextStartedActivity() != null);
        Intent toDepartments = shadowOf(hospitals).getNextStartedActivity();
        assertEquals(SelectDepartmentActivity.class.getName(), toDepartments.getComponent().getClassName());
        assertEquals(1, toDepartments.getIntExtra("hospitalId", 0));
        assertEquals(4, ((List<?>) toDepartments.getSerializableExtra("hospitalDepartmentListBean")).size());

        final SelectDepartmentActivity departments = Robolectric.buildActivity(SelectDepartmentActivity.class, toDepartments).setup().get();
        RecyclerView departmentList = departments.findViewById(R.id.select_department_recycleView);
        // The height is 2000 so that every row is laid out; findViewHolderForAdapterPosition
        // returns null for rows that are not laid out, and clickRow would skip them.
        layout(departmentList, 2000);
        clickRow(departmentList, R.id.tv_departmentName, "其他");
        // No wait is needed here: this start happens inside the click, and clickRow has already
        // idled the looper.
        Intent onlyOther = shadowOf(departments).getNextStartedActivity();
        assertEquals(OperationMainActivity.class.getName(), onlyOther.getComponent().getClassName());
        assertEquals(1006, onlyOther.getIntExtra("investigationId", 0));

        clickRow(departmentList, R.id.tv_departmentName, "骨科");
        // The department row starts the surgery screen only after its surgeries are fetched, so
        // the test polls.
        waitFor(() -> shadowOf(departments).peekNextStartedActivity() != null);
        Intent toSurgeries = shadowOf(departments).getNextStartedActivity();
        assertEquals(SelectDiseaseActivity.class.getName(), toSurgeries.getComponent().getClassName());

        SelectDiseaseActivity surgeries = Robolectric.buildActivity(SelectDiseaseActivity.class, toSurgeries).setup().get();
        RecyclerView surgeryList = surgeries.findViewById(R.id.select_department_recycleView);
        layout(surgeryList, 2000);
        clickRow(surgeryList, R.id.tv_departmentName, "THA");
        Intent toMain = shadowOf(surgeries).getNextStartedActivity();
        assertEquals(OperationMainActivity.class.getName(), toMain.getComponent().getClassName());
        // The main screen receives the whole chain: hospital 1, department 102 and surgery 1003.
        assertEquals("北京仁和医院", toMain.getStringExtra("hospitalName"));
        assertEquals(1, toMain.getIntExtra("hospitalId", 0));
        assertEquals("骨科", toMain.getStringExtra("departmentName"));
        assertEquals(102, toMain.getIntExtra("hospitalDepartmentId", 0));
        assertEquals(1003, toMain.getIntExtra("investigationId", 0));

        // back on the hospital list, 重庆山城中心医院 has no surgery without a department: its two departments, no "其他"
        clickRow(hospitalList(hospitals), R.id.tv_hospitalName, "重庆山城中心医院");
        // The hospital screen built earlier is still alive and is reused; hospitalList lays it out
        // again before the click.
        waitFor(() -> shadowOf(hospitals).peekNextStartedActivity() != null);
        Intent toOtherDepartments = shadowOf(hospitals).getNextStartedActivity();
        assertEquals(6, toOtherDepartments.getIntExtra("hospitalId", 0));
        assertEquals(2, ((List<?>) toOtherDepartments.getSerializableExtra("hospitalDepartmentListBean")).size());
        // For this hospital the list of surgeries without a department is sent empty rather than
        // left out; an absent extra would fail the cast with a null.
        assertTrue(((List<?>) toOtherDepartments.getSerializableExtra("noDeptInvestigationList")).isEmpty());
    }

    @Test
    public void theHospitalListIsSortedByPinyinUnderLetterHeadersAndFoundByPinyinOrLetter() throws Exception {
        // The list screen is built directly in visitor mode, without the login screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectHospitalActivity.class).putExtra("intentType", 2);
        SelectHospitalActivity select = Robolectric.buildActivity(SelectHospitalActivity.class, intent).setup().get();
        RecyclerView list = hospitalList(select);

        // pinyin4j's first readings: 长 zhang, 重 zhong, 厦 sha
        String[] sorted = {"安庆第一人民医院", "北京仁和医院", "广州南山医院", "杭州西湖人民医院", "上海东方肿瘤医院",
                "厦门鹭岛医院", "长沙湘江医院", "重庆山城中心医院"};
        // A null marks a row whose first letter is the same as the row above, so it shows no
        // header: 厦门 falls under S after 上海, and 重庆 under Z after 长沙.
        String[] headers = {"A", "B", "G", "H", "S", null, "Z", null};
        HospitalAdapter adapter = (HospitalAdapter) list.getAdapter();
        assertEquals(sorted.length, adapter.getItemCount());
        for (int i = 0; i < sorted.length; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(sorted[i], ((TextView) row.findViewById(R.id.tv_hospitalName)).getText().toString());
            boolean header = row.findViewById(R.id.hear_linearLayout).getVisibility() == View.VISIBLE;
            // The hospital name is the assertion message, so a failure names the row.
            assertEquals(sorted[i], headers[i] != null, header);
            if (header) {
                assertEquals(headers[i], ((TextView) row.findViewById(R.id.hear_textView)).getText().toString());
            }
        }

        // the letter index scrolls the list to the first hospital under the letter
        HintSideBar sideBar = select.findViewById(R.id.hintSideBar);
        // The bar is given 270 px of height. y = 270 × 6.5 / 27 = 65, which is the middle of band
        // 6 (60 to 70) if that height is cut into 27 equal letter bands. The expected first
        // visible position is 2, which is 广州南山医院, the first hospital under G.
        sideBar.layout(0, 0, 24, 270);
        touch(sideBar, MotionEvent.ACTION_DOWN, 270 * 6.5f / 27);
        touch(sideBar, MotionEvent.ACTION_UP, 270 * 6.5f / 27);
        // Laying out only 200 px leaves the list shorter than its content, so the scroll shows up
        // in findFirstVisibleItemPosition.
        layout(list, 200);
        assertEquals(2, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        // A pinyin query narrows the list to one hospital, whereas 医院, which every name contains,
        // brings back all eight.
        type(select, R.id.search_view_input_editText, "hangzhou");
        layout(list, 2000);
        assertEquals(1, adapter.getItemCount());
        assertEquals("杭州西湖人民医院", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_hospitalName));
        type(select, R.id.search_view_input_editText, "医院");
        assertEquals(sorted.length, adapter.getItemCount());
    }

    @Test
    public void aNetworkErrorOnTheSurgeryListIsToldNotThrown() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectHospitalActivity.class).putExtra("intentType", 2);
        SelectHospitalActivity select = Robolectric.buildActivity(SelectHospitalActivity.class, intent).setup().get();
        // 广州南山医院 has one department, whose surgeries are asked for next
        clickRow(hospitalList(select), R.id.tv_hospitalName, "广州南山医院");
        // With the looper held still, the test waits until work is queued on it. It then moves the
        // address to port 1 on localhost, where nothing is expected to listen, so the department's
        // surgery request that follows fails.
        waitFor(() -> !shadowOf(Looper.getMainLooper()).isIdle(), false);
        System.setProperty("ixtanex.server", "http://127.0.0.1:1");
        // The toast shown before is recorded so that only a new toast counts.
        String before = ShadowToast.getTextOfLatestToast();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(before));
        // The failure starts no screen.
        assertNull(shadowOf(select).peekNextStartedActivity());
    }

    @Test
    public void aRefusedSessionLogsOutSoTheLoginScreenStays() {
        // The user is marked as logged in first so that the logout can be observed.
        UserManager.doLogin();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectDiseaseActivity.class)
                .putExtra("investigationResponse", new ArrayList<InvestigationBean>());
        SelectDiseaseActivity screen = Robolectric.buildActivity(SelectDiseaseActivity.class, intent).setup().get();

        // A bare observer bound to the screen is fed an HTTP 403 with an empty body. Its success
        // handler is empty because only onError is exercised.
        new BaseObserver<ResponseModel>(screen) {
            @Override
            protected void onHandleSuccess(ResponseModel responseModel) {
            }
        }.onError(new HttpException(Response.error(403, ResponseBody.create(null, ""))));

        // The 403 logs the user out and starts the login screen.
        assertFalse(UserManager.isLogin());
        Intent toLogin = shadowOf(screen).getNextStartedActivity();
        assertEquals(OperationLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        OperationLoginActivity login = Robolectric.buildActivity(OperationLoginActivity.class, toLogin).setup().get();
        // A login screen built from that intent stays open instead of finishing.
        assertFalse(login.isFinishing());
    }

    @Test
    public void theLoginChecksTellWhatIsWrong() {
        // Each check shows a toast on failure, so the latest toast is read right after the check.
        Context context = RuntimeEnvironment.getApplication();
        // A value of spaces alone counts as missing.
        assertFalse(LoginVerifyUtitl.checkPatientID(context, "  "));
        assertEquals(context.getString(R.string.validate_require_patient_id), ShadowToast.getTextOfLatestToast());
        // abc12, with five characters, is refused with the pattern message, and abc-123 is refused
        // as well. The 12-character abc123XYZ789 passes but the 13-character value does not.
        assertFalse(LoginVerifyUtitl.checkPassword(context, "abc12"));
        assertEquals(context.getString(R.string.validate_regex_password), ShadowToast.getTextOfLatestToast());
        assertFalse(LoginVerifyUtitl.checkPassword(context, "abc-123"));
        assertTrue(LoginVerifyUtitl.checkPassword(context, "abc123XYZ789"));
        assertFalse(LoginVerifyUtitl.checkPassword(context, "abc123XYZ7890"));
        assertFalse(LoginVerifyUtitl.checkHospitalEmpty(context, ""));
        assertEquals(context.getString(R.string.validate_hospital_name_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(LoginVerifyUtitl.checkHospitalEmpty(context, "北京仁和医院"));
        // A number starting 138 passes and one starting 128 is refused.
        assertTrue(LoginVerifyUtitl.checkPhoneNo(context, "13800000001"));
        assertFalse(LoginVerifyUtitl.checkPhoneNo(context, "12800000001"));
        assertEquals(context.getString(R.string.validate_error_phone), ShadowToast.getTextOfLatestToast());
        assertFalse(LoginVerifyUtitl.checkConfirmPassword(context, "abc123", "abc124"));
        assertEquals(context.getString(R.string.validate_require_confirm_password_no_match), ShadowToast.getTextOfLatestToast());
    }

    /** The hospital list once the server's answer is shown, laid out in full. */
    private static RecyclerView hospitalList(SelectHospitalActivity select) throws Exception {
        // Called after the server's answer is shown, the list first waits for a non-empty adapter
        // and is then laid out tall enough for every row to get a view holder.
        final RecyclerView list = select.findViewById(R.id.rv_userList);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        layout(list, 2000);
        return list;
    }

    /**
     * Walks the adapter positions and skips rows that have no view holder. It clicks the matching
     * text view itself, not the row, then idles the looper so that posted work runs. If no
     * laid-out row has exactly that text, it throws an AssertionError.
     */
    private static void clickRow(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView view = holder == null ? null : (TextView) holder.itemView.findViewById(textId);
            if (view != null && text.equals(view.getText().toString())) {
                view.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * The width is fixed at 480 and the height is set by the caller: 2000 fits every row and 200
     * forces scrolling. The view is measured before layout, as Android's view system requires.
     */
    private static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, height);
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x = 10 lies inside the 24-px-wide bar. The down time and the event time are both now,
        // with meta state 0. The event goes back to the pool after dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    /**
     * setText fires the field's text watchers, and idling runs whatever they post, such as a
     * search filter.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The default form runs the looper on every round.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        waitFor(condition, true);
    }

    /** Waits up to 30 s for the condition, running the main looper in between when asked to. */
    private static void waitFor(Callable<Boolean> condition, boolean runLooper) throws Exception {
        // Each round runs the looper before the check so that posted callbacks land first. With
        // runLooper false the looper is left alone, so the test can see work being queued. The 600
        // rounds of 50 ms sleeps ignore the time spent idling.
        for (int i = 0; i < 600; i++) {
            if (runLooper) {
                idle();
            }
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertStarted(Activity from, Class<? extends Activity> screen) {
        // Consumes the next started intent, so a second call checks the start after it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }
}
