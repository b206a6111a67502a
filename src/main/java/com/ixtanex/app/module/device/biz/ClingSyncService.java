/*
 * Turns per-minute band readings stored in ObjectBox into business records and uploads them to a
 * collection service in batches of up to 100. Each of the four generate methods reads one factor
 * name from the minute box. It turns runs of readings, or single readings, into BusinessEntity
 * rows and then deletes the minute rows it has consumed. postMessages and slientPost run all four
 * generate methods and then hand off to multiPost, which posts one batch, removes it when the
 * server answers and calls itself until the box is empty. State shared between calls lives in the
 * entities and postedCount fields and in the static isUploading flag, which this class only ever
 * resets to false.
 */
package com.ixtanex.app.module.device.biz;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixtanex.app.R;
import com.ixtanex.app.ZillaApplication;
import com.ixtanex.app.common.BaseObserver;
import com.ixtanex.app.common.ResponseModel;
import com.ixtanex.app.module.device.event.ClingPostFinishEvent;
import com.ixtanex.app.module.device.po.BusinessEntity;
import com.ixtanex.app.module.device.po.BusinessEntity_;
import com.ixtanex.app.module.device.po.ClingDeviceEntity;
import com.ixtanex.app.module.device.po.MinuteDataEntity;
import com.ixtanex.app.module.device.po.MinuteDataEntity_;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.net.DataService;
import com.ixtanex.app.net.client.ZillaApi2;
import com.ixtanex.app.util.ToastUtil;

import io.objectbox.Box;
import io.objectbox.query.LazyList;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import zilla.libcore.Zilla;
import zilla.libcore.file.PersistenceManager;
import zilla.libcore.util.BusProvider;
import zilla.libzilla.dialog.LoadingDialog;

public class ClingSyncService {


    private Box<MinuteDataEntity> minuteDataEntityBox;
    private Box<BusinessEntity> businessEntityBox;
    /**
     * Cached list of pending rows taken by the latest multiPost call; the success callback reads
     * this field rather than a local, so it removes whichever list was stored last.
     */
    private LazyList<BusinessEntity> entities;
    private Context context;
    private LoadingDialog loadingDialog;
    /**
     * Number of records put into the last batch map; it is only logged.
     */
    private int postedCount;


    /**
     * Cleared when an upload ends, fails or finds nothing to send; nothing in this class sets it
     * to true.
     */
    public static boolean isUploading = false;

    private Box<ClingDeviceEntity> clingDeviceEntityBox;

    public ClingSyncService(Context context) {
        // The cast requires the global app object to be a ZillaApplication; all three boxes come
        // from its single BoxStore.
        this.minuteDataEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(MinuteDataEntity.class);
        this.businessEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(BusinessEntity.class);
        this.clingDeviceEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(ClingDeviceEntity.class);

        // Built for the given context, but this class only ever dismisses it, in onPostFinish.
        loadingDialog = new LoadingDialog(context);
        this.context = context;
    }

