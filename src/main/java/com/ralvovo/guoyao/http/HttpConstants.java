/*
 * Holds the server base URLs and the endpoint paths the app requests, as compile-time string
 * constants. The six absolute URLs that pass through host() are computed once during static
 * initialization. If the system property guoyao.host is set before the class is first loaded, all
 * six point to that scheme, host and port while keeping their own paths, and changing the property
 * afterwards has no effect. The remaining constants are relative paths with no leading slash. They
 * come in two styles, a ".do" suffix and an "api/" prefix with no suffix, so similarly named
 * constants in the two styles are different paths.
 */
package com.ralvovo.guoyao.http;

/**
 * The class is final and has only static members, so it is never instantiated or extended and
 * serves purely as a namespace for URL strings.
 */
@SuppressWarnings("ALL")
public final class HttpConstants {

    /** With the system property guoyao.host (e.g. http://127.0.0.1:34567) set, it replaces the scheme, host and port of url. */
    private static String host(String url) {
        // A missing or empty property leaves url unchanged, so without the property every base URL
        // is the literal written below.
        String h = System.getProperty("guoyao.host");
        int p = url.indexOf('/', url.indexOf("//") + 2);
        // With the property set to V, the example above yields V + "/api/". When p is -1 the
        // result is just V, with no path and no trailing slash.
        return h == null || h.isEmpty() ? url : h + (p < 0 ? "" : url.substring(p));
    }

    /**
     * This base has no trailing slash. host() then finds no path, so a rewritten value is the
     * property value alone, unlike the upload base below on the same authority, which keeps its
     * "/".
     */
    public static final String HTTP_HOST_URL_PICTURE = host("http://203.0.113.10:8086");
    /**
     * The bare base of the app server. The next constant and the H5 constant share its authority
     * and add further path segments, which host() keeps when it swaps the authority.
     */
    public static final String HTTP_BASE_URL_HOST_APP = host("http://app.patient-portal.example:8080/");
    public static final String HTTP_HOST_URL_APP = host("http://app.patient-portal.example:8080/patient-api/");//用户模块
    /**
     * The same authority as the picture base, but with a trailing slash, which host() keeps as the
     * path "/".
     */
    public static final String HTTP_HOST_URL_FILE_UPOAD = host("http://203.0.113.10:8086/");
    /**
     * This H5 base extends the user-module base by one more segment, so both change together when
     * the property is set.
     */
    public static final String HTTP_HOST_URLH5 = host("http://app.patient-portal.example:8080/patient-api/h5/");//H5地址
    /** WeChat's OAuth service: a sign-in code for the openid and access token (GET). */
    public static final String WECHAT_ACCESS_TOKEN_URL = host("https://api.weixin.qq.com/sns/oauth2/access_token");

    /**
     * 用户短信验证码
     */
    public static final String USER_SEND_SMS_URL = "patient/validateCode.do";

    /**
     * 修改用户密码新
     */
    public static final String USER_MODIFY_PWD_NEW = "patient/updatepwdNew.do";

    /**
     * 更新个人资料
     */
    public static final String USER_MODIFY_INFO = "patient/updateinfo.do";

    /**
     * 文件上传
     */
    public static final String USER_FILE_UPLOAD = "attach/upload.do";

    //门诊档案录入详情
    public static final String REQUEST_OUT_HIS_URL = "patient/reqAllHis.do";
    //门诊预约记录
    public static final String REQUEST_OUT_RESERVATION_HISTORY_URL = "patient/reqOutReservationHistory.do";
    //门诊排班信息
    public static final String REQUEST_OUT_RESERVATION_TIME_INFO_URL = "HospitalWebService/HISAPI/getHISRequest.do";
    //门诊预约支付信息
    public static final String REQUEST_OUT_RESERVATION_PAY_URL = "HospitalWebService/HISAPI/payHISReg.do";
    //门诊退款信息
    public static final String REQUEST_OUT_RESERVATION_CANCEL_URL = "HospitalWebService/HISAPI/cancleHISGh.do";
    //门诊预约保存信息
    public static final String REQUEST_OUT_RESERVATION_ADD_URL = "HospitalWebService/HISAPI/orderHISReg.do";

