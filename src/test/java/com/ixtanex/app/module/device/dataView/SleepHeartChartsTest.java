/*
 * Runs the sleep and heart-rate screens, the band's sleep and heart-rate tabs and the health hub
 * under Robolectric against a stub server, and checks the totals, chart entries, list rows and
 * labels they show. Each test first posts its records through the app's own DataService client, so
 * the screens fetch back exactly what was uploaded. Before each test the stub's records are
 * cleared and a user, usually with a registered band, is stored; after each, Picasso's static
 * instance is dropped. Results that arrive asynchronously are waited for by await, which drains
 * the main looper and polls a condition. Navigation is followed by reading the next started intent
 * from the launching activity and building the target activity from it.
 */
package com.ixtanex.app.module.device.dataView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.ixtanex.app.R;
import com.ixtanex.app.ZillaApplication;
import com.ixtanex.app.common.ResponseModel;
import com.ixtanex.app.module.device.dataView.heartRate.HeartRateLineChartActivity;
import com.ixtanex.app.module.device.dataView.sleepDetail.SleepDataBarChartActivity;
import com.ixtanex.app.module.device.dataView.sleepDetail.SleepDataLineChartActivity;
import com.ixtanex.app.module.device.dataView.sleepDetail.SleepDataMainActivity;
import com.ixtanex.app.module.device.event.ClingPostFinishEvent;
import com.ixtanex.app.module.device.fragment.ClingHeartRateFragment;
import com.ixtanex.app.module.device.fragment.ClingSleepFragment;
import com.ixtanex.app.module.device.dataView.stepNo.StepNoBarChartActivity;
import com.ixtanex.app.module.device.dataView.stepNo.StepNoMainActivity;
import com.ixtanex.app.module.device.po.ClingDeviceEntity;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.net.DataService;
import com.ixtanex.app.net.client.ZillaApi2;
import com.ixtanex.app.util.DateAndCalendarUtil;
import com.ixtanex.app.util.HeartRateMonthFormatter;
import com.ixtanex.app.util.HeartRateWeekDateFormatter;
import com.ixtanex.app.util.HourValueFormatter;
import com.ixtanex.app.util.ListValueFormatter;
import com.ixtanex.app.util.MinuteToHourValueFormatter;
import com.ixtanex.app.util.SpecialBarChart;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import stubs.server.StubServer;
import zilla.libcore.Zilla;
import zilla.libcore.file.PersistenceManager;
import zilla.libcore.util.BusProvider;