    /**
     * 将步数转换成Activity数据offlineData
     */
    private void generateClingStep() {
        // Usable step minutes are merged into one activity row per unbroken run; an unusable
        // minute closes the run and sets how far minute rows may be deleted.
        LazyList<MinuteDataEntity> all = minuteDataEntityBox.query().equal(MinuteDataEntity_.factor_name, "steps").build().findLazy();
        BusinessEntity activityEntity = null;
        long stepMaxId = -1;
        MinuteDataEntity currItem = new MinuteDataEntity();
        int size = all.size();
        for (int i = 0; i < size; i++) {
            currItem = all.get(i);
            if (currItem.isStepUsable()) {
                if (activityEntity == null) {
                    MinuteDataEntity stepsEntity = new MinuteDataEntity(currItem);
                    activityEntity = getStepEntity();
                    activityEntity.setStart_time(currItem.getMinuteTime());
                    activityEntity.setEnd_time(currItem.getEndTime());
                    // The first minute of a run seeds the total; parseInt throws on a non-numeric
                    // value, which stops the method before any minute rows are deleted.
                    int step = Integer.parseInt(currItem.getFactor_value()) ;
                    activityEntity.setFactor_value(String.valueOf(step));
                } else {
                    activityEntity.setEnd_time(currItem.getEndTime());
                    // Extends the run: the end time moves to this minute and the values add up,
                    // e.g. a stored "30" plus a minute of "45" gives "75".
                    int step = Integer.parseInt(currItem.getFactor_value()) + Integer.parseInt(activityEntity.getFactor_value());
                    // abs keeps the stored total non-negative, e.g. a sum of -12 is saved as "12".
                    step = Math.abs(step);
                    activityEntity.setFactor_value(String.valueOf(step));
                }
            } else {
                // Every unusable minute raises the deletion bound; a closed run is saved only if
                // its total is above zero, so a run that sums to zero is dropped.
                stepMaxId = currItem.getId();
                if (activityEntity != null) {
                    if (Integer.valueOf(activityEntity.getFactor_value()) > 0) {
                        businessEntityBox.put(activityEntity);
                    }
                    activityEntity = null;
                }
            }
        }
        // Deletes every steps minute whose id is at most the id of the last unusable one. For ids
        // 1-5 flagged U U N U U, the run 1-2 is saved and ids 1-3 are removed; ids 4-5 stay and
        // their open run is discarded, so they are read again on the next call. If no unusable
        // minute was seen, nothing is deleted.
        if (-1 != stepMaxId) {
            all = minuteDataEntityBox.query().less(MinuteDataEntity_.id, stepMaxId + 1).equal(MinuteDataEntity_.factor_name, "steps").build().findLazy();
            minuteDataEntityBox.remove(all);
            Log.d("mMinuteDataEntityBox", "mMinuteDataEntityBox处理步数后" + minuteDataEntityBox.count());
        }
    }

    /**
     * 将心率转换成HeartRate数据offlineData
     */
    public void generateHartRate() {
        // Unlike steps, each usable heart-rate minute becomes its own row and is stored at once,
        // with no zero check.
        LazyList<MinuteDataEntity> all = minuteDataEntityBox.query().equal(MinuteDataEntity_.factor_name, "heart_rate").build().findLazy();
        BusinessEntity activityEntity = null;
        long stepMaxId = -1;
        MinuteDataEntity currItem = new MinuteDataEntity();
        int size = all.size();
        boolean valid = false;
        for (int i = 0; i < size; i++) {
            currItem = all.get(i);
            if (i == all.size() - 1) {
                currItem.getId();
            }
            if (currItem.isStepUsable()) {
                MinuteDataEntity stepsEntity = new MinuteDataEntity(currItem);
                activityEntity = getHREntity();
                activityEntity.setStart_time(currItem.getMinuteTime());
                activityEntity.setEnd_time(currItem.getEndTime());
                int step = Integer.parseInt(currItem.getFactor_value());
                activityEntity.setFactor_value(String.valueOf(step));
                businessEntityBox.put(activityEntity);
                activityEntity = null;
                valid = false;
                // The bound advances on every minute, usable or not, so the deletion below reaches
                // up to the id of the last heart-rate minute read.
                stepMaxId = currItem.getId();
            } else {
                stepMaxId = currItem.getId();
                if (valid) {
                    valid = false;
                }
            }
        }
        if (-1 != stepMaxId) {
            all = minuteDataEntityBox.query().less(MinuteDataEntity_.id, stepMaxId + 1).equal(MinuteDataEntity_.factor_name, "heart_rate").build().findLazy();
            minuteDataEntityBox.remove(all);
            Log.d("mMinuteDataEntityBox", "mMinuteDataEntityBox处理心率后" + minuteDataEntityBox.count());
        }
    }

