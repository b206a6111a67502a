/*
 * Robolectric tests for two framework pieces: annotation-driven form validation through ValiZilla,
 * and object storage through PersistenceManager. setUp initialises Zilla with the Robolectric
 * application and builds a fresh Form, whose two TextInputLayout fields each wrap an EditText. The
 * validation tests read each field's error text and the counters of the two @ValiSuccess methods
 * to see which rules ran. The storage test saves a UserInfo, drops it from the memory cache, reads
 * it back, then clears it.
 */
package zilla.libcore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.view.ContextThemeWrapper;
import android.widget.EditText;

import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.util.PersistenceManagerLocal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pub.zilla.validzilla.ValiZilla;
import pub.zilla.validzilla.an.NotNull;
import pub.zilla.validzilla.an.Reg;
import pub.zilla.validzilla.an.ValiSuccess;
import zilla.libcore.file.PersistenceManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZillaFrameworkTest {
    private Application app;
    private Form form;

    /** Rules declared out of field order, as a screen may declare them. */
    static class Form {
        /**
         * Order 3 puts this rule after both phone rules even though the field is declared first,
         * so its error is expected only once phone passes.
         */
        @NotNull(error = android.R.string.no, order = 3)
        TextInputLayout code;

        /**
         * Phone has two rules: non-empty at order 1, then at order 2 a pattern of "1" followed by
         * ten digits, eleven digits in all.
         */
        @NotNull(error = android.R.string.ok, order = 1)
        @Reg(reg = "^1\\d{10}$", error = android.R.string.cancel, order = 2)
        TextInputLayout phone;

        /**
         * Counts calls to onSuccess; orderCalls counts onValiSuccess, and orders keeps the
         * arguments of its last call.
         */
        int plainCalls;
        int orderCalls;
        int[] orders;

        @ValiSuccess
        public void onSuccess() {
            plainCalls++;
        }

        @ValiSuccess
        public void onValiSuccess(int... orders) {
            orderCalls++;
            this.orders = orders;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        new Zilla().initSystem(app);
        // TextInputLayout needs an AppCompat theme on its context, so the fields are built from
        // this themed wrapper rather than from the bare application.
        Context themed = new ContextThemeWrapper(app, android.support.v7.appcompat.R.style.Theme_AppCompat);
        form = new Form();
        form.code = field(themed);
        form.phone = field(themed);
    }

    private static TextInputLayout field(Context context) {
        TextInputLayout layout = new TextInputLayout(context);
        // Adding the EditText as a child makes it the layout's edit text, which the tests reach
        // through getEditText().
        layout.addView(new EditText(context));
        return layout;
    }

    private static String error(TextInputLayout layout) {
        // Gives null when no error is set, so a passing field can be checked with assertNull.
        return layout.getError() == null ? null : layout.getError().toString();
    }

    @Test
    public void rulesRunInOrderAndStopAtFirstFailure() {
        // With phone empty, the order-1 rule fails with the "ok" string, and code gets no error
        // because validation stops at that first failure.
        ValiZilla.vali(form);
        assertEquals(app.getString(android.R.string.ok), error(form.phone));
        assertNull(error(form.code));

        // "12" is not empty but has two digits instead of eleven, so the order-2 pattern rule
        // fails next.
        form.phone.getEditText().setText("12");
        ValiZilla.vali(form);
        assertEquals(app.getString(android.R.string.cancel), error(form.phone));
        assertNull(error(form.code));

        // "13812345678" passes both phone rules and clears phone's error, so order 3 fails on the
        // empty code field and no success method runs.
        form.phone.getEditText().setText("13812345678");
        ValiZilla.vali(form);
        assertNull(error(form.phone));
        assertEquals(app.getString(android.R.string.no), error(form.code));
        assertEquals(0, form.plainCalls);

        // With every rule passing, the plain vali call runs the no-argument onSuccess once and
        // never runs the int-varargs one.
        form.code.getEditText().setText("4321");
        ValiZilla.vali(form);
        assertNull(error(form.code));
        assertEquals(1, form.plainCalls);
        assertEquals(0, form.orderCalls);
    }

    @Test
    public void valiWithOrdersRunsOnlyThoseRulesAndCallsTheIntArgsSuccess() {
        form.phone.getEditText().setText("13812345678");
        // Only orders 1 and 2 run, so the empty code field (order 3) gets no error, and the
        // success method receives exactly {1, 2}.
        ValiZilla.vali(form, 1, 2);
        assertNull(error(form.code));
        assertEquals(1, form.orderCalls);
        assertArrayEquals(new int[]{1, 2}, form.orders);
        assertEquals(0, form.plainCalls);
    }

    @Test
    public void savedObjectOutlivesTheMemoryCacheUntilCleared() {
        UserInfo user = new UserInfo();
        user.setUserId(7);
        user.setUserMobile("13812345678");
        PersistenceManager.saveObj(user);
        // The save is checked under the class's fully qualified name.
        String key = UserInfo.class.getName();
        assertTrue(PersistenceManagerLocal.isObjectExist(key));

        // a new process starts with an empty cache and reads the file
        PersistenceManager.clearKeyCache(key);
        // With the cache cleared, this read has to come from storage, so assertNotSame confirms a
        // new instance was built from the saved data.
        UserInfo read = PersistenceManager.readObj(UserInfo.class);
        assertNotSame(user, read);
        assertEquals(7, read.getUserId());
        assertEquals("13812345678", read.getUserMobile());

        // After the stored object is removed, readObj has nothing to load and returns null.
        PersistenceManagerLocal.clearObject(key);
        assertFalse(PersistenceManagerLocal.isObjectExist(key));
        assertNull(PersistenceManager.readObj(UserInfo.class));
    }
}
