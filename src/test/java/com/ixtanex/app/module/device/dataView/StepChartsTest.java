/*
 * Drives the health-data hubs, the step list screens, the step bar and line charts and the band's
 * steps tab under Robolectric, against a server shared by the whole class. Each test first posts
 * step records through upload, then builds a screen and polls it with await, which idles the main
 * looper between checks so queued callbacks reach the views. State shared between tests is the
 * static server, whose records are cleared before each test, user 7 saved in persistence to match
 * the uploaded userId, and Picasso's singleton, which is reset after each test. Several expected
 * totals branch on whether today is the week's Monday, because Monday's record then also counts
 * toward today.
 */
package com.ixtanex.app.module.device.dataView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.ixtanex.app.R;
import com.ixtanex.app.ZillaApplication;
import com.ixtanex.app.module.device.clingDataView.ClingHealthDataMainActivity;
import com.ixtanex.app.module.device.dataView.heartRate.HeartRateLineChartActivity;
import com.ixtanex.app.module.device.dataView.sleepDetail.SleepDataMainActivity;
import com.ixtanex.app.module.device.dataView.stepNo.StepNoBarChartActivity;
import com.ixtanex.app.module.device.dataView.stepNo.StepNoLineChartActivity;
import com.ixtanex.app.module.device.dataView.stepNo.StepNoMainActivity;
import com.ixtanex.app.module.device.event.ClingPostFinishEvent;
import com.ixtanex.app.module.device.fragment.ClingStepNoFragment;
import com.ixtanex.app.module.device.po.ClingDeviceEntity;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.net.DataService;
import com.ixtanex.app.net.client.ZillaApi2;
import com.ixtanex.app.util.DateAndCalendarUtil;
import com.ixtanex.app.util.HourUnitFormatter;
import com.ixtanex.app.util.StepNoAxisValueFormatter;
import com.ixtanex.app.util.WeekDateValueFormatter;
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
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import stubs.server.StubServer;
import zilla.libcore.Zilla;
import zilla.libcore.file.PersistenceManager;
import zilla.libcore.util.BusProvider;

/**
 * The health-data hub and the step screens, on step records uploaded to the stand-in server first.
 */
@RunWith(RobolectricTestRunner.class)
public class StepChartsTest {

    /**
     * Shared by every test in the class: started in startServer and stopped in stopServer, so
     * records would carry over between tests if user did not clear them.
     */
    private static StubServer server;

    /**
     * JUnit makes a new instance per test, so each test fixes one instant and today, day and the
     * chart checks all agree even if the clock passes midnight mid-test.
     */
    private final Date now = new Date();
    /**
     * Date part only, in yyyy-MM-dd form, so upload timestamps are built as today + " 08:00:00".
     */
    private final String today = DateAndCalendarUtil.dayFormatNoChinese(now);

