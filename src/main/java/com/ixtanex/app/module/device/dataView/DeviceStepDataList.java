/*
 * Shows the steps recorded for one day. On start it takes today's date from Calendar, writes it
 * into the date label and asks the data service for "step" records from that date for the stored
 * user. A successful answer sets the total label and rebuilds the shared row list, which the inner
 * adapter draws without copying. The button opens a date picker, and picking a date stores the new
 * year, month and day, clears the old results and queries again. The year, month and day fields
 * are the state that getDate, display, the dialog and the query all read, so they must be set
 * before any of those run.
 */
package com.ixtanex.app.module.device.dataView;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtanex.app.R;
import com.ixtanex.app.common.BaseActivity;
import com.ixtanex.app.common.BaseObserver;
import com.ixtanex.app.common.ResultDatas;
import com.ixtanex.app.common.StepData;
import com.ixtanex.app.common.StepDataResponse;
import com.ixtanex.app.common.StringUtil;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.net.DataService;
import com.ixtanex.app.net.client.ZillaApi2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.zilla.logzilla.Log;

import zilla.libcore.file.PersistenceManager;
import zilla.libcore.ui.InjectLayout;
import zilla.libcore.util.Util;

@InjectLayout(R.layout.device_data_step_list)
public class DeviceStepDataList extends BaseActivity {
    private DeviceStepDataAdapter deviceStepDataAdapter;
    Context context;
    DataService dataService;
    List<DeviceStepData> deviceStepDatas = new ArrayList<>();
    TextView totalStepView;
    TextView dateTextView;
    /**
     * Shared by showDialog and onCreateDialog, so the two must use the same value.
     */
    static final private int DATE_DIALOG = 100;
    /**
     * The month is zero-based, as Calendar.MONTH and DatePicker give it, and getDate adds one only
     * when it formats the date.
     */
    private int year;
    private int month;
    private int day;
    // The query of the date on show; a new date's query disposes it, so a late answer cannot
    // fill the new date's list.
    private final CompositeDisposable query = new CompositeDisposable();