    /**
     * 将深睡眠转换成Sleep数据offlineData
     */
    public void generateDeepSleep() {
        // Uses the same run-merging rule as generateClingStep, applied to deep-sleep minutes.
        LazyList<MinuteDataEntity> all = minuteDataEntityBox.query().equal(MinuteDataEntity_.factor_name, "d_sleep").build().findLazy();
        BusinessEntity sleepEntity = null;
        long stepMaxId = -1;
        MinuteDataEntity currItem = new MinuteDataEntity();
        int size = all.size();
        for (int i = 0; i < size; i++) {
            currItem = all.get(i);
            if (currItem.isStepUsable()) {
                if (sleepEntity == null) {
                    sleepEntity = getSleepEntity();
                    sleepEntity.setStart_time(currItem.getMinuteTime());
                    sleepEntity.setEnd_time(currItem.getEndTime());
                    sleepEntity.setFactor_name("d_sleep");
                    // The first minute's value is copied as text without parsing; it is only read
                    // as an int when the run is extended or closed.
                    sleepEntity.setFactor_value(currItem.getFactor_value());
                } else {
                    sleepEntity.setEnd_time(currItem.getEndTime());
                    int step =  Math.abs(Integer.parseInt(currItem.getFactor_value()) + Integer.parseInt(sleepEntity.getFactor_value()));
                    sleepEntity.setFactor_value(String.valueOf(step));
                }
            } else {
                stepMaxId = currItem.getId();
                if (sleepEntity != null) {
                    // Integer.valueOf throws on a non-numeric total, which stops the method before
                    // the deletion step.
                    if (Integer.valueOf(sleepEntity.getFactor_value()) > 0) businessEntityBox.put(sleepEntity);
                    sleepEntity = null;
                }
            }
        }
        if (-1 != stepMaxId) {
            all = minuteDataEntityBox.query().less(MinuteDataEntity_.id, stepMaxId + 1).equal(MinuteDataEntity_.factor_name, "d_sleep").build().findLazy();
            minuteDataEntityBox.remove(all);
            Log.d("mMinuteDataEntityBox", "mMinuteDataEntityBox处理深睡后" + minuteDataEntityBox.count());
        }
    }

    /**
     * 将浅睡眠转换成Sleep数据offlineData
     */
    public void generateLightSleep() {
        // Works like generateDeepSleep for light-sleep minutes; only the factor name written to
        // each row differs.
        LazyList<MinuteDataEntity> all = minuteDataEntityBox.query().equal(MinuteDataEntity_.factor_name, "s_sleep").build().findLazy();
        BusinessEntity sleepEntity = null;
        long stepMaxId = -1;
        MinuteDataEntity currItem = new MinuteDataEntity();
        int size = all.size();
        for (int i = 0; i < size; i++) {
            currItem = all.get(i);
            if (currItem.isStepUsable()) {
                if (sleepEntity == null) {
                    sleepEntity = getSleepEntity();
                    sleepEntity.setStart_time(currItem.getMinuteTime());
                    sleepEntity.setEnd_time(currItem.getEndTime());
                    sleepEntity.setFactor_name("s_sleep");
                    sleepEntity.setFactor_value(currItem.getFactor_value());
                } else {
                    sleepEntity.setEnd_time(currItem.getEndTime());
                    int step = Math.abs(Integer.parseInt(currItem.getFactor_value()) + Integer.parseInt(sleepEntity.getFactor_value()));
                    sleepEntity.setFactor_value(String.valueOf(step));
                }
            } else {
                stepMaxId = currItem.getId();
                if (sleepEntity != null) {
                    if (Integer.valueOf(sleepEntity.getFactor_value()) > 0) businessEntityBox.put(sleepEntity);
                    sleepEntity = null;
                }
            }
        }
        if (-1 != stepMaxId) {
            all = minuteDataEntityBox.query().less(MinuteDataEntity_.id, stepMaxId + 1).equal(MinuteDataEntity_.factor_name, "s_sleep").build().findLazy();
            minuteDataEntityBox.remove(all);
            Log.d("mMinuteDataEntityBox", "mMinuteDataEntityBox处理浅睡后" + minuteDataEntityBox.count());
        }
    }

    //初始化Entity
    private BusinessEntity getHREntity() {
        // Each row gets a random UUID recordId; multiPost skips rows with an empty recordId, so
        // this id is what makes a row eligible for upload.
        BusinessEntity entity = new BusinessEntity();
        entity.setRecordId(UUID.randomUUID().toString());
        entity.setFactor_name("heart_rate");
        entity.setFactor_type("int");
        entity.setFactor_unit("bpm");
        return entity;
    }