    /** Hosts the band's steps tab as the band's detail page does. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme goes in before super.onCreate so it is in place when the activity builds
            // its window decor.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            // The fragment transaction needs a container id; android.R.id.custom is reused as one.
            content.setId(android.R.id.custom);
            setContentView(content);
            // commitNow attaches the fragment before onCreate returns, so its views can be read as
            // soon as setup() returns.
            getSupportFragmentManager().beginTransaction().add(android.R.id.custom, new ClingStepNoFragment()).commitNow();
        }
    }

    /**
     * Runs once before any test and publishes the server's base URL as the ixtanex.server system
     * property before any screen is built.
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

    /** The Application sets Picasso's process-wide instance once; each test has a new Application. */
    @After
    public void forgetPicasso() throws Exception {
        // setAccessible lets the reflective write through whatever access the field declares;
        // set(null, null) writes null to the static field.
        Field field = Picasso.class.getDeclaredField("singleton");
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Runs before each test: user 7 matches the userId every upload sends, and clearing the
     * records leaves only what the test itself uploads.
     */
    @Before
    public void user() {
        UserInfo user = new UserInfo();
        user.setUserId(7);
        PersistenceManager.saveObj(user);
        server.records.clear();
    }

    @Test
    public void theHealthHubsCardsOpenTheStepSleepAndHeartRateScreens() {
        ClingHealthDataMainActivity hub = Robolectric.buildActivity(ClingHealthDataMainActivity.class).setup().get();
        assertEquals("健康数据", text(hub, R.id.common_title_textview));

        // next takes each started intent off the shadow's queue, so checking right after every
        // click matches each card to its own screen.
        hub.findViewById(R.id.health_data_step_no_cardview).performClick();
        assertEquals(StepNoMainActivity.class.getName(), next(hub).getComponent().getClassName());
        hub.findViewById(R.id.health_data_sleep_cardview).performClick();
        assertEquals(SleepDataMainActivity.class.getName(), next(hub).getComponent().getClassName());
        hub.findViewById(R.id.health_data_heart_rate_cardview).performClick();
        assertEquals(HeartRateLineChartActivity.class.getName(), next(hub).getComponent().getClassName());

        // A second hub class; only its heart-rate card is checked.
        HealthDataMainActivity patchHub = Robolectric.buildActivity(HealthDataMainActivity.class).setup().get();
        patchHub.findViewById(R.id.health_data_heart_rate_cardview).performClick();
        assertEquals(HeartRateLineChartActivity.class.getName(), next(patchHub).getComponent().getClassName());
    }

    @Test
    public void theStepScreenListsTodaysRecordsWithTheirTotalAndItsTilesOpenTheCharts() throws Exception {
        // Two records today and one yesterday: the expected total 200 is 120 + 80, which shows
        // yesterday's 500 is left out.
        upload(today + " 08:00:00", today + " 08:10:00", "120", today + " 09:30:00", today + " 09:40:00", "80",
                day(-1) + " 10:00:00", day(-1) + " 10:10:00", "500");
        StepNoMainActivity steps = Robolectric.buildActivity(StepNoMainActivity.class).setup().get();

        await(() -> "200".equals(text(steps, R.id.step_no_main_total_step_textview)));
        assertEquals(today + "同步", text(steps, R.id.step_no_main_sync_time));
        RecyclerView rows = steps.findViewById(R.id.step_no_main_recyclerView);
        // Layout must come before rowText, because holders exist only for laid-out rows.
        layout(rows);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("08:00:00 ~ 08:10:00 走了120步", rowText(rows, 0, R.id.step_no_main_item_textview));
        assertEquals("09:30:00 ~ 09:40:00 走了80步", rowText(rows, 1, R.id.step_no_main_item_textview));

        // Posted after the screen is up, so only the pull-to-refresh can bring it in: 200 + 50 =
        // 250, and a third row at position 2.
        upload(today + " 11:00:00", today + " 11:10:00", "50");
        pull(steps.findViewById(R.id.step_no_main_refreshLayout));
        await(() -> "250".equals(text(steps, R.id.step_no_main_total_step_textview)));
        // Laid out again so a holder exists for the new row.
        layout(rows);
        assertEquals("11:00:00 ~ 11:10:00 走了50步", rowText(rows, 2, R.id.step_no_main_item_textview));

        steps.findViewById(R.id.bar_graph_linearlayout).performClick();
        assertEquals(StepNoBarChartActivity.class.getName(), next(steps).getComponent().getClassName());
        steps.findViewById(R.id.line_chart_linearlayout).performClick();
        assertEquals(StepNoLineChartActivity.class.getName(), next(steps).getComponent().getClassName());
    }

    @Test
    public void theDatedListShowsThePickedDaysRecordsAndTotal() throws Exception {
        String yesterday = day(-1);
        upload(today + " 08:00:00", today + " 08:10:00", "120", yesterday + " 10:00:00", yesterday + " 10:10:00", "500");
        DeviceStepDataList list = Robolectric.buildActivity(DeviceStepDataList.class).setup().get();
        // On opening, the list shows today, so only the 120 record counts.
        await(() -> (today + "共走了120步").equals(text(list, R.id.stepTotal)));

        list.findViewById(R.id.queryButton).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        // Calendar months are zero-based, the same as updateDate expects, so the fields pass
        // straight through; adding -1 day also crosses month and year ends.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        await(() -> (yesterday + "共走了500步").equals(text(list, R.id.stepTotal)));
        assertEquals(yesterday, text(list, R.id.queryDatePicker));
        ListView rows = list.findViewById(R.id.devices_step_data_list);
        // Exactly one row: the picked day's records replace today's rather than being added to
        // them.
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("10:00:00 ~ 10:10:00", ((TextView) row.findViewById(R.id.stepTime)).getText().toString());
        assertEquals("走了500步", ((TextView) row.findViewById(R.id.stepValue)).getText().toString());
    }

    @Test
    public void theBarChartShowsTheDayByHourThenTheWeekByDayWithTheirTotals() throws Exception {
        // Stores a band first, because the chart reads its device from the box.
        band();
        Date monday = DateAndCalendarUtil.getFirstDayOfWeek(now);
        String mondayText = DateAndCalendarUtil.dayFormatNoChinese(monday);
        upload(today + " 08:00:00", today + " 08:10:00", "120", today + " 09:30:00", today + " 09:40:00", "80",
                mondayText + " 07:00:00", mondayText + " 07:10:00", "300");
        // If today is the week's Monday, the 07:00 record of 300 also falls on today: the day
        // total becomes 120 + 80 + 300 = 500 and the detail list has three rows instead of two.
        boolean mondayIsToday = mondayText.equals(today);
        String dayTotal = mondayIsToday ? "500" : "200";
        StepNoBarChartActivity chart = Robolectric.buildActivity(StepNoBarChartActivity.class).setup().get();

        assertEquals(DateAndCalendarUtil.dayFormat(now), text(chart, R.id.step_no_bar_chart_date_textview));
        assertEquals("日统计", text(chart, R.id.step_no_total_title_textView));
        BarChart bars = chart.findViewById(R.id.step_no_barChart);
        // The day chart has one entry per hour, 24 in all; waiting for both the total and the data
        // avoids reading a half-loaded chart.
        await(() -> dayTotal.equals(text(chart, R.id.step_no_total_textView)) && bars.getData() != null
                && bars.getData().getDataSetByIndex(0).getEntryCount() == 24);
        IBarDataSet hours = bars.getData().getDataSetByIndex(0);
        // The entry index is the record's start hour: 08:00 gives index 8 with 120, and 09:30
        // gives index 9 with 80.
        assertEquals(120f, hours.getEntryForIndex(8).getY(), 0f);
        assertEquals(80f, hours.getEntryForIndex(9).getY(), 0f);
        RecyclerView details = chart.findViewById(R.id.step_no_bar_chart_recycleView);
        layout(details);
        assertEquals(mondayIsToday ? 3 : 2, details.getAdapter().getItemCount());
        // Rows run in time order, so 120 (08:00) is row 0, or row 1 when the 07:00 row comes
        // before it.
        assertEquals("120", rowText(details, mondayIsToday ? 1 : 0, R.id.item_step_no_detail_textView));
        // After the sort toggle, the smallest value, 80, is on top in both cases.
        chart.findViewById(R.id.step_sort_checkBox).performClick();
        layout(details);
        assertEquals("80", rowText(details, 0, R.id.item_step_no_detail_textView));

        // Today is the latest day, so moving forward only shows a toast and leaves the date text
        // unchanged.
        chart.findViewById(R.id.step_no_bar_chart_date_right_relativelayout).performClick();
        assertEquals("尚未开始", ShadowToast.getTextOfLatestToast());
        assertEquals(DateAndCalendarUtil.dayFormat(now), text(chart, R.id.step_no_bar_chart_date_textview));

        chart.findViewById(R.id.step_no_bar_chart_week_radiobutton).performClick();
        assertEquals(DateAndCalendarUtil.weekFormatNew(monday, DateAndCalendarUtil.getLastDayOfWeek(now)),
                text(chart, R.id.step_no_bar_chart_date_textview));
        assertEquals("周统计", text(chart, R.id.step_no_total_title_textView));
        // Counts the days from Monday to today inclusive. Both ends are cut to local midnight, and
        // rounding absorbs a 23- or 25-hour daylight-saving day; on a Wednesday, 2 days apart plus
        // 1 gives 3.
        int daysSoFar = (int) Math.round((dayStart(now) - dayStart(monday)) / 86400000.0) + 1;
        // The week total is 120 + 80 + 300 = 500 either way. The detail list is looked up again on
        // each poll, and its row count must equal daysSoFar, one row per day so far.
        await(() -> "500".equals(text(chart, R.id.step_no_total_textView))
                && chart.findViewById(R.id.step_no_bar_chart_recycleView) != null
                && ((RecyclerView) chart.findViewById(R.id.step_no_bar_chart_recycleView)).getAdapter().getItemCount() == daysSoFar);
        IBarDataSet days = bars.getData().getDataSetByIndex(0);
        // The week's bars always number 7, even when later days have no data yet.
        assertEquals(7, days.getEntryCount());
        // Index 0 is Monday: 300 alone, or 500 when Monday is today.
        assertEquals(mondayIsToday ? 500f : 300f, days.getEntryForIndex(0).getY(), 0f);
        // X values start at 1, so x = 1 carries Monday's date as its label.
        assertEquals(mondayText, bars.getXAxis().getValueFormatter().getFormattedValue(1, bars.getXAxis()));
    }

    @Test
    public void theBandsStepsTabShowsTodaysTotalAndReloadsAfterASync() throws Exception {
        band();
        upload(today + " 08:00:00", today + " 08:10:00", "120", today + " 09:30:00", today + " 09:40:00", "80");
        Host host = Robolectric.buildActivity(Host.class).setup().get();

        // Today's 120 + 80 is shown with a unit suffix.
        await(() -> "200步".equals(text(host, R.id.fragment_step_no_textView)));
        assertTrue(text(host, R.id.fragment_step_no_sync_time_textView).endsWith("同步"));

        upload(today + " 11:00:00", today + " 11:10:00", "50");
        // Posting the sync-finished event on the bus is what makes the tab reload. The wait then
        // expects 250 and the 11:00 record's 50 at hour index 11.
        BusProvider.getInstance().post(new ClingPostFinishEvent(true));
        BarChart bars = host.findViewById(R.id.fragment_step_no_barChart);
        await(() -> "250步".equals(text(host, R.id.fragment_step_no_textView)) && bars.getData() != null
                && bars.getData().getDataSetByIndex(0).getEntryForIndex(11).getY() == 50f);

        host.findViewById(R.id.cling_step_no_more_linearLayout).performClick();
        assertEquals(StepNoBarChartActivity.class.getName(), next(host).getComponent().getClassName());
    }

    @Test
    public void theLineChartShowsTheUploadedStepsByHourThenByDayOfTheWeekAndMonth() throws Exception {
        String mondayText = DateAndCalendarUtil.dayFormatNoChinese(DateAndCalendarUtil.getFirstDayOfWeek(now));
        upload(today + " 08:00:00", today + " 08:10:00", "120", today + " 09:30:00", today + " 09:40:00", "80",
                mondayText + " 07:00:00", mondayText + " 07:10:00", "300");
        // Monday's 300 adds to today only when today is Monday.
        float todayTotal = mondayText.equals(today) ? 500f : 200f;
        StepNoLineChartActivity line = Robolectric.buildActivity(StepNoLineChartActivity.class).setup().get();
        assertEquals(DateAndCalendarUtil.dayFormat(now), text(line, R.id.step_no_line_chart_date_textview));

        LineChart chart = line.findViewById(R.id.step_no_lineChart);
        // Day view: one entry per hour, indexed by start hour as in the bar chart.
        await(() -> chart.getData() != null && chart.getData().getEntryCount() == 24);
        assertEquals(120f, chart.getData().getDataSetByIndex(0).getEntryForIndex(8).getY(), 0f);
        assertEquals(80f, chart.getData().getDataSetByIndex(0).getEntryForIndex(9).getY(), 0f);

        // Read once; the day-of-week and day-of-month indexes below both come from it.
        Calendar c = Calendar.getInstance();
        line.findViewById(R.id.step_no_detail_week_radiobutton).performClick();
        await(() -> chart.getData().getEntryCount() == 7);
        assertEquals(mondayText.equals(today) ? 500f : 300f, chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. (d + 5) % 7 maps Monday 2 to 0 and
        // Sunday 1 to 6, which is the index in a Monday-first week.
        assertEquals(todayTotal, chart.getData().getDataSetByIndex(0).getEntryForIndex((c.get(Calendar.DAY_OF_WEEK) + 5) % 7).getY(), 0f);
        line.findViewById(R.id.step_no_detail_month_radiobutton).performClick();
        // One entry per day of the current month, 28 to 31.
        await(() -> chart.getData().getEntryCount() == c.getActualMaximum(Calendar.DAY_OF_MONTH));
        // Zero-based: the 15th is index 14.
        assertEquals(todayTotal, chart.getData().getDataSetByIndex(0).getEntryForIndex(c.get(Calendar.DAY_OF_MONTH) - 1).getY(), 0f);

        line.findViewById(R.id.step_no_detail_year_radiobutton).performClick();
        assertEquals(DateAndCalendarUtil.yearFormat(now), text(line, R.id.step_no_line_chart_date_textview));
        // The year view switches the date text to the year and leaves the chart with no data.
        assertNull(chart.getData());
    }

    @Test
    public void weeksRunMondayToSundayMonthsToTheirLastDayAndTheAxesLabelHoursStepsAndDays() throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        // 2026-12-10 is a Thursday and 12-13 the Sunday after it; both map to Monday 12-07, so
        // weeks run Monday to Sunday.
        Date thursday = f.parse("2026-12-10");
        Date sunday = f.parse("2026-12-13");
        assertEquals("2026-12-07", DateAndCalendarUtil.dayFormatNoChinese(DateAndCalendarUtil.getFirstDayOfWeek(thursday)));
        assertEquals("2026-12-13", DateAndCalendarUtil.dayFormatNoChinese(DateAndCalendarUtil.getLastDayOfWeek(thursday)));
        assertEquals("2026-12-07", DateAndCalendarUtil.dayFormatNoChinese(DateAndCalendarUtil.getFirstDayOfWeek(sunday)));
        assertEquals("12月07日-12月13日", DateAndCalendarUtil.weekFormatNew(DateAndCalendarUtil.getFirstDayOfWeek(sunday),
                DateAndCalendarUtil.getLastDayOfWeek(sunday)));
        Date leapDay = f.parse("2024-02-15");
        // 2024 is a leap year, so February ends on the 29th.
        assertEquals("2024-02-01", DateAndCalendarUtil.dayFormatNoChinese(DateAndCalendarUtil.getFirstDayOfMonth(leapDay)));
        assertEquals("2024-02-29", DateAndCalendarUtil.dayFormatNoChinese(DateAndCalendarUtil.getLastDayOfMonth(leapDay)));
        // getYesterday returns text and crosses the year boundary.
        assertEquals("2025-12-31", DateAndCalendarUtil.getYesterday(f.parse("2026-01-01")));
        assertEquals("2026年12月10日", DateAndCalendarUtil.dayFormat(thursday));
        assertEquals("2026年12月", DateAndCalendarUtil.monthFormat(thursday));

        // Hour labels are one-based: x = 1 gives hour 0, and x = 24 gives hour 23.
        assertEquals("0时", new HourUnitFormatter().getFormattedValue(1, null));
        assertEquals("23时", new HourUnitFormatter().getFormattedValue(24, null));
        // 1234.6 gives 1234: the fraction is dropped, not rounded.
        assertEquals("1234", new StepNoAxisValueFormatter().getFormattedValue(1234.6f, null));
        WeekDateValueFormatter week = new WeekDateValueFormatter(Arrays.asList("2026-12-07", "2026-12-08", "2026-12-09"));
        // Week labels are one-based indexes into the date list: 1 gives the first date and 3 the
        // third.
        assertEquals("2026-12-07", week.getFormattedValue(1, null));
        assertEquals("2026-12-09", week.getFormattedValue(3, null));
    }

    /** Uploads step records of user 7 as the app's sync does: start, end and value per record. */
    private static void upload(String... fields) {
        Map<String, String> map = new HashMap<>();
        // Fields come in triples (start, end, value). Nine fields make records[0] to records[2],
        // and the integer division drops a trailing one or two fields.
        for (int i = 0; i < fields.length / 3; i++) {
            String record = "records[" + i + "].";
            map.put(record + "userId", "7");
            map.put(record + "device_source", "clingband");
            map.put(record + "data_source", "device");
            // The record id joins start time and value, such as today + " 08:00:00-120"; two
            // records with the same start and value would share it.
            map.put(record + "recordId", fields[i * 3] + "-" + fields[i * 3 + 2]);
            map.put(record + "factor_name", "step");
            map.put(record + "factor_type", "step");
            map.put(record + "factor_unit", "步");
            map.put(record + "start_time", fields[i * 3]);
            map.put(record + "end_time", fields[i * 3 + 1]);
            map.put(record + "factor_value", fields[i * 3 + 2]);
        }
        // blockingFirst waits for the response, so the records are posted before the caller builds
        // a screen.
        ZillaApi2.getInstance().createWithHost(DataService.class, "http://203.0.113.10:13000/collectdata/")
                .postRecords(map).blockingFirst();
    }

    /** The band the charts read their device from, as its registration stores it. */
    private static void band() {
        // Only the id and name are set before the band is put into the application's box store.
        ClingDeviceEntity band = new ClingDeviceEntity();
        band.setClingId("CLING0001");
        band.setDeviceName("ClingBand");
        ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(ClingDeviceEntity.class).put(band);
    }

    /**
     * Shifts now by whole calendar days, so -1 on the 1st gives the previous month's last day, in
     * the same yyyy-MM-dd form as today.
     */
    private String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.setTime(now);
        c.add(Calendar.DATE, offset);
        return DateAndCalendarUtil.dayFormatNoChinese(c.getTime());
    }

