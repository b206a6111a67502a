/*
 * Turns raw device readings stored in ObjectBox into summary records and uploads them in batches.
 * Three generator methods each scan the raw rows of one factor (steps, sleep, heart rate), split
 * them into runs, save one summary per closed run, and delete the raw rows they consumed.
 * postMessages and slientPost run the generators and then call multiPost. multiPost sends up to
 * 100 summaries per request and deletes them only after the server accepts them. The loading
 * dialog is shared between calls; only the user-triggered path shows it, and onPostFinish
 * dismisses it.
 */
package com.ixtanex.app.module.device.biz;

import android.content.Context;
import android.text.TextUtils;

import com.ixtanex.app.R;
import com.ixtanex.app.ZillaApplication;
import com.ixtanex.app.common.BaseObserver;
import com.ixtanex.app.common.ResponseModel;
import com.ixtanex.app.module.device.po.BusinessEntity;
import com.ixtanex.app.module.device.po.BusinessEntity_;
import com.ixtanex.app.module.device.po.DeviceEntity;
import com.ixtanex.app.module.device.po.RecordEntity;
import com.ixtanex.app.module.device.po.RecordEntity_;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.net.DataService;
import com.ixtanex.app.net.client.ZillaApi2;

import io.objectbox.Box;
import io.objectbox.query.LazyList;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import pub.zilla.logzilla.Log;

import zilla.libcore.Zilla;
import zilla.libcore.file.PersistenceManager;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.LoadingDialog;

public class SynService {

    /**
     * Used for string resources, the loading dialog and the network observer, so it must stay
     * usable while a request is in flight.
     */
    private Context context;

    /**
     * Created lazily by the first postMessages call and reused afterwards.
     */
    private LoadingDialog loadingDialog;

    /**
     * Holds the raw per-reading rows; the generators read from it and prune it.
     */
    private Box<RecordEntity> recordEntityBox;
    /**
     * Holds the summary rows waiting to be uploaded; multiPost deletes them once the server
     * accepts them.
     */
    private Box<BusinessEntity> businessEntityBox;


    /**
     * Both boxes come from the application-wide BoxStore, so Zilla.APP must already be a
     * ZillaApplication when this runs.
     */
    public SynService(Context context) {
        this.context = context;
        recordEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(RecordEntity.class);
        businessEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(BusinessEntity.class);
    }


    /**
     * 转换至业务存储中
     */
    @Deprecated
    public void convertStep() {
        // Each call handles only rows of its own factor name, so the order of these calls does not
        // change the result.
        convert2business("steps");
        convert2business("d_sleep");
        convert2business("s_sleep");
        convert2business("heart_rate");
    }

    /**
     * 生成中间数据
     */
    public void generateSleep() {
        LazyList<RecordEntity> recordEntityList;
        // Rows are walked in the order the query returns them. Runs are found by position in that
        // order, not by time.
        recordEntityList = recordEntityBox.query()
                .equal(RecordEntity_.factor_name, "sleep")
                .build().findLazy();

        // Records the id of the last row whose status is not a sleep status; -1 means none was
        // seen, and then nothing is pruned.
        long lastNotSleep = -1;
        RecordEntity entity;
        BusinessEntity businessEntity = null;
        int size = recordEntityList.size();
        int sleep = 0;
        for (int i = 0; i < size; i++) {
            entity = recordEntityList.get(i);
            int status = entity.getStatus();
            // Statuses 160 and 144 both count as sleep. Any other status closes the current run.
            if (160 == status || 144 == status) {
                if (null == businessEntity) {
                    businessEntity = getSleepEntity();
                    businessEntity.setStart_time(entity.getRecord_time());
                    // The first value of a run is kept as a baseline. For values 100, 130 and 150,
                    // the summary ends with 150 − 100 = 50. A value that is not numeric throws
                    // NumberFormatException.
                    sleep = Integer.parseInt(entity.getFactor_value());
                    businessEntity.setFactor_name("sleep");
                } else {
                    businessEntity.setEnd_time(entity.getRecord_time());
                    businessEntity.setFactor_value(String.valueOf(Integer.parseInt(entity.getFactor_value()) - sleep));
                }
            } else {
                // Saving happens only here. A run still open when the loop ends is not stored, and
                // its rows survive the prune below, so the next pass can pick the run up again.
                lastNotSleep = entity.getId();
                if (null != businessEntity) {
                    businessEntityBox.put(businessEntity);
                    businessEntity = null;
                }
            }
        }

        // Deletes only sleep rows with ids below the last non-sleep row. That row and everything
        // after it stay in the box.
        if (-1 != lastNotSleep) {
            recordEntityList = recordEntityBox.query().less(RecordEntity_.id, lastNotSleep)
                    .equal(RecordEntity_.factor_name, "sleep").build().findLazy();
            recordEntityBox.remove(recordEntityList);
        }

    }

