/*
 * Declares the Retrofit endpoints for linking devices to users, uploading collected records, and
 * querying that data grouped by day or by day and hour, plus default info used when no one is
 * signed in. The binding, unbinding, listing and upload calls take a prebuilt map whose entries
 * are sent as form fields marked already URL-encoded, so callers must encode values themselves.
 * The other calls name each field. Every method returns an Observable that makes its request when
 * subscribed.
 */
package com.ixtanex.app.net;

import com.ixtanex.app.common.ResponseModel;
import com.ixtanex.app.common.StepDataResponse;
import com.ixtanex.app.module.device.po.BindBeforeBean;
import com.ixtanex.app.module.device.po.BindDeviceResponse;
import com.ixtanex.app.module.device.po.ClingDataHourResponse;
import com.ixtanex.app.module.device.po.ClingDayDataResponse;
import com.ixtanex.app.module.device.po.ClingHourHeartRateResponse;
import com.ixtanex.app.module.main.po.NotLoginDefaultInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface DataService {

    //设备绑定
    @FormUrlEncoded
    @POST("device/addDeviceUser.do")
    Observable<ResponseModel> userDeviceBinding(@FieldMap(encoded = true) Map<String, String> params);

    //设备解绑定
    @FormUrlEncoded
    @POST("device/deleteDeviceUser.do")
    Observable<ResponseModel> userDeviceUnbinding(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * This and getAccountBindDeviceList post to the same listDeviceUser.do path. This one filters
     * by device source and name, the other by userId, and both parse into BindDeviceResponse.
     */
    @FormUrlEncoded
    @POST("device/listDeviceUser.do")
    Observable<BindDeviceResponse> getDeviceStatus(@Field("deviceSource") String deviceSource, @Field("deviceName") String deviceName);

    @FormUrlEncoded
    @POST("device/listDeviceUser.do")
    Observable<BindDeviceResponse> getAccountBindDeviceList(@Field("userId") String userId);

    /**
     * Asks whether the given user already has standard data, with the answer parsed into
     * BindBeforeBean.
     */
    @FormUrlEncoded
    @POST("data/hasStandardData.do")
    Observable<BindBeforeBean> getBindBeforeResult(@Field("userId") String userId);

    /**
     * Generic data query whose filter fields are entirely up to the caller's map, sent without
     * further encoding.
     */
    @FormUrlEncoded
    @POST("data/listData.do")
    Observable<StepDataResponse> listData(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * This and getClingHeartDataByHour send identical fields to the same path and differ only in
     * the model the reply is parsed into.
     */
    @FormUrlEncoded
    @POST("data/queryDataGroupByDayAndHour.do")
    Observable<ClingDataHourResponse> getClingSleepDataByHour(@Field("userId") String userId, @Field("day") String day, @Field("factorName") String factorName, @Field("flg") String flg);

    /**
     * Requests one factorName over the span from beginDay to endDay, grouped per day.
     */
    @FormUrlEncoded
    @POST("data/queryDataGroupByDay.do")
    Observable<ClingDayDataResponse> getClingDataByDay(@Field("userId") String userId, @Field("factorName") String factorName, @Field("beginDay") String beginDay, @Field("endDay") String endDay);

    @FormUrlEncoded
    @POST("data/queryDataGroupByDayAndHour.do")
    Observable<ClingHourHeartRateResponse> getClingHeartDataByHour(@Field("userId") String userId, @Field("day") String day, @Field("factorName") String factorName, @Field("flg") String flg);

    /**
     * Same path as the two hourly calls above, but sends only userId and day, leaving factorName
     * and flg out of the request.
     */
    @FormUrlEncoded
    @POST("data/queryDataGroupByDayAndHour.do")
    Observable<ClingDataHourResponse> getClingDataByHour(@Field("userId") String userId, @Field("day") String day);

    //添加采集数据
    @FormUrlEncoded
    @POST("data/AddData.do")
    Observable<ResponseModel> postRecords(@FieldMap(encoded = true) Map<String, String> params);


    /**
     * Plain GET with no parameters, so it needs nothing from the signed-in user.
     */
    @GET("queryDefaultInfo.do")
    Observable<NotLoginDefaultInfo> getNotLoginDefaultInfo();
}