    //初始化Entity
    private BusinessEntity getStepEntity() {
        BusinessEntity entity = new BusinessEntity();
        entity.setRecordId(UUID.randomUUID().toString());
        // The output factor name is step, which differs from the steps name used to query the
        // minute rows.
        entity.setFactor_name("step");
        entity.setFactor_type("int");
        entity.setFactor_unit("steps");
        return entity;
    }

    //初始化Entity
    private BusinessEntity getSleepEntity() {
        // Leaves factor_name unset; both sleep generators set d_sleep or s_sleep right after
        // calling this.
        BusinessEntity entity = new BusinessEntity();
        entity.setRecordId(UUID.randomUUID().toString());
        entity.setFactor_type("int");
        entity.setFactor_unit("second");
        return entity;
    }

    /**
     * 上传数据
     */
    public synchronized void postMessages() {
        // synchronized stops two callers from running this method on the same instance at once. It
        // does not cover slientPost or the upload, which finishes asynchronously after this method
        // returns.
        generateClingStep();
        generateHartRate();
        generateDeepSleep();
        generateLightSleep();

        // Counts pending rows after conversion, so rows left over from an earlier failed upload
        // count too; when there are none, the user is told sync is already done.
        LazyList lazyList = businessEntityBox.query().build().findLazy();
        //没有待上传的数据
        if (lazyList == null || lazyList.size() == 0) {
            ToastUtil.showShort(context, R.string.tip_syn_already);
        }
        else {
            // With no stored user, nothing is uploaded and no message is shown.
            UserInfo user = PersistenceManager.readObj(UserInfo.class);
            if (user != null) {
                String userId = user.getUserId() + "";
                DataService api = ZillaApi2.getInstance().createWithHost(DataService.class, "http://203.0.113.10:13000/collection/");
                multiPost(userId, api, false);
            }
        }
    }

    /**
     * 静默上传
     */
    public void slientPost() {
        // Same conversion as postMessages but without the lock or the empty check; multiPost
        // handles an empty box by clearing isUploading.
        generateClingStep();
        generateHartRate();
        generateDeepSleep();
        generateLightSleep();
        DataService api = ZillaApi2.getInstance().createWithHost(DataService.class, "http://203.0.113.10:13000/collection/");
        UserInfo user = PersistenceManager.readObj(UserInfo.class);
        if (user != null) {
            String userId = user.getUserId() + "";

            // Silent mode suppresses the toasts, the finish event and the error display.
            multiPost(userId, api, true);
        }
    }

