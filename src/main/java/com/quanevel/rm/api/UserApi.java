/*
 * Declares the user-account HTTP endpoints as a Retrofit service: login, one-key and third-party
 * login, registration, SMS codes, passwords, profile, points, messages, coupons and browsing
 * history. Retrofit builds the implementation, and each method returns an Observable that sends
 * its request when subscribed. POSTs form-encode their @Field or @FieldMap values, and GETs append
 * @Query values. Responses come in three envelope types (ApiResponse, BaseBean and ApiResponseV2),
 * so callers must unwrap each one by its declared type.
 */
package com.quanevel.rm.api;

import com.quanevel.rm.api.url.UserURL;
import com.quanevel.rm.beans.ApiResponse;
import com.quanevel.rm.beans.BaseBean;
import com.quanevel.rm.beans.BaseUserInfo;
import com.quanevel.rm.beans.Integral;
import com.quanevel.rm.beans.MemberInfo;
import com.quanevel.rm.beans.Message;
import com.quanevel.rm.beans.Messages;
import com.quanevel.rm.beans.Status;
import com.quanevel.rm.beans.User;
import com.quanevel.rm.beans.UserCount;
import com.quanevel.rm.beans.beanv2.ApiResponseV2;
import com.quanevel.rm.beans.beanv2.HistoryBean;
import com.quanevel.rm.net.EmptyBody;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface UserApi {
    //用户注册,验证码服务等
    String UMVerifyLoginUrl = "mall/api/uVerify/login";//一键登录
    String GET_COUPON = "mall/api/coupon/beforehand";
    /**
     * 登录
     *
     * @param username
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST(UserURL.LOGIN)
    Observable<ApiResponse<User>> login(@Field("account") String username, @Field("pwd") String password);

    /**
     * 当前接口：mall/api/member/userBaseInfo
     * 请求方式：post
     * <p>
     * 更新用户资料
     *
     * @param params "nickName"  昵称
     *               user_sex  0保密，1是男，2是女
     *               user_pic   默认为空
     *               user_birthday  如1994-07
     * @return
     */
    @FormUrlEncoded
    @POST(UserURL.USER_BASE_INFO_NEW)
    Observable<ApiResponse<Status>> postUserInfo(@FieldMap Map<String, String> params);

    /**
     * Exchanges a one-key-login token, sent with a system string, for a User in the same envelope
     * that login and register use.
     */
    @FormUrlEncoded
    @POST(UMVerifyLoginUrl)
    Observable<ApiResponse<User>> onekeyLogin(@Field("token") String token, @Field("system") String system);

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST(UserURL.LOGINOUT)
    Observable<ApiResponse<EmptyBody>> loginout(@FieldMap Map<String, String> params);

    /**
     * Uses the same MESSAGE path as getMessageByKind but sends no kind, and it parses the body as
     * one Messages object rather than a List<Message>.
     */
    @GET(UserURL.MESSAGE)
    Observable<ApiResponse<Messages>> getALLMessage(@Query("refresh_time") long refresh_time);

    /**
     * 获取消息列表
     *
     * @param refresh_time 消息相关的，如不需要，请传参 -1
     * @param kind     0：普通用户，1：买手，2：机构
     * @return
     */
    @GET(UserURL.MESSAGE)
    Observable<ApiResponse<List<Message>>> getMessageByKind(@Query("refresh_time") long refresh_time,
                                                                 @Query("kind") int kind);

    /**
     * 利用Open_id 第三方登录
     *
     * @param params "third_platform":login.getLoginType(),
     *               "phone":login.getSocializeUser().getPhone(),
     *               "nickname":login.getSocializeUser().getNickname(),
     *               "icon":login.getSocializeUser().getIcon(),
     *               "gender":login.getSocializeUser().getGender(),
     *               "token":login.getToken(),
     *               "openid":login.getOpenid()
     * @return
     */
    @FormUrlEncoded
    @POST(UserURL.THIRD_LOGIN)
    Observable<ApiResponse<User>> thirdLogin(@FieldMap Map<String, String> params);

    /**
     * 发送验证码
     *
     * @param phone
     * @param type  0:注册，1：找回密码
     * @return
     */
    @FormUrlEncoded
    @POST(UserURL.SMS_CODE)
    Observable<ApiResponse<Status>> senCheckCode(@Field("account") String phone, @Field("type") int type);

    /**
     * 注册
     *
     * @param username
     * @param password
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST(UserURL.REGISTER)
    Observable<ApiResponse<User>> register(@Field("account") String username,
                                           @Field("pwd") String password, @Field("random_code") String code);

    /**
     * 修改密码
     *
     * @param oldPsd
     * @param newPsd
     * @return
     */
    @FormUrlEncoded
    @POST(UserURL.MODIFY_PSD)
    Observable<ApiResponse<Status>> modifyPsd(@Field("pwd") String oldPsd, @Field("update_pwd") String newPsd);

    /**
     * 重置密码
     *
     * @param phone
     * @param newPsd
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST(UserURL.RESSET_PSD)
    Observable<ApiResponse<Status>> ressetPsd(@Field("account") String phone, @Field("update_pwd") String newPsd,
                                              @Field("random_code") String code);

    /**
     * 获取个人积分信息
     *
     * @return
     */
    @GET(UserURL.INTEGRAL)
    Observable<ApiResponse<Integral>> getIntegral();

    /**
     * 分享加积分接口
     *
     * @param kind 0:文章，1：好货，2、主页，3：邀请，4.数据分析，5、商品评论
     * @return
     */
    @FormUrlEncoded
    @POST(UserURL.SHARE_INTEGRAL)
    Observable<ApiResponse<Status>> shareSuccessCallback(@Field("kind") int kind, @Field("platform") String shareType);


    /**
     * 提交搜索词
     *
     * @return
     */
    @FormUrlEncoded
    @POST(UserURL.HOT_WORDS)
    Observable<ApiResponse<String>> addSearchHotWords(@Field("keyword") String word);

    /**
     * 获取用户信息
     *
     * @return
     */
    @GET(UserURL.USER_BASE_INFO_NEW)
    Observable<ApiResponse<BaseUserInfo>> getUserInfo();

    /**
     * This request header lets an HTTP cache serve a stored response up to 3000 seconds (50
     * minutes) old. The body is parsed as BaseBean, not ApiResponse.
     */
    @GET(UserURL.MEMEBER_INFO)
    @Headers("Cache-Control: public, max-age=3000")
    Observable<BaseBean<MemberInfo>> getMemberInfo();

    /**
     * Uses the same BaseBean envelope as getMemberInfo but sends no Cache-Control header.
     */
    @GET(UserURL.USER_INFO_COUNT)
    Observable<BaseBean<UserCount>> getUserInfoCount();

    /**
     * Retrofit turns the Map<String, Object> values into strings before form-encoding. The
     * response uses ApiResponseV2, as the two history calls below do.
     */
    @FormUrlEncoded
    @POST(GET_COUPON)
    Observable<ApiResponseV2<EmptyBody>> getNewUserCoupon(@FieldMap Map<String, Object> map);

    //获取用户足迹
    @GET(UserURL.USER_VIEW_HISTORY)
    Observable<ApiResponseV2<HistoryBean>> getUserViewHistory(@QueryMap Map<String, Object> map);

    //删除用户足迹
    @FormUrlEncoded
    @POST(UserURL.DELETE_VIEW_HISTORY)
    Observable<ApiResponseV2<User>> deleteViewhistory(@FieldMap Map<String, Object> map);
}