    //公告信息列表
    public static final String REQUEST_REQ_NOTIFICATIONLIST = "patient/notification/getAllNotificationList.do";

    //已关注医院列表
    public static final String REQUEST_ATTEND_HOSPITAL_LIST_URL = "patient/attenHospitalList.do";

    //医院列表
    public static final String HOSPITAL_LIST_URL = "patient/hospitallist.do";

    //关注医院医生列表
    public static final String DOCTOR_LIST_URL = "patient/doctorlist.do";
    /**
     * A relative ".do" path without a trailing slash, in the same style as the hospital and doctor
     * list paths around it.
     */
    public static final String REQUEST_GET_CODE_LIST_URL = "patient/getCodeMap.do";

    /**
     * A ".do" path under a deeper "patient/index/" prefix than the flat "patient/" paths before
     * it.
     */
    public static final String REQUEST_DYNAMIC_LIST_URL = "patient/index/dynamics.do";

    /**
     * 关注医生
     */
    public static final String DOCTOR_ADD_ATTENTION_URL = "patient/attenDoctor.do";

    /**
     * 已关注医生列表
     */
    public static final String DOCTOR_ATTENTION_LIST_URL = "patient/attenDoctorList.do";

    /**
     * 取消关注医生
     */
    public static final String DOCTOR_CANCEL_ATTENTION_URL = "patient/cancelAttenDoctor.do";

    /**
     * 添加收藏
     */
    public static final String REQUEST_REQ_ADD_COLLECT_URL = "patient/collection.do";

    /**
     * 添加关注医院
     */
    public static final String REQUEST_ATTEND_HOSPITAL_URL = "patient/attenHospital.do";

    /**
     * 添加取消收藏
     */
    public static final String REQUEST_REQ_ADD_CANCEL_COLLECT_URL = "patient/cancelCollection.do";

    /**
     * 获取已收藏列表
     */
    public static final String REQUEST_REQ_COLLECT_LIST_URL = "patient/collectionlist.do";

    /**
     * 获取医院列表
     */
    public static final String REQUEST_REQ_GET_HOSPITAL_URL = "patient/getHospital.do";

    /**
     * 获取新的档案
     */
    public static final String REQUEST_REQ_ARCHIVES_URL = "patient/getArchive.do";

    /**
     * 添加新的档案信息
     */
    public static final String REQUEST_REQ_ADD_ARCHIVES_URL = "patient/addArchive.do";

    /**
     * 获取新的病例信息
     */
    public static final String REQUEST_REQ_CASES_URL = "patient/getCase.do";

    /**
     * 添加新的病例信息
     */
    public static final String REQUEST_REQ_ADD_CASES_URL = "patient/addCase.do";

    /**
     * 提交预约信息
     */
    public static final String REQUEST_RESERVATION_ADD_URL = "patient/addOrder.do";

    /**
     * 获取预约信息
     */
    public static final String REQUEST_RESERVATION_INFO_URL = "patient/order.do";

    /**
     * 获取医生预约信息
     */
    public static final String REQUEST_RESERVATION_DOCTOR_INFO_URL = "patient/orderDoctor.do";

    /**
     * Not the same as REQUEST_OUT_RESERVATION_TIME_INFO_URL above: this one is a flat "patient/"
     * ".do" path, while that one sits under the HospitalWebService prefix. Callers must pick by
     * name carefully.
     */
    public static final String REQUEST_RESERVATION_TIME_INFO_URL = "patient/orderDoctorArrange.do";

    /**
     * 未诊断病例
     */
    public static final String REQUEST_RESERVATION_UNTREATED_URL = "patient/orderList.do";

    /**
     * 获取门诊医生信息
     */
    public static final String REQUEST_OUT_RESERVATION_DOCTOR_INFO_URL = "patient/getHISDoctor.do";

    /**
     * 发送问诊信息
     */
    public static final String REQUEST_SEND_CONSULT_NEW_URL = "patient/consult/consult.do";