    @Override
    protected void initViews() {
        context = getBaseContext();
        dataService = ZillaApi2.getInstance().createWithHost(DataService.class, "http://203.0.113.10:13000/collectdata/");
        // The adapter gets the same list object that the response handler clears and fills, so a
        // change shows up after notifyDataSetChanged.
        deviceStepDataAdapter = new DeviceStepDataAdapter(DeviceStepDataList.this, deviceStepDatas);
        ListView stepDataListView = (ListView) findViewById(R.id.devices_step_data_list);
        totalStepView = (TextView) findViewById(R.id.stepTotal);
        dateTextView = (TextView) findViewById(R.id.queryDatePicker);
        stepDataListView.setAdapter(deviceStepDataAdapter);
        deviceStepDataAdapter.notifyDataSetChanged();
        //显示日期的时间框
        Button btn = (Button) findViewById(R.id.queryButton);
        //添加按钮监听
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDialog(DATE_DIALOG);
            }
        });
        //获取当前年月日
        final Calendar ca = Calendar.getInstance();
        year = ca.get(Calendar.YEAR);
        month = ca.get(Calendar.MONTH);
        day = ca.get(Calendar.DAY_OF_MONTH);
        // This runs after the three fields are set, because display and setStepDatas both format
        // them through getDate.
        display();
        setStepDatas();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Activity calls this only the first time an id is shown and reuses that dialog
        // afterwards, so the fields seed the picker's date only once; any other id gets null.
        DatePickerDialog dialog = null;
        switch (id) {
            case DATE_DIALOG:
                dialog = new DatePickerDialog(DeviceStepDataList.this, dateListener, year, month, day);
                break;
        }
        return dialog;
    }

    /**
     * Builds the request from the shown date and the stored user's id, with fixed paging values,
     * and subscribes. On success it rewrites the total and the rows; on failure it changes only
     * the labels.
     */
    private void setStepDatas() {
        Map<String, String> request = new HashMap<>();
        // Without stored user info no request is sent.
        UserInfo userInfo = PersistenceManager.readObj(UserInfo.class);
        // The user-info message replaces the total, and no query goes out, so the rows stay as
        // they are.
        if (userInfo == null) {
            totalStepView.setText(getDate() + " 用户信息异常无行走步数");
        } else {
            request.put("factorName", "step");
            request.put("beginDate", getDate());
            request.put("offset", "1");
            request.put("limit", "10000");
            request.put("userId", String.valueOf(userInfo.getUserId()));
            // Disposes the earlier query before this one subscribes and adds itself, so at most
            // one answer at a time can reach the list.
            query.clear();
            dataService
                    .listData(request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(query::add)
                    .subscribe(new BaseObserver<StepDataResponse>(context, false) {
                        @Override
                        protected void onHandleSuccess(StepDataResponse responseModel) {
                            try {
                                // The early return skips notifyDataSetChanged, so the total and
                                // the rows keep their earlier contents.
                                if (!responseModel.isSuccess()) {
                                    Util.toastMsg("获取步数信息失败");
                                    return;
                                }
                                totalStepView.setText(getDate() + "共走了" + responseModel.getTotalValue() + "步");
                                ResultDatas datas = responseModel.getDatas();
                                if (datas != null) {
                                    List<StepData> stepData = datas.getDatas();
                                    if (stepData != null) {
                                        // The old rows are cleared only when both levels of the
                                        // answer are non-null; otherwise they stay, although a
                                        // date change has already emptied them.
                                        deviceStepDatas.clear();
                                        for (StepData sd : stepData) {
                                            DeviceStepData dsd = new DeviceStepData();
                                            dsd.setStepValue("走了" + sd.getFactorValue() + "步");
                                            // Keeps everything after the 11th character of each
                                            // start and end time. A shorter or null time throws,
                                            // and the catch then clears even the rows already
                                            // built.
                                            dsd.setStepTime(sd.getStartTime().substring(11) + " ~ " + sd.getEndTime().substring(11));
                                            deviceStepDatas.add(dsd);
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                // Any exception in the handler ends up here, which shows a
                                // no-steps total and an empty list.
                                Log.e("获取步数信息失败" + ex.getLocalizedMessage());
                                totalStepView.setText(getDate() + "无行走步数");
                                deviceStepDatas.clear();
                            }
                            // This runs whether the try finished or was caught, so the list is
                            // redrawn in both cases.
                            deviceStepDataAdapter.notifyDataSetChanged();
                        }

                        @Override
                        protected void onHandleError(String msg) {
                            // Only the total changes on a network error, and the rows are left
                            // untouched.
                            totalStepView.setText("网络链接异常");
                        }
                    });
        }
    }

    @Override
    protected void initDatas() {

    }

    /**
     * 更新日期显示
     */
    public void display() {
        dateTextView.setText(getDate());
    }


    /**
     * 日期控件的事件
     */
    private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int y, int moy, int dom) {
            // Picking a date both updates the label and reloads the data; the fields must be set
            // first because both read them. The earlier date's total and rows go first, so a
            // failed or empty answer leaves none of them under the new date.
            year = y;
            month = moy;
            day = dom;
            display();
            totalStepView.setText("");
            deviceStepDatas.clear();
            deviceStepDataAdapter.notifyDataSetChanged();
            setStepDatas();
        }
    };

    /**
     * Builds the date text used both for the label and for beginDate. The month is shifted by one,
     * so month 0 and day 5 become "1" and "5" before each goes through StringUtil.LeftPad with "0"
     * and 2.
     */
    private String getDate() {
        String sYear = String.valueOf(year);
        String sMonth = String.valueOf(month + 1);
        String sDay = String.valueOf(day);
        return (sYear + "-" + StringUtil.LeftPad(sMonth, "0", 2) + "-" + StringUtil.LeftPad(sDay, "0", 2));
    }

    /**
     * Reads the activity's list directly and holds no copy, so its size and items always match
     * that list.
     */
    class DeviceStepDataAdapter extends BaseAdapter {
        List<DeviceStepData> deviceStepData;
        LayoutInflater inflater;
        Context context;

        public DeviceStepDataAdapter(Context context, List<DeviceStepData> deviceStepData) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.deviceStepData = deviceStepData;
        }

        @Override
        public int getCount() {
            return deviceStepData.size();
        }

        @Override
        public Object getItem(int position) {
            return deviceStepData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, because rows have no key of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewGroup vg;
            // A recycled row is reused and only relabelled. A new one is inflated without a
            // parent, because ListView attaches it.
            if (convertView != null) {
                vg = (ViewGroup) convertView;
            } else {
                vg = (ViewGroup) inflater.inflate(R.layout.device_step_data, null);
            }
            // The local name hides the list field, so the field is reached through this.
            DeviceStepData deviceStepData = this.deviceStepData.get(position);
            TextView tStepTime = (TextView) vg.findViewById(R.id.stepTime);
            TextView tStepValue = (TextView) vg.findViewById(R.id.stepValue);
            tStepTime.setText(deviceStepData.getStepTime());
            tStepValue.setText(deviceStepData.getStepValue());
            return vg;
        }
    }

}