    /**
     * Runs are broken by rows whose value is "INVALID". A run keeps its first reading as its value
     * and stretches its end time over the rest. A null value throws at the equals call. An open
     * run at the end is not stored, and its rows are kept.
     */
    public void generateHartRate() {

        LazyList<RecordEntity> recordEntityList;
        recordEntityList = recordEntityBox.query()
                .equal(RecordEntity_.factor_name, "heart_rate")
                .build().findLazy();

        long lastInvalid = -1;
        RecordEntity entity;
        BusinessEntity businessEntity = null;
        int size = recordEntityList.size();
        for (int i = 0; i < size; i++) {
            entity = recordEntityList.get(i);
            String factor_value = entity.getFactor_value();
            if (!factor_value.equals("INVALID")) {
                if (null == businessEntity) {
                    businessEntity = getHREntity();
                    businessEntity.setFactor_value(entity.getFactor_value());
                    businessEntity.setStart_time(entity.getRecord_time());
                } else {
                    businessEntity.setEnd_time(entity.getRecord_time());
                }
            } else {
                lastInvalid = entity.getId();
                if (null != businessEntity) {
                    businessEntityBox.put(businessEntity);
                    businessEntity = null;
                }
            }
        }

        if (-1 != lastInvalid) {
            recordEntityList = recordEntityBox.query().less(RecordEntity_.id, lastInvalid)
                    .equal(RecordEntity_.factor_name, "heart_rate").build().findLazy();
            recordEntityBox.remove(recordEntityList);
        }
    }

    /**
     * Runs are rows with status 3. When a run closes, its summary is saved only if its count is
     * above zero. The last non-step row is deleted along with the rows before it, because the
     * bound is lastNotStep + 1.
     */
    public void generateStep() {

        LazyList<RecordEntity> recordEntityList;
        recordEntityList = recordEntityBox.query()
                .equal(RecordEntity_.factor_name, "steps")
                .build().findLazy();

        long lastNotStep = -1;
        RecordEntity entity = null;
        BusinessEntity businessEntity = null;
        int size = recordEntityList.size();
        int steps = 0, lastStep = 0;
        RecordEntity lastStepRecord = null;
        for (int i = 0; i < size; i++) {
            entity = recordEntityList.get(i);
            int status = entity.getStatus();
            if (3 == status) {
                // Keeps a copy of the latest status-3 row, so it can be written back after
                // pruning.
                lastStepRecord = new RecordEntity(entity);
                if (null == businessEntity) {
                    businessEntity = getStepEntity();
                    businessEntity.setStart_time(entity.getRecord_time());
                    businessEntity.setEnd_time(entity.getRecord_time());
                    // A first reading below 13 is treated as a baseline of 0. For values 10 and
                    // 40, the summary becomes |40 − 0| = 40. For 20, 50 and 80, it becomes 80 − 20
                    // = 60.
                    lastStep = Integer.parseInt(entity.getFactor_value());
                    if (lastStep < 13) {
                        lastStep = 0;
                    }
                    businessEntity.setFactor_value(lastStep + "");
                } else {
                    businessEntity.setEnd_time(entity.getRecord_time());
                    steps = Integer.parseInt(entity.getFactor_value());
                    steps = Math.abs(steps - lastStep);
                    businessEntity.setFactor_value(steps + "");
                }
            } else {
                lastNotStep = entity.getId();
                if (null != businessEntity) {
                    //防脏数据
                    if (Integer.valueOf(businessEntity.getFactor_value()) > 0) {
                        businessEntityBox.put(businessEntity);
                    }
                    businessEntity = null;
                }
            }
        }

        if (-1 != lastNotStep) {
            recordEntityList = recordEntityBox.query().less(RecordEntity_.id, lastNotStep + 1)
                    .equal(RecordEntity_.factor_name, "steps").build().findLazy();
            recordEntityBox.remove(recordEntityList);

            // entity is non-null here, because lastNotStep is only set inside the loop. When the
            // final row is not a step, the copy of the latest step row is stored again after the
            // delete.
            if (3 != entity.getStatus() && null != lastStepRecord) {
                recordEntityBox.put(lastStepRecord);
            }

        }

    }

