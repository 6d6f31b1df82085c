/*
 * Holds the user-account request paths that the UserApi annotations reference. Older entries are
 * bare words, while newer ones sit under mall/api.
 */
package com.quanevel.rm.api.url;

public class UserURL {

    public static final String LOGIN = "login";

    public static final String LOGINOUT = "mall/api/logout";

    public static final String MESSAGE = "message-list";

    public static final String THIRD_LOGIN = "third-login";

    public static final String REGISTER = "register";

    public static final String SMS_CODE = "sms-code";

    public static final String MODIFY_PSD = "update-pwd";

    public static final String RESSET_PSD = "find-pwd";

    public static final String INTEGRAL = "jifen-mart";

    public static final String SHARE_INTEGRAL = "share-success";

    public static final String HOT_WORDS = "hot-words";

    public static final String USER_BASE_INFO = "user-baseinfo";//接口已作废

    /**
     * The GET and POST profile calls in UserApi share this one path and differ only by HTTP
     * method.
     */
    public static final String USER_BASE_INFO_NEW = "mall/api/member/userBaseInfo";//重构用户信息

    public static final String MEMEBER_INFO = "mall/api/member/info";//重构会员信息

    public static final String USER_INFO_COUNT = "mall/api/member/userInfoCount";//重构用户信息

    /**
     * This path and the next start with a slash, so Retrofit resolves them from the host root
     * instead of under the base URL's path.
     */
    public static final String USER_VIEW_HISTORY = "/mall/api/member/browseHistory";//获取用户浏览足迹

    public static final String DELETE_VIEW_HISTORY = "/mall/api/member/delBrowseHistory";//用户删除足迹
}