    /**
     * 提交评价
     */
    public static final String REQEST_SEND_FEEDBACK = "patient/setReview.do";


    /**
     * APP最新版本
     */
    public static final String REQEST_APK_VERSION = "api/patient/validateVersionInfo";

    /**
     * 未读消息数量
     */
    public static final String REQUEST_REQ_UNREAD_URL = "api/patient/me/getUnReadNum";

    /**
     * 变更未读消息状态
     */
    public static final String REQUEST_REQ_CHANGE_READ_URL = "api/patient/me/readMessageByType";

    /**
     *登录
     */
    public static final String REQEST_AILEYUN_LOGIN = "api/patient/login";
    /**
     *发送信息接口
     */
    public static final String REQEST_AILEYUN_VALIDATECODE = "api/patient/validateCode";

    /**
     *轮播图
     */
    public static final String REQEST_AILEYUN_BANNERLIST = "api/patient/index/bannerList";
    /**
     *功能列表
     */
    public static final String REQEST_AILEYUN_FUNCTIONLIST = "api/patient/index/functionList";
    /**
     *注册接口
     */
    public static final String REQEST_AILEYUN_REGISTER = "api/patient/register";
    /**
     *修改密码
     */
    public static final String REQEST_AILEYUN_UPDATEPSW = "api/patient/findPwd";
    /**
     *获取用户信息以及修改资料
     */
    public static final String REQEST_AILEYUN_USERINFO = "api/patient/findInfo";

    /**
     *获取医院列表
     */
    public static final String REQEST_AILEYUN_HOSPITALLIST = "api/patient/hospital/sortList";

    /**
     *微信接口验证
     */
    public static final String REQEST_AILEYUN_WECHATINTERFACE = "https://api.weixin.qq.com/sns/oauth2/access_token";

    /**
     *微信登陆接口
     */
    public static final String REQEST_AILEYUN_OAUTHLOGIN = "api/patient/oauthLogin";
    /**
     *微信绑定接口
     */
    public static final String REQEST_AILEYUN_OAUTHBIND = "api/patient/oauthBind";
    /**
     *退出登录
     */
    public static final String REQEST_AILEYUN_LOGOUT = "api/patient/loginOut";


    /**
     * 医院排序
     */
    public static final String REQEST_SORT_HOSLIST = "patient/me/sortHospital.do";

    /**
     * 获取消息
     */
    public static final String REQEST_REQ_MSGGROUP = "api/patient/me/appMessageList";

    /**
     * 获取消息详情列表
     */
    public static final String REQEST_REQ_MSGLIST = "api/patient/me/MessageDetailList";

    /**
     * 标记消息已读
     */
    public static final String REQEST_REQ_READMSG = "api/patient/me/readMessage";

    /**
     * 医院导航
     */
    public static final String REQEST_REQ_HOSNAV = "api/patient/hospital/hospitalNavigation/";

    /**
     * 已关注医生
     */
    public static final String REQEST_REQ_ATTDOC = "api/patient/attentionDoctorList";

    /**
     * 单张图片上传
     */
    public static final String REQEST_REQ_UPLOAD = "common-file/api/fileUpload/singleImg";


    /**
     * 通知公告列表
     */
    public static final String REQEST_REQ_NOTICE = "api/patient/index/notice";

    /**
     * 通知公告 医院通知列表
     */
    public static final String REQUEST_REQ_NOTIFICATION_URL = "api/patient/index/noticeCom";


    /**
     * 获取我的问诊列表
     */
    public static final String REQEST_REQ_CONLIST = "api/patient/consult/patientConsultList";

    /**
     * 获取Ping++支付结果
     */
    public static final String REQEST_GET_PINGPP_PAY_RESULT = "pingPay/getPayResult.do";

    /**
     * 查看问诊订单回复列表
     */
    public static final String REQEST_REQ_DOCLIST = "api/patient/consult/doctorList";

    /**
     *查看问诊详情
     */
    public static final String REQEST_REQ_DOCREVIEW = "api/patient/consult/doctorReviewList";