    /**
     * 转变成业务实体
     */
    @Deprecated
    public void convert2business(String factorName) {
        // Pairs rows in sequence: one row opens a summary and the next closes it, taking that
        // row's name, value and time. An odd row left at the end is dropped.
        LazyList<RecordEntity> recordEntityList = recordEntityBox.query()
                .equal(RecordEntity_.factor_name, factorName)
                .build()
                .findLazy();

        RecordEntity recordEntity = null;

        int size = recordEntityList.size();

        BusinessEntity businessEntity = null;

        for (int i = 0; i < size; i++) {
            recordEntity = recordEntityList.get(i);
            // getStepEntity sets the name "step", but the closing row overwrites it with its own
            // factor name.
            if (null == businessEntity) {
                businessEntity = getStepEntity();
                businessEntity.setStart_time(recordEntity.getRecord_time());
            } else if (null != businessEntity && TextUtils.isEmpty(businessEntity.getEnd_time())) {
                businessEntity.setEnd_time(recordEntity.getRecord_time());
                businessEntity.setFactor_name(recordEntity.getFactor_name());
                businessEntity.setFactor_value(recordEntity.getFactor_value());
                saveBusinessEntity(businessEntity);
                businessEntity = null;
            }
        }

        if (null == recordEntity) {
            recordEntityBox.remove(recordEntityList);
        } else {
            // Deletes ids from the first row up to, but not including, the last row visited. This
            // treats the ids as consecutive. For ids 5 to 9, it removes 5, 6, 7 and 8 and keeps 9.
            if (recordEntityList.size() > 0) {
                long startId = recordEntityList.get(0).getId();
                long endId = recordEntity.getId();
                List<Long> needRemoves = new ArrayList<>();
                for (long i = startId; i < endId; i++) {
                    needRemoves.add(i);
                }
                recordEntityBox.removeByKeys(needRemoves);
            }

        }

    }

    /**
     * 保存进实体库
     *
     * @param businessEntity
     */
    private void saveBusinessEntity(BusinessEntity businessEntity) {
        // Stores the summary and logs it.
        businessEntityBox.put(businessEntity);
        Log.d("saveBusinessEntity", businessEntity.toString());
    }

    /**
     * Each factory gives the summary a random UUID as its record id. multiPost skips entries with
     * an empty id, so every summary made here can be sent.
     */
    private BusinessEntity getStepEntity() {
        BusinessEntity entity = new BusinessEntity();
        entity.setRecordId(UUID.randomUUID().toString());
        entity.setFactor_name("step");
        entity.setFactor_type("int");
        entity.setFactor_unit("steps");
        return entity;
    }

    private BusinessEntity getHREntity() {
        BusinessEntity entity = new BusinessEntity();
        entity.setRecordId(UUID.randomUUID().toString());
        entity.setFactor_name("heart_rate");
        entity.setFactor_type("int");
        entity.setFactor_unit("times/min");
        return entity;
    }

    /**
     * Sets no factor name; generateSleep sets "sleep" itself.
     */
    private BusinessEntity getSleepEntity() {
        BusinessEntity entity = new BusinessEntity();
        entity.setRecordId(UUID.randomUUID().toString());
        entity.setFactor_type("int");
        entity.setFactor_unit("min");
        return entity;
    }

    /**
     * 上传数据
     */
    public synchronized void postMessages() {
        // synchronized stops two user-triggered uploads from running the generators at the same
        // time. slientPost is not synchronized.
        generateStep();
        generateSleep();
        generateHartRate();
        LazyList<BusinessEntity> entities = businessEntityBox.query().build().findLazy();

        // An empty queue only shows the already-synced tip, and the dialog never opens.
        if (null == entities || 0 == entities.size()) {
            Util.toastMsg(context.getResources().getString(R.string.tip_syn_already));
            return;
        }

        UserInfo userInfo = PersistenceManager.readObj(UserInfo.class);

        // Without a stored user, it returns before the dialog is shown, so there is nothing to
        // dismiss.
        if (userInfo == null) return;

        String userId = userInfo.getUserId() + "";

        DataService dataService = ZillaApi2.getInstance().createWithHost(DataService.class, "http://203.0.113.10:13000/collectdata/");

        // onCreate(null) is called once, before the first show, and the same dialog is reused
        // after that.
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.onCreate(null);
        }
        loadingDialog.show();