    /**
     * 同步数据
     */
    private void multiPost(String userId, DataService api, boolean slient) {
        if (slient) {
            Log.e("ClingSyncService", "======静默提交数据========");
        } else {
            Log.e("ClingSyncService", "======主动提交数据========");
        }
        // Queried again on every call, including recursive ones, so each call sees only the rows
        // still in the box.
        entities = businessEntityBox.query().build().findLazyCached();

        Log.d("multiPost", "multiPostEntities=" + entities.size());
        //所有的数据都请求结束
        if (entities == null || entities.size() == 0) {
            isUploading = false;

        } else {
            // The full pending count, captured for the callback; it decides whether this batch
            // empties the box.
            final int size = entities.size();
            HashMap<String, String> postMap = new HashMap<>();
            int k = 0;
            List<ClingDeviceEntity> bands = clingDeviceEntityBox.getAll();
            // Only the first stored band is used: its clingId becomes device_no when its device
            // name is non-empty, and otherwise every record gets EMPTY.
            String deviceName = bands.isEmpty() ? null : bands.get(0).getDeviceName();
            String clingID = bands.isEmpty() ? null : bands.get(0).getClingId();
            // The batch covers the first 100 list positions; skipped rows still use up positions,
            // so a batch can carry fewer than 100 records.
            for (int i = 0; i < size; i++) {
                //一次只上传100条数据
                if (i >= 100) {
                    break;
                }
                BusinessEntity item = entities.get(i);
                // Rows with an empty recordId or flagged invalid are left out, and k advances only
                // for included rows so indices stay contiguous. For example, positions 0, 1 and 2
                // with position 1 skipped become records[0] and records[1].
                if (!TextUtils.isEmpty(item.getRecordId())) {
                    if (item.isInvalid())
                        continue;
                    postMap.put("records[" + k + "].userId", userId);
                    postMap.put("records[" + k + "].device_source", "clingband");
                    if (deviceName != null && !TextUtils.isEmpty(deviceName)) {
                        postMap.put("records[" + k + "].device_no", clingID);
                    } else {
                        postMap.put("records[" + k + "].device_no", "EMPTY");
                    }
                    postMap.put("records[" + k + "].data_source", "device");
                    // Keys reuse the ObjectBox property names of BusinessEntity, so the field
                    // names sent follow the entity's field names.
                    postMap.put("records[" + k + "]." + BusinessEntity_.recordId.name, item.getRecordId());
                    postMap.put("records[" + k + "]." + BusinessEntity_.factor_name.name, item.getFactor_name());
                    postMap.put("records[" + k + "]." + BusinessEntity_.factor_value.name, item.getFactor_value());
                    postMap.put("records[" + k + "]." + BusinessEntity_.factor_type.name, item.getFactor_type());
                    postMap.put("records[" + k + "]." + BusinessEntity_.factor_unit.name, item.getFactor_unit());
                    postMap.put("records[" + k + "]." + BusinessEntity_.start_time.name, item.getStart_time());
                    postMap.put("records[" + k + "]." + BusinessEntity_.end_time.name, item.getEnd_time());
                    k++;
                }
            }
            Log.i("ClingSyncService", "同步数据");
            postedCount = k;
            // The request runs on an io thread and its result is handled on the main thread, where
            // the toasts and dialog calls happen.
            if (postMap.size() > 0) {
                api.postRecords(postMap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<ResponseModel>(this.context, false) {
                            @Override
                            protected void onHandleSuccess(ResponseModel responseModel) {
                                try {
                                    // Removal is by list position, so skipped rows inside the
                                    // batch are deleted too. With 250 pending: 100 are sent and
                                    // removed, the recursion finds 150 and sends and removes 100,
                                    // then finds 50, and since 50 ≤ 100 it removes them all and
                                    // finishes.
                                    if (size <= 100) {
                                        businessEntityBox.remove(entities);
                                        isUploading = false;
                                        if (!slient) {
                                            ToastUtil.showShort(ClingSyncService.this.context, R.string.tip_syn_already);
                                            BusProvider.getInstance().post(new ClingPostFinishEvent(true));
                                            ClingSyncService.this.onPostFinish();
                                        }

                                    } else {
                                        Log.e("ClingSyncService", "log data" + postedCount);
                                        List<BusinessEntity> remove = entities.subList(0, 100);
                                        businessEntityBox.remove(remove);
                                        Log.d("multiPost", "multiPostEntities1=" + entities.size());
                                        if (entities.size() == 100) {
                                            if (!slient) {
                                                ToastUtil.showShort(ClingSyncService.this.context, R.string.tip_syn_already);
                                                BusProvider.getInstance().post(new ClingPostFinishEvent(true));
                                                isUploading = false;
                                                ClingSyncService.this.onPostFinish();
                                            }
                                        } else {
                                            // The next batch starts only after this one has been
                                            // removed, so only one batch is in flight at a time.
                                            multiPost(userId, api, slient);
                                        }
                                    }
                                    Log.e("ClingSyncService", "上传数据成功");
                                } catch (Exception e) {
                                    Log.e("ClingSyncService", "同步数据出现问题" + e.getLocalizedMessage());
                                }
                            }

                            @Override
                            protected void onHandleError(String msg) {
                                // On failure nothing is removed, so the same rows are sent again
                                // on the next sync; the error is shown only in non-silent mode,
                                // but the dialog is dismissed either way.
                                isUploading = false;
                                if (!slient) {
                                    super.onHandleError(msg);
                                }
                                ClingSyncService.this.onPostFinish();
                            }
                        });
            } else {
                // Every row in the batch was skipped, so nothing is posted and those rows stay in
                // the box.
                isUploading = false;
            }
        }
    }

    /**
     * Dismisses the dialog after a non-silent success or after any failure.
     */
    private void onPostFinish() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