    /**
     * Formatting to yyyy-MM-dd and parsing back drops the time of day, giving local midnight in
     * milliseconds.
     */
    private static long dayStart(Date date) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        return f.parse(f.format(date)).getTime();
    }

    /**
     * A null holder, meaning the row is not laid out, fails with the row's position in the
     * message.
     */
    private static String rowText(RecyclerView list, int position, int textId) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return ((TextView) holder.itemView.findViewById(textId)).getText().toString();
    }

    /**
     * Measures and lays out at exactly 480 × 2000 px, so a RecyclerView creates holders for the
     * rows that fit.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
    }

    /** A finger pulling the list down from its top and letting go. */
    private static void pull(View view) {
        // All four events share downTime t and are 50 ms apart. y runs 10, 160, 310 (a 300 px
        // drag), then the finger lifts at 310, with x fixed at 100.
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 160, 310, 310};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0);
            view.dispatchTouchEvent(event);
            // Events come from a pool; recycle returns each one after dispatch.
            event.recycle();
        }
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls walk the started
     * activities in order; null means nothing was started and fails.
     */
    private static Intent next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    /**
     * Casts the found view to TextView; a missing id gives a NullPointerException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Up to 600 rounds of idling the main looper, checking, then sleeping 50 ms, about 30 s before
     * failing. Idling comes before each check so queued callbacks have updated the views.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }
}