    /**
     *可关注医生列表
     */
    public static final String REQEST_DOC_BY_CODE_LIST_URL = "patient/findDocByCondition.do";

    /**
     * 问诊列表删除
     */
    public static final String REQEST_REQ_DELCONSULT = "api/patient/consult/patientConsultDel";

    /**
     *消息列表删除
     */
    public static final String REQEST_REQ_DELMSG = "api/patient/me/delMessage";


    /**
     * 医院绑定
     */
    public static final String REQUEST_REQ_HOSPITALBIND = "api/patient/hospital/hospitalBind";

    /**
     * 添加问诊
     */
    public static final String REQEST_REQ_ADDCONSULT = "api/patient/consult/patientConsultAdd";

    /**
     * 问诊编辑
     */
    public static final String REQEST_REQ_UPDATECONSULT = "api/patient/consult/patientConsultEdit";

    /**
     *提交问诊评价
     */
    public static final String REQEST_REQ_FEEDBACK = "api/patient/consult/patientReviewAdd";


    /**
     * 获取预支付ID
     */
    public static final String REQEST_GET_PREPAY_ID = "weixinPay/getAlyPerPayId.do";

    /**
     * The only relative path here that begins with "app/". Its name uses the "REQEST" spelling
     * shared by many constants in this class, so searches for "REQUEST" will miss it.
     */
    public static final String REQEST_ORDER="app/pingPay/getOrderInfo.do";

    /**
     * 获取支付宝支付信息
     */
    public static final String REQEST_GET_ALI_CHARGE = "aliPay/getAlyCharge.do";

    /**
     * 获取支付宝支付结果
     */
    public static final String REQEST_GET_ALIPAY_RESULT = "aliPay/getPayResult.do";

    /**
     * 获取微信支付结果
     */
    public static final String REQEST_GET_WECHAT_PAY_RESULT = "weixinPay/getPayResult.do";

    /**
     *余额查询
     */
    public static final String REQEST_BALANCE_QUERY="api/patient/getPatientBalance";

    /**
     *绑定医院
     */
    public static final String REQUEST_REQ_BIND_HOSPITAL_URL="api/patient/hospital/bindCard";

    /**
     *解绑医院
     */
    public static final String REQUEST_REQ_UNBIND_HOSPITAL_URL="api/patient/hospital/unBindCard";

    /**
     *BBS地址
     */
    public static final String REQEST_REQ_BBS_URL = "api/patient/index/hrefH5";

    /**
     *知识库分类
     */
    public static final String REQUEST_REQ_KNOWLEDGE = "api/patient/wechat/KnowledgeType";

    /**
     *根据分类获取知识库
     */
    public static final String REQUEST_REQ_KNOWLEDGEBYTYPE = "api/patient/wechat/findKnowledgeList";

    /**
     *充值接口
     */
    public static final String REQUEST_REQ_RECHARGE_ORDER_URL = "api/payment/createRechargeOrder";

    /**
     *今日任务
     */
    public static final String REQUEST_REQ_TODAY_TASK = "api/patient/wechat/KnowledgeTypeList";

    /**
     *第三方绑定
     */
    public static final String REQUEST_REQ_THIRD_PARTY = "api/patient/groupPatientOauth";

    /**
     *h5缴费
     */
    public static final String REQUEST_REQ_PAYMENT_H5_URL = "api/payment/paymentH5";

    /**
     *获取好消息
     */
    public static final String REQUEST_REQ_GOOD_NEWS_URL = "api/patient/index/prosperity";

    /**
     * 获取是否开启BBS
     */
    public static final String REQUEST_REQ_CHECKBBSOPENSTATUS_URL = "api/patient/index/checkBBSOpenStatus";

    /**
     * 推送Token上传
     */
    public static final String REQEST_UPDATE_DEVICETOKEN = "api/patient/updateDeviceToken";

    /**
     * A different endpoint from USER_MODIFY_INFO ("patient/updateinfo.do"). The paths differ in
     * style and in the case of "Info", so the two constants cannot be swapped.
     */
    public static final String REQUEST_REQ_UPDATEUSERINFO = "api/patient/updateInfo";


}