        multiPost(userId, dataService, false);
    }

    /**
     * A background variant with no dialog and no toasts. When nothing is queued, multiPost returns
     * before sending anything.
     */
    public void slientPost() {
        generateSleep();
        generateStep();
        generateHartRate();
        DataService dataService = ZillaApi2.getInstance().createWithHost(DataService.class, "http://203.0.113.10:13000/collectdata/");
        UserInfo userInfo = PersistenceManager.readObj(UserInfo.class);
        if (userInfo == null) return;
        String userId = userInfo.getUserId() + "";
        multiPost(userId, dataService, true);
    }

    /**
     * Sends one batch, and on success calls itself again with a fresh query until the queue is
     * drained. The slient flag only controls logging, error display, toasts and the dialog.
     */
    private void multiPost(final String userId, final DataService dataService, final boolean slient) {
        if (slient) {
            Log.e("======静默提交数据========");
        } else {
            Log.e("======主动提交数据========");
        }

        final LazyList<BusinessEntity> entities = businessEntityBox.query().build().findLazyCached();

        // Nothing queued means no request, and onPostFinish is not called either.
        if (null == entities || entities.size() == 0) return;

        HashMap<String, String> map = new HashMap<>();
        BusinessEntity entity;
        int size = entities.size();
        int sizeEntity = 0;
        DeviceEntity deviceEntity = PersistenceManager.readObj("device");
        for (int i = 0; i < size; i++) {
            // Only the first 100 queued rows are looked at. Rows with an empty record id or marked
            // invalid are skipped, and sizeEntity keeps the request indexes gap-free.
            if (i >= 100) break;//每次最多读取100条
            entity = entities.get(i);
            if (!TextUtils.isEmpty(entity.getRecordId())) {
                if (entity.isInvalid()) {
                    continue;
                }

                // Form keys follow the pattern records[n].field, and each row adds eleven fields.
                map.put("records[" + sizeEntity + "].userId", userId);
                map.put("records[" + sizeEntity + "].device_source", "mrwear");
                // The serial number comes from the persisted device. When no device is stored, the
                // literal "EMPTY" is sent.
                if (null != deviceEntity) {
                    map.put("records[" + sizeEntity + "].device_no", deviceEntity.getSerializeNumber());
                } else {
                    map.put("records[" + sizeEntity + "].device_no", "EMPTY");
                }
                map.put("records[" + sizeEntity + "].data_source", "device");

                // Field names come from the generated BusinessEntity_ property metadata, so the
                // request keys track the entity's property names.
                map.put("records[" + sizeEntity + "]." + BusinessEntity_.recordId.name, entity.getRecordId());
                map.put("records[" + sizeEntity + "]." + BusinessEntity_.factor_name.name, entity.getFactor_name());
                map.put("records[" + sizeEntity + "]." + BusinessEntity_.factor_value.name, entity.getFactor_value());
                map.put("records[" + sizeEntity + "]." + BusinessEntity_.factor_type.name, entity.getFactor_type());
                map.put("records[" + sizeEntity + "]." + BusinessEntity_.factor_unit.name, entity.getFactor_unit());
                map.put("records[" + sizeEntity + "]." + BusinessEntity_.start_time.name, entity.getStart_time());
                map.put("records[" + sizeEntity + "]." + BusinessEntity_.end_time.name, entity.getEnd_time());
                sizeEntity++;
            }
        }

        Log.i("同步数据");

        // batchSize is the number of rows looked at, not the number sent, so skipped rows are also
        // deleted on success.
        final int batchSize = Math.min(size, 100);
        if (map.size() > 0) {
            dataService.postRecords(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<ResponseModel>(context, false) {
                        @Override
                        protected void onHandleSuccess(ResponseModel responseModel) {
                            try {
                                // Fewer than 100 queued rows means this batch covered the whole
                                // queue, so the entire list is deleted.
                                if (batchSize < 100) {
                                    businessEntityBox.remove(entities);
                                    if (!slient) {
                                        Util.toastMsg(R.string.tip_syn_success);
                                        onPostFinish();
                                    }
                                } else {
                                    Log.e("log data" + batchSize);
                                    List<BusinessEntity> removedList = entities.subList(0, batchSize);
                                    businessEntityBox.remove(removedList);

                                    // Exactly 100 rows means the queue is now empty. Otherwise,
                                    // the function recurses. For 250 rows: it sends 100, then 100
                                    // more, and then the last 50 go through the branch above.
                                    if (entities.size() == 100) {
                                        if (!slient) {
                                            Util.toastMsg(R.string.tip_syn_success);
                                            onPostFinish();
                                        }
                                    } else {
                                        // The recursive call queries the box again, so it sees
                                        // only the rows left after the delete.
                                        multiPost(userId, dataService, slient);
                                    }
                                }
                            } catch (Exception ex) {
                                // Exceptions in the success handler are only logged, and the batch
                                // rows stay queued when the delete fails.
                                Log.e("同步数据出现问题" + ex.getLocalizedMessage());
                            }
                        }

                        @Override
                        protected void onHandleError(String msg) {
                            // A silent upload suppresses the observer's default error handling but
                            // still dismisses any dialog.
                            if (!slient) {
                                super.onHandleError(msg);
                            }
                            onPostFinish();
                        }
                    });

        } else {
            // Every examined row was skipped, so the request is not sent.
            onPostFinish();
        }
    }


    /**
     * Called by both paths; the null check covers silent uploads made before any dialog exists.
     */
    private void onPostFinish() {

        if (null != loadingDialog)
            loadingDialog.dismiss();
    }
}
