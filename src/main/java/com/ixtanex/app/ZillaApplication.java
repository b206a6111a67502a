/*
 * Sets up app-wide services at startup. onCreate hands the app to Zilla, and its init callback
 * onInit then configures Picasso with the shared OkHttp client, registers this class as the SQLite
 * upgrade listener and builds the ObjectBox store. onInit also passes that store to the device SDK
 * bridge, starts the data sync service, loads the icon font and starts the crash reporter. The
 * store lives in one field that getBoxStore reads, and the SQLite create and upgrade callbacks
 * only log.
 */
package com.ixtanex.app;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.support.multidex.MultiDexApplication;

import com.ixtanex.app.module.device.biz.ClingSdkBridge;
import com.ixtanex.app.module.device.service.SynDataService;
import com.ixtanex.app.module.device.po.MyObjectBox;
import com.ixtanex.app.net.client.ZillaApi2;
import com.ixtanex.app.util.TypeFaceInject;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import io.objectbox.BoxStore;

import java.io.File;

import pub.zilla.logzilla.Log;
import pub.zilla.update.BugReporter;

import zilla.libcore.Zilla;
import zilla.libcore.db.DBHelper;

public class ZillaApplication extends MultiDexApplication implements Zilla.InitCallback,
        DBHelper.DBUpgradeListener {
    public static final boolean EXTERNAL_DIR = true;
    private BoxStore boxStore;

    @Override
    public void onCreate() {
        super.onCreate();
        // The rest of setup runs in onInit, which Zilla calls back through setCallBack(this).
        new Zilla().setCallBack(this).initSystem(this);
    }

    @Override
    public void onInit(Context context) {
        initApi();
        DBHelper.getInstance().setDbUpgradeListener(this);
        initConfigs();
        ZXingLibrary.initDisplayOpinion(this);
        //初始化数据库
        initDB();
        // Needs initDB to have run first, because before that boxStore is still null.
        ClingSdkBridge.start(this, boxStore);
        //每天0点1分切分当天的数据
        new SynDataService().start();
        //使用指定字体
        TypeFaceInject.init(this, "fonts/iconfont.ttf");
        //app崩溃和错误日志异常监控
        if (BuildConfig.LOG_DEBUG) {
            BugReporter.init(this, "YOUR_BUGREPORTER_APP_ID", true);
        } else {
            BugReporter.init(this, "YOUR_BUGREPORTER_APP_ID", false);
        }        
    }

    private void initDB() {
        BoxStore store;
        // Below Android 6.0 the store goes in an explicit objectbox-notes folder under the app's
        // files directory; otherwise ObjectBox picks its default location.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            final File baseDirectory = new File(getFilesDir(), "objectbox-notes");
            Log.d("db location================"+baseDirectory.getAbsolutePath());
            store = MyObjectBox.builder()
                 .androidContext(this)
                 .directory(baseDirectory)
                 .build();
        } else {
            store = MyObjectBox.builder().androidContext(this).build();
        }
        boxStore = store;
    }

    private void initConfigs() {

    }

    private void initApi() {
        Picasso picasso = new Picasso.Builder(this)
                //Specify the okhttp3 OkHttpClient
                .downloader(new OkHttp3Downloader(ZillaApi2.getInstance().defaultOKHTTPClient()))
                .build();
        // Installs this Picasso as the global instance, so image loads elsewhere go through the
        // API client's OkHttp stack.
        Picasso.setSingletonInstance(picasso);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("onCreate(SQLiteDatabase db)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("onUpgrade(SQLiteDatabase db)");
    }

    /**
     * Null until onInit has built the store.
     */
    public BoxStore getBoxStore() {
        return boxStore;
    }
}
