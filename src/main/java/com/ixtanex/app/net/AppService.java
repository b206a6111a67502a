/*
 * Declares the Retrofit endpoints for patient accounts and lookups: registration, login, password
 * changes, profile reads and updates, hospital and department lists, projects, investigations and
 * feedback. Each method maps to a path relative to the base URL supplied by the client that builds
 * it. It sends its arguments as form fields or query parameters and returns an RxJava Observable
 * that emits the body as converted by that client's converter. The interface keeps no state, and
 * each request is made only when its Observable is subscribed.
 */
package com.ixtanex.app.net;

import com.ixtanex.app.common.ResponseModel;
import com.ixtanex.app.module.home.model.AppModel;
import com.ixtanex.app.module.home.model.AppModelPro;
import com.ixtanex.app.module.home.model.ListWrap;
import com.ixtanex.app.module.my.po.ResultResponse;
import com.ixtanex.app.module.user.model.DepartmentResponse;
import com.ixtanex.app.module.user.model.HospitalResponse;
import com.ixtanex.app.module.user.model.InvestigationResponse;
import com.ixtanex.app.module.user.model.OperationUserResponse;
import com.ixtanex.app.module.user.model.UserInfo;
import com.squareup.okhttp.ResponseBody;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

/**
 * register and resetPsw send the phone number twice: once as the account field, and once as
 * _mobile_ next to _verifyCode_. That code is the one requested through getValiCode, whose uuid
 * argument travels as the _captcha_ field.
 */
public interface AppService {


    //用户验证--门诊患者注册--login
    @FormUrlEncoded
    @POST("user/checkUser.do")
    Observable<OperationUserResponse> checkPatientUserByHospital(@Field("hospitalId") String hospitalId, @Field("hospitalizationNumber") String hospitalizationNumber, @Field("password") String password);

    //获取验证码
    @FormUrlEncoded
    @POST("verifyCode.do")
    Observable<UserInfo> getValiCode(@Field("_captcha_") String uuid, @Field("mobile") String mobile);

    @Deprecated
    @GET("captcha.do")
    @Streaming
    Observable<ResponseBody> getImage();

    // 手机号码注册
    @FormUrlEncoded
    @POST("patientUser/registerPatientUserByApp.do")
    Observable<UserInfo> register(@Field("mobile") String mobile,
                                  @Field("password") String password,
                                  @Field("_mobile_") String mobileNum,
                                  @Field("_verifyCode_") String code);

    // 手机号码登录
    @FormUrlEncoded
    @POST("patientUser/checkPatientUser.do")
    Observable<UserInfo> login(@Field("mobile") String mobile,
                               @Field("password") String psw);
    //修改密码
    @FormUrlEncoded
    @POST("patientUser/modifyUserPasswordByMobile.do")
    Observable<UserInfo> resetPsw(@Field("mobile") String mobile,
                               @Field("newPassword") String psw,
                               @Field("_mobile_") String mobileNum,
                               @Field("_verifyCode_") String code);


    //修改用户信息
    @FormUrlEncoded
    @POST("patientUser/updatePatientInformation.do")
    Observable<ResponseModel> updatePatientInfo(@FieldMap Map<String, String> fields);
    //修改密码
    @FormUrlEncoded
    @POST("patientUser/modifyUserPassword.do")
    Observable<ResponseModel> modifyPsw(@Field("userId") String user, @Field("oldPassword") String oldPsw, @Field("newPassword") String newPsw);

    /**
     * Takes no parameters, so the hospital list returned depends only on the server side.
     */
    @GET("site/listHospitalForCurrentPdms.do")
    Observable<HospitalResponse> getHospitalList();

    //根据医院id获取科室id
    @FormUrlEncoded
    @POST("site/queryHospitalDepartmentListByHospitalId.do")
    Observable<DepartmentResponse> getHospitalDepartmentList(@Field("hospitalId") int hospitalId);

    // 根据用户获取应用的项目
    @FormUrlEncoded
    @POST("patientUser/selectPatientUserProjectByMobile.do")
    Observable<AppModelPro> getApps(@Field("mobile") String mobile);
    // 获取用户信息
    @GET("patientUser/queryPatientUserById.do")
    Observable<ResponseModel> getPatientInfo(@Query("userId") String userId);

    //获取所有的项目列表
    @GET("patientUser/getAllProject.do")
    Observable<ListWrap<AppModel>> getAllProject();

    /**
     * The department id is sent as an int form field, so the numeric id from
     * getHospitalDepartmentList is passed as it is.
     */
    @FormUrlEncoded
    @POST("investigation/listInvesgationByHospitalDepartmentId.do")
    Observable<InvestigationResponse> getDepartmentInvestigationList(@Field("hospitalDepartmentId") int hospitalDepartmentId);

    /**
     * The text argument travels as the form field comment, alongside the sender name and userId.
     */
    @FormUrlEncoded
    @POST("feedback/createFeedback.do?")
    Observable<ResultResponse> feedback(@Field("name") String name, @Field("comment") String text,@Field("userId") String userId);

    /**
     * Takes the same userId, old password and new password fields as modifyPsw, but posts them
     * under user/ rather than patientUser/ and parses the reply as ResultResponse.
     */
    @FormUrlEncoded
    @POST("user/modifyUserPassword.do")
    Observable<ResultResponse> modifyPassword(@Field("userId") String user, @Field("oldPassword") String oPsw, @Field("newPassword") String nPsw);
}