/**
 * The sleep and heart-rate screens and the band's sleep and heart-rate tabs, on records uploaded first
 * the way the band's sync sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepHeartChartsTest {

    /**
     * User id given to the stored UserInfo and written as userId on every uploaded record, so the
     * uploads belong to the user the screens load for.
     */
    private static final int USER = 21;
    /**
     * Band id used for the stored band, for its name "CLING" + id, and as device_no on every
     * record.
     */
    private static final String CLING_ID = "0A1B2C3D";
    /**
     * Format of start_time and end_time: the date, a space, then 24-hour time with seconds, so
     * 23:00 is sent as "23:00:00" after the date.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * Started once for the whole class and shared by every test; each test clears its records
     * before running.
     */
    private static StubServer server;

    /** Hosts a band tab as the device detail page does. */
    public static class Host extends AppCompatActivity {
        /**
         * Static so a test can choose the fragment before Robolectric creates Host; it must be set
         * before buildActivity, and each hosting test assigns a new instance.
         */
        static Fragment page;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so it is in force when the activity builds
            // its window and the fragment inflates.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            // The container needs an id so the fragment transaction has a place to add the page.
            content.setId(android.R.id.custom);
            setContentView(content);
            // commitNow adds the fragment synchronously, so its view exists as soon as setup()
            // returns.
            getSupportFragmentManager().beginTransaction().add(android.R.id.custom, page).commitNow();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // Its base URL is published as a system property before any test builds an activity.
        server = StubServer.start();
        System.setProperty("ixtanex.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A logged-in user with a registered band, and no records yet. */
    @Before
    public void userWithABand() {
        // Drops what earlier tests uploaded, so each test sees only its own records.
        server.records.clear();
        UserInfo user = new UserInfo();
        user.setUserId(USER);
        // Stored through PersistenceManager as the logged-in user the screens read.
        PersistenceManager.saveObj(user);
        ClingDeviceEntity band = new ClingDeviceEntity();
        band.setClingId(CLING_ID);
        band.setDeviceName("CLING" + CLING_ID);
        // Marked registered; the hub test removes every stored band to check the screens without
        // one.
        band.setMbClingRegistered(true);
        ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(ClingDeviceEntity.class).put(band);
    }

    @After
    public void forgetPicasso() throws Exception {
        // Picasso keeps its instance in a private static field; clearing it by reflection makes
        // the next test build its own rather than reuse one made for an earlier test's activities.
        Field field = Picasso.class.getDeclaredField("singleton");
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void theSleepScreenOpensItsChartsAndTheDayShowsLastNightsTotalsStagesAndTheTappedStage() throws Exception {
        uploadLastNight();
        SleepDataMainActivity main = Robolectric.buildActivity(SleepDataMainActivity.class).setup().get();
        // The sync line is today's date as yyyy-MM-dd followed by the sync word.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "同步", text(main, R.id.sleep_data_main_sync_time_textview));
        // 7200 + 7200 + 5400 + 3600 seconds = 23400 s = 390 minutes, shown as 6h30min.
        await(() -> "6h30min".equals(text(main, R.id.sleep_data_main_total_sleep_time_textview)));
        // The fall-asleep time is the first record's start and the wake time the last record's
        // end.
        assertEquals("入睡 23:00", text(main, R.id.sleep_data_main_fall_sleep_time_textview));
        assertEquals("醒来 06:00", text(main, R.id.sleep_data_main_weak_up_time_textview));

        // the bar chart: last night's 390 minutes on the day, and on today's bar of the week and month
        main.findViewById(R.id.sleep_data_bar_graph_linearlayout).performClick();
        // Builds the bar screen from the intent the click started, so its extras reach it.
        SleepDataBarChartActivity barScreen = open(main, SleepDataBarChartActivity.class);
        assertEquals(DateAndCalendarUtil.dayFormat(new Date()), text(barScreen, R.id.sleep_data_bar_chart_date_textview));
        BarChart bars = barScreen.findViewById(R.id.sleep_data_barChart);
        // The day view holds a single entry, the night's total in minutes.
        await(() -> bars.getData() != null && bars.getData().getEntryCount() == 1);
        assertEquals(390f, bars.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
        Calendar today = Calendar.getInstance();
        barScreen.findViewById(R.id.sleep_data_bar_chart_week_radiobutton).performClick();
        await(() -> bars.getData().getEntryCount() == 7);
        // (DAY_OF_WEEK + 5) % 7 maps Calendar's Sunday=1 … Saturday=7 onto Monday=0 … Sunday=6;
        // Wednesday is 4, giving 9 % 7 = 2, and Sunday gives 6.
        assertEquals(390f, bars.getData().getDataSetByIndex(0).getEntryForIndex((today.get(Calendar.DAY_OF_WEEK) + 5) % 7).getY(), 0f);
        barScreen.findViewById(R.id.sleep_data_bar_chart_month_radiobutton).performClick();
        // One entry per day of the current month; today's sits at DAY_OF_MONTH - 1, so the 15th is
        // index 14.
        await(() -> bars.getData().getEntryCount() == today.getActualMaximum(Calendar.DAY_OF_MONTH));
        assertEquals(390f, bars.getData().getDataSetByIndex(0).getEntryForIndex(today.get(Calendar.DAY_OF_MONTH) - 1).getY(), 0f);

        main.findViewById(R.id.sleep_data_line_chart_linearlayout).performClick();
        final SleepDataLineChartActivity chart = open(main, SleepDataLineChartActivity.class);
        // The day's duration is filled in only after the records come back, so the checks below
        // wait for it.
        await(() -> !text(chart, R.id.sleep_data_day_last_time_textView).isEmpty());
        // deep 2h + 1.5h, light 2h + 1h, the half hour between 03:00 and 03:30 awake
        assertEquals("6时30分", text(chart, R.id.sleep_data_day_last_time_textView));
        // The span runs from the first start to the last end.
        assertEquals("23:00-06:00", text(chart, R.id.sleep_data_day_during_time_textView));
        assertEquals("3时30分", text(chart, R.id.sleep_data_deep_time_textView));
        assertEquals("3时0分", text(chart, R.id.sleep_data_light_time_textView));
        assertEquals("30分", text(chart, R.id.sleep_data_wakeup_last_time_textView));
        // The single gap between 03:00 and 03:30 counts as one wake period.
        assertEquals("1次", text(chart, R.id.sleep_data_wakeup_times_textView));
        assertEquals("23:00", text(chart, R.id.sleep_start_time_textView));
        assertEquals("06:00", text(chart, R.id.sleep_finish_time_textView));
        assertEquals(View.VISIBLE, chart.findViewById(R.id.day_detail_linearLayout).getVisibility());
        assertEquals(View.GONE, chart.findViewById(R.id.empty_data_view_relativeLayout).getVisibility());

        RecyclerView list = chart.findViewById(R.id.hear_rate_line_chart_recycleView);
        // Four uploaded records plus one row for the awake gap make five rows, with the gap at
        // index 2.
        assertEquals(5, list.getAdapter().getItemCount());
        View gapRow = row(list, 2);
        // Spaces are removed so the check does not depend on spacing around the tilde.
        assertEquals("03:00~03:30", text(gapRow, R.id.item_sleep_data_textView).replace(" ", ""));
        assertEquals("清醒", text(gapRow, R.id.item_sleep_data_detail_textView));
        assertEquals("深睡眠", text(row(list, 0), R.id.item_sleep_data_detail_textView));

        // bar widths by seconds: 7200 | 7200 | 1800 | 5400 | 3600 of 25200
        SpecialBarChart stages = chart.findViewById(R.id.sleep_special_barChart);
        assertEquals(View.VISIBLE, chart.findViewById(R.id.sleep_day_special_barChart_linearLayout).getVisibility());
        // With the 1000-pixel width tap forces, 0.05 is x = 50, inside the first block, which ends
        // at 7200 / 25200 ≈ 28.6%.
        tap(stages, 0.05f);
        assertEquals("23:00-01:00深睡", stages.getContentDescription().toString().replace(" ", ""));
        // The gap spans 14400/25200 ≈ 57.1% to 16200/25200 ≈ 64.3%, so 0.6 lands on it.
        tap(stages, 0.6f);
        assertEquals("03:00-03:30清醒", stages.getContentDescription().toString().replace(" ", ""));
        // The last block starts at 21600/25200 ≈ 85.7%, so 0.95 lands on the 05:00-06:00 light
        // sleep.
        tap(stages, 0.95f);
        assertEquals("05:00-06:00浅睡", stages.getContentDescription().toString().replace(" ", ""));
    }

    @Test
    public void theSleepChartsWeekAndMonthShowMinutesPerDayAndTheirAverage() throws Exception {
        uploadLastNight();
        final SleepDataLineChartActivity chart = Robolectric.buildActivity(SleepDataLineChartActivity.class).setup().get();
        await(() -> !text(chart, R.id.sleep_data_day_last_time_textView).isEmpty());
        final BarChart bars = chart.findViewById(R.id.sleep_data_barChart);
        Calendar today = Calendar.getInstance();
        // Monday-based index of today, as computed in the first test.
        int weekday = (today.get(Calendar.DAY_OF_WEEK) + 5) % 7;

        chart.findViewById(R.id.sleep_data_line_chart_week_radiobutton).performClick();
        await(() -> bars.getData() != null && bars.getData().getEntryCount() == 7);
        IDataSet<?> week = bars.getData().getDataSetByIndex(0);
        for (int i = 0; i < 7; i++) {
            // The sleep week's x values run 1 to 7, not from 0.
            assertEquals(i + 1, week.getEntryForIndex(i).getX(), 0f);
            // Only today's bar carries the night; every other day of the week is zero.
            assertEquals(i == weekday ? 390f : 0f, week.getEntryForIndex(i).getY(), 0f);
        }
        assertEquals(chart.getString(R.string.week_sleep_avg), text(chart, R.id.sleep_data_average_textView));
        // The average equals the single night's 390 minutes for every weekday, so days without
        // sleep are expected not to count toward it.
        assertEquals("6时30分", text(chart, R.id.sleep_data_average_value_textView));
        RecyclerView list = chart.findViewById(R.id.hear_rate_line_chart_recycleView);
        // One row per day from Monday through today, e.g. three rows on a Wednesday.
        assertEquals(weekday + 1, list.getAdapter().getItemCount());
        assertEquals("6时30分", text(row(list, weekday), R.id.item_sleep_data_detail_textView));

        final int days = today.getActualMaximum(Calendar.DAY_OF_MONTH);
        chart.findViewById(R.id.sleep_data_line_chart_month_radiobutton).performClick();
        await(() -> bars.getData().getEntryCount() == days);
        assertEquals(390f, bars.getData().getDataSetByIndex(0).getEntryForIndex(today.get(Calendar.DAY_OF_MONTH) - 1).getY(), 0f);
        assertEquals(chart.getString(R.string.month_sleep_avg), text(chart, R.id.sleep_data_average_textView));
        assertEquals("6时30分", text(chart, R.id.sleep_data_average_value_textView));
    }

    @Test
    public void theHeartRateChartShowsTheDaysMaxAverageMinTheMinuteLineHourlyRowsAndTheWeek() throws Exception {
        uploadHeartRates();
        final HeartRateLineChartActivity chart = Robolectric.buildActivity(HeartRateLineChartActivity.class).setup().get();
        await(() -> !text(chart, R.id.heart_rate_detail_max_times_textView).isEmpty());
        // Max, average and min of 60, 90 and 120: the average is 270 / 3 = 90.
        assertEquals("120次/分", text(chart, R.id.heart_rate_detail_max_times_textView));
        assertEquals("90次/分", text(chart, R.id.heart_rate_detail_average_times_textView));
        assertEquals("60次/分", text(chart, R.id.heart_rate_detail_min_times_textView));
        assertEquals(chart.getString(R.string.day_avg), text(chart, R.id.heart_rate_average_times_name_textView));

        final LineChart line = chart.findViewById(R.id.heart_rate_lineChart);
        IDataSet<?> minutes = line.getData().getDataSetByIndex(0);
        // One entry per minute of the day, 1440 in all, indexed by minute; minutes without a
        // record hold 0, as index 3 shows.
        assertEquals(24 * 60, minutes.getEntryCount());
        assertEquals(60f, minutes.getEntryForIndex(0).getY(), 0f);
        assertEquals(90f, minutes.getEntryForIndex(1).getY(), 0f);
        assertEquals(120f, minutes.getEntryForIndex(2).getY(), 0f);
        assertEquals(0f, minutes.getEntryForIndex(3).getY(), 0f);

        RecyclerView list = chart.findViewById(R.id.hear_rate_line_chart_recycleView);
        assertTrue(list.getAdapter().getItemCount() >= 1);
        View firstHour = row(list, 0);
        // The first hourly row covers midnight to one with the hour's average of 90.
        assertEquals("00:00~01:00", text(firstHour, R.id.item_step_no_time_textView));
        assertEquals("90", text(firstHour, R.id.item_step_no_detail_textView));

        chart.findViewById(R.id.heart_rate_line_chart_week_radiobutton).performClick();
        await(() -> line.getData().getEntryCount() == 7);
        int weekday = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        Entry todayPoint = line.getData().getDataSetByIndex(0).getEntryForIndex(weekday);
        // The heart-rate week uses 0-based x, unlike the sleep week's 1-based x.
        assertEquals(weekday, todayPoint.getX(), 0f);
        assertEquals(90f, todayPoint.getY(), 0f);
        // The axis labels index 0 with the first day of the current week as DateAndCalendarUtil
        // computes it.
        assertEquals(DateAndCalendarUtil.dayFormatNoChinese(DateAndCalendarUtil.getFirstDayOfWeek(new Date())),
                line.getXAxis().getValueFormatter().getFormattedValue(0, line.getXAxis()));
        assertEquals(chart.getString(R.string.week_avg), text(chart, R.id.heart_rate_average_times_name_textView));
    }

    @Test
    public void theHeartRateWeekPickedBeforeTheDayHasAnsweredShowsOnlyTheWeek() throws Exception {
        uploadHeartRates();
        // a slow network: no request goes out until the user has opened the chart and picked the week
        TestScheduler network = new TestScheduler();
        // Routing io and new-thread work to the TestScheduler holds every request until
        // triggerActions, so the day request and the week request are both queued before either
        // answers.
        RxJavaPlugins.setIoSchedulerHandler(s -> network);
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> network);
        HeartRateLineChartActivity chart;
        try {
            chart = Robolectric.buildActivity(HeartRateLineChartActivity.class).setup().get();
            chart.findViewById(R.id.heart_rate_line_chart_week_radiobutton).performClick();
            // Runs the queued work on this thread; results the screen passes to the main thread
            // are delivered by idle() afterwards.
            network.triggerActions();
        } finally {
            // Reset in finally so the held schedulers never leak into later tests, even if
            // building the activity throws.
            RxJavaPlugins.reset();
        }
        idle();
        LineChart line = chart.findViewById(R.id.heart_rate_lineChart);
        // The late day answer must not replace the week: seven points remain.
        assertEquals(7, line.getData().getEntryCount());
        RecyclerView list = chart.findViewById(R.id.hear_rate_line_chart_recycleView);
        // Rows for Monday through today, as in the sleep week.
        assertEquals((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void theBandsSleepTabShowsLastNightsTotalsReloadsAfterASyncAndOpensTheStatistics() throws Exception {
        uploadLastNight();
        // Set before building Host, which adds this fragment in onCreate.
        Host.page = new ClingSleepFragment();
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        final Host host = controller.get();
        await(() -> !text(host, R.id.fragment_total_sleep_time_textView).isEmpty());
        assertEquals("6时30分", text(host, R.id.fragment_total_sleep_time_textView));
        assertEquals("3时30分", text(host, R.id.fragment_deep_sleep_time_textView));
        assertEquals("3时0分", text(host, R.id.fragment_light_sleep_time_textView));
        assertEquals("30分", text(host, R.id.fragment_wake_up_time_textView));
        assertEquals("23:00", text(host, R.id.begin_sleep_time_textView));
        assertEquals("06:00", text(host, R.id.end_sleep_time_textView));
        assertEquals(View.VISIBLE, host.findViewById(R.id.sleep_data_special_chart_linearLayout).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.blank_sleep_data_imageView).getVisibility());

        // the band's next sync brings another hour of light sleep
        LocalDate day = LocalDate.now();
        // Light sleep 06:00-07:00, 3600 seconds.
        upload(new String[]{"s_sleep", "3600", time(day.atTime(6, 0)), time(day.atTime(7, 0))});
        // The sync-finished event on the bus triggers the tab's reload.
        BusProvider.getInstance().post(new ClingPostFinishEvent(true));
        // 390 + 60 = 450 minutes, shown as 7 h 30 min; light sleep grows from 3 h to 4 h and the
        // end time moves to 07:00.
        await(() -> "7时30分".equals(text(host, R.id.fragment_total_sleep_time_textView)));
        assertEquals("4时0分", text(host, R.id.fragment_light_sleep_time_textView));
        assertEquals("07:00", text(host, R.id.end_sleep_time_textView));

        host.findViewById(R.id.cling_sleep_data_more_linearLayout).performClick();
        // Only the started intent is checked; the statistics screen is not built here.
        next(host, SleepDataLineChartActivity.class);
        // Drives Host through its remaining lifecycle so the fragment's teardown runs before the
        // next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void theBandsHeartRateTabShowsTheCurrentRateReloadsAfterASyncAndOpensTheStatistics() throws Exception {
        uploadHeartRates();
        Host.page = new ClingHeartRateFragment();
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        final Host host = controller.get();
        // The current rate is the latest record, the 120 at 00:02.
        await(() -> "120".equals(text(host, R.id.cling_heart_rate_no_textView)));
        // 120 of the ring's 150
        assertEquals("80%", host.findViewById(R.id.heart_rate_percentage_view).getContentDescription().toString());
        // The sync line is the time as two-digit hours and minutes followed by the sync word.
        assertTrue(text(host, R.id.cling_heart_rate_fragment_sync_time_tv).matches("\\d\\d:\\d\\d同步"));
        LineChart line = host.findViewById(R.id.fragment_heart_rate_lineChart);
        assertEquals(24 * 60, line.getData().getEntryCount());
        // Index 1 is minute 00:01, which holds 90.
        assertEquals(90f, line.getData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0f);

        LocalDate day = LocalDate.now();
        // A record at 00:03 becomes the newest, so 75 replaces 120.
        upload(new String[]{"heart_rate", "75", time(day.atTime(0, 3)), time(day.atTime(0, 3, 59))});
        BusProvider.getInstance().post(new ClingPostFinishEvent(true));
        await(() -> "75".equals(text(host, R.id.cling_heart_rate_no_textView)));
        // 75 of 150 is 50%.
        assertEquals("50%", host.findViewById(R.id.heart_rate_percentage_view).getContentDescription().toString());

        host.findViewById(R.id.cling_heart_rate_more_linearLayout).performClick();
        next(host, HeartRateLineChartActivity.class);
        controller.pause().stop().destroy();
    }

    @Test
    public void thePatchsHubOpensTheHeartRateSleepAndStepChartsOfAUserWithNoBand() throws Exception {
        ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(ClingDeviceEntity.class).removeAll();
        // Heart rate, sleep and a step record are uploaded with no band stored.
        uploadHeartRates();
        uploadLastNight();
        LocalDate day = LocalDate.now();
        upload(new String[]{"step", "120", time(day.atTime(8, 0)), time(day.atTime(8, 10))});
        // The hub is started directly; each card click is followed by open, which consumes that
        // click's started intent, so clicks and opens must alternate.
        HealthDataMainActivity hub = Robolectric.buildActivity(HealthDataMainActivity.class).setup().get();

        hub.findViewById(R.id.health_data_heart_rate_cardview).performClick();
        HeartRateLineChartActivity heartRate = open(hub, HeartRateLineChartActivity.class);
        await(() -> "120次/分".equals(text(heartRate, R.id.heart_rate_detail_max_times_textView)));

        hub.findViewById(R.id.health_data_sleep_cardview).performClick();
        SleepDataMainActivity sleep = open(hub, SleepDataMainActivity.class);
        // The sleep chart is reached through the sleep main screen, as a user would.
        sleep.findViewById(R.id.sleep_data_line_chart_linearlayout).performClick();
        SleepDataLineChartActivity sleepChart = open(sleep, SleepDataLineChartActivity.class);
        await(() -> "6时30分".equals(text(sleepChart, R.id.sleep_data_day_last_time_textView)));

        hub.findViewById(R.id.health_data_step_no_cardview).performClick();
        StepNoMainActivity steps = open(hub, StepNoMainActivity.class);
        steps.findViewById(R.id.bar_graph_linearlayout).performClick();
        StepNoBarChartActivity stepChart = open(steps, StepNoBarChartActivity.class);
        // The single step record of 120 is the day's total.
        await(() -> "120".equals(text(stepChart, R.id.step_no_total_textView)));
    }

    @Test
    public void theChartLabelsTellMinutesOfTheDayWeekAndMonthDaysAndSleepTimes() {
        HourValueFormatter minuteOfDay = new HourValueFormatter();
        // The value is a minute of the day: 540 = 9 × 60 gives 09:00, and 1439 gives 23:59.
        assertEquals("00:00", minuteOfDay.getFormattedValue(0, null));
        assertEquals("09:00", minuteOfDay.getFormattedValue(540, null));
        assertEquals("23:59", minuteOfDay.getFormattedValue(1439, null));

        HeartRateWeekDateFormatter week = new HeartRateWeekDateFormatter(Arrays.asList("2026-12-07", "2026-12-08",
                "2026-12-09", "2026-12-10", "2026-12-11", "2026-12-12", "2026-12-13"));
        assertEquals("2026-12-07", week.getFormattedValue(0, null));
        assertEquals("2026-12-13", week.getFormattedValue(6, null));
        // An index past the list gives an empty label.
        assertEquals("", week.getFormattedValue(7, null));

        HeartRateMonthFormatter month = new HeartRateMonthFormatter();
        // The value is a 0-based day index, so 0 labels the 1st and 30 the 31st.
        assertEquals("1日", month.getFormattedValue(0, null));
        assertEquals("31日", month.getFormattedValue(30, null));

        MinuteToHourValueFormatter sleepMinutes = new MinuteToHourValueFormatter();
        // Zero minutes give no label, 45 gives minutes only, and 390 gives 6 hours 30 minutes.
        assertEquals("", sleepMinutes.getFormattedValue(0, null, 0, null));
        assertEquals("45分", sleepMinutes.getFormattedValue(45, null, 0, null));
        assertEquals("6时30分", sleepMinutes.getFormattedValue(390, null, 0, null));

        ListValueFormatter stageTimes = new ListValueFormatter(Arrays.asList("23:00", "01:00"));
        // The value indexes the list, and an index outside it on either side gives an empty label.
        assertEquals("01:00", stageTimes.getFormattedValue(1, null));
        assertEquals("", stageTimes.getFormattedValue(2, null));
        assertEquals("", stageTimes.getFormattedValue(-1, null));
    }

    /**
     * Last night as the band's sync uploads it: deep 23:00-01:00, light 01:00-03:00, (awake), deep
     * 03:30-05:00, light 05:00-06:00; values in seconds.
     */
    private static void uploadLastNight() {
        // The first record starts at 23:00 on the previous day, so the night crosses midnight;
        // each value is its end minus start in seconds, e.g. 23:00 to 01:00 is 7200.
        LocalDate day = LocalDate.now();
        upload(new String[]{"d_sleep", "7200", time(day.minusDays(1).atTime(23, 0)), time(day.atTime(1, 0))},
                new String[]{"s_sleep", "7200", time(day.atTime(1, 0)), time(day.atTime(3, 0))},
                new String[]{"d_sleep", "5400", time(day.atTime(3, 30)), time(day.atTime(5, 0))},
                new String[]{"s_sleep", "3600", time(day.atTime(5, 0)), time(day.atTime(6, 0))});
    }

    /** Today's first three minutes: 60, 90 and 120 beats per minute. */
    private static void uploadHeartRates() {
        LocalDate day = LocalDate.now();
        // Each record ends at second 59 of its minute, so the three never overlap.
        upload(new String[]{"heart_rate", "60", time(day.atTime(0, 0)), time(day.atTime(0, 0, 59))},
                new String[]{"heart_rate", "90", time(day.atTime(0, 1)), time(day.atTime(0, 1, 59))},
                new String[]{"heart_rate", "120", time(day.atTime(0, 2)), time(day.atTime(0, 2, 59))});
    }

    /** Posts records {factor, value, start, end} to data/AddData.do in the form ClingSyncService sends. */
    private static void upload(String[]... records) {
        // Fields are keyed records[k].name with k counting from 0, one group per record.
        Map<String, String> form = new HashMap<>();
        for (int k = 0; k < records.length; k++) {
            String prefix = "records[" + k + "].";
            form.put(prefix + "userId", String.valueOf(USER));
            form.put(prefix + "device_source", "clingband");
            form.put(prefix + "device_no", CLING_ID);
            form.put(prefix + "data_source", "device");
            // A fresh UUID per record, so no two uploads share a record id.
            form.put(prefix + "recordId", UUID.randomUUID().toString());
            form.put(prefix + "factor_name", records[k][0]);
            form.put(prefix + "factor_value", records[k][1]);
            form.put(prefix + "factor_type", "int");
            // Heart rate is sent in bpm and every other factor, steps included, in seconds.
            form.put(prefix + "factor_unit", records[k][0].equals("heart_rate") ? "bpm" : "second");
            form.put(prefix + "start_time", records[k][2]);
            form.put(prefix + "end_time", records[k][3]);
        }
        // blockingFirst waits for the server's answer, so the records are stored before any screen
        // is built.
        ResponseModel answer = ZillaApi2.getInstance()
                .createWithHost(DataService.class, "http://203.0.113.10:13000/collection/")
                .postRecords(form).blockingFirst();
        // The server's message becomes the failure text when it reports no success.
        assertTrue(answer.getMessage(), answer.isSuccess());
    }

    private static String time(LocalDateTime time) {
        return time.format(TIME);
    }

    private static Intent next(Activity from, Class<?> expected) {
        // Takes the next started intent off the activity's queue, so each start can be read once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        // Compares the started component's class name with the expected screen.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The screen that the last start from the given one opens, created as the app would. */
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Built from the started intent, so any extras the launching screen put on it reach the
        // new one.
        return Robolectric.buildActivity(screen, next(from, screen)).setup().get();
    }

    private static String text(Activity screen, int id) {
        // The view must be a TextView or the cast fails.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        // Same lookup, made within a list row instead of a screen.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The list's row at the position, made and bound by its adapter. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates and binds the row directly through the adapter, without laying out the list, so
        // rows beyond the visible area can be read too.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** A finger down and up at the fraction of the view's width. */
    private static void tap(View view, float fraction) {
        // Pending main-thread work is run first so the chart has its latest data before the touch.
        idle();
        // Views are often not laid out under Robolectric; forcing 1000 by 200 makes a fraction a
        // pixel x, e.g. 0.6 gives 600.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1000, 200);
        }
        float x = view.getWidth() * fraction;
        // The tap lands halfway down the view.
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        // The up event comes 50 ms after the down at the same point, making a tap.
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        // Both events are recycled after dispatch.
        down.recycle();
        up.recycle();
    }

    private static void idle() {
        // Runs everything queued on the main looper, including results posted from background
        // threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Up to 600 tries 50 ms apart, about 30 seconds; each try drains the main looper so posted
        // results are applied before the check, and the sleep gives background work time to
        // finish.
        for (int i = 0; i < 600; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        // Fails the test if the condition never held within the tries.
        fail("timed out");
    }
}
