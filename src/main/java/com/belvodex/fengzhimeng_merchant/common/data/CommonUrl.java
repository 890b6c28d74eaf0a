/*
 * Central table of server endpoint and H5 page addresses, in two forms. Full addresses are built
 * as URL plus a path, and path-only strings such as "ManagedClient/Order/index" carry no host.
 * Some values repeat under two names: VIDEO_CLASS_UPLOAD and COMMON_UPLOAD_VIDEO, and
 * CIRCLE_GETREPORTREASON and Circle_getReportReason. The H5 page strings at the end are instance
 * fields, not constants. They append the token, and in two cases the phone, read from CommonData
 * when a CommonUrl object is constructed.
 */
package com.belvodex.fengzhimeng_merchant.common.data;

/**
 * Only the page fields at the bottom depend on the instance. They are evaluated once per new
 * CommonUrl(), so an object created before the token is saved keeps the earlier token in those
 * addresses. Create a fresh instance to pick up a newer token or phone.
 */
public class CommonUrl {



    /**
     * The base ends with a slash, so every path appended in this class starts without one. For
     * example, URL + "client/common/getVersion" joins directly. Because URL is a compile-time
     * constant, every static final built only from it is one too. Such values are inlined into
     * classes that use them, so changing this base means rebuilding those classes as well.
     */
    public final static String URL = "https://www.merchant-api.example/";
    /**
     * WEB_URL is URL plus the H5 folder. The page fields below write "fzh_shopweb/" literally
     * instead of using WEB_URL, so changing this line does not move them.
     */
    public final static String WEB_URL = URL + "fzh_shopweb/";
    /**
     * IMG_URL is currently the same string as URL. Changing this line alone affects only code that
     * reads IMG_URL.
     */
    public final static String IMG_URL = URL ;

    //获取配置信息
    public static final String CONFIG = URL +"Client/Common/config";
    //版本更新
    public static final String GET_VERSION = URL + "client/common/getVersion";
    //分类课程
    public static final String CHOOSE_SUBJECT = URL + "ManagedClient/Course/subject";
    //日记+孩子成长
    public static final String YOUTH_DIARY_AND_CHILD_TIME = URL + "ManagedClient/Circle/index";
    //日记发布
    public static final String DIARY_ADD = URL + "ManagedClient/Circle/add";
    //增加照片
    public static final String ADD_IMG = URL + "client/common/uploadImg";

    /**
     * Unlike the path-only Image constants further down, this value already includes the host.
     */
    public static final String show_add_image = URL + "ManagedClient/Image/add";

    /**
     * SPLASH_IMG is URL followed by exactly the path held bare in parents_home_startimg, so the
     * two name the same endpoint in full and path-only forms.
     */
    public static final String SPLASH_IMG = URL + "Parents/Home/startimg";
    //上传视频
    public static final String VIDEO_CLASS_UPLOAD = URL + "client/common/uploadVideo";
    //上传视频
    public static final String COMMON_UPLOAD_VIDEO = URL + "client/common/uploadVideo";
    //视频内容发帖
    public static final String show_add_video = URL + "ManagedClient/Video/add";

    //获取举报理由
    public static final String CIRCLE_GETREPORTREASON = URL + "client/Circle/getReportReason";

    //老师圈删除读切记、日记
    public static final String TEACHER_CIRCLE_DELETE =URL + "ManagedClient/Circle/delete";

    //后台视频课程首页
    public static final String VIDEO_CLASS = URL + "ManagedClient/OnlineClass/index";

    /**
     * This is the only Activity endpoint here built with the host. The managedclient_activity_*
     * paths below are path-only.
     */
    public static final String ACTIVITY_UP_VIDEO = URL + "ManagedClient/Activity/upVideo";

    //后台视频课程详情
    public static final String VIDEO_CLASS_DETAIL = URL + "ManagedClient/OnlineClass/class_detail";

    //视频上下架
    public static final String VIDEO_CLASS_SHELVES = URL + "ManagedClient/OnlineClass/shelves";

    //发布视频课程
    public static final String VIDEO_CLASS_PUBLISH = URL + "ManagedClient/OnlineClass/publishVideo";

    //网易云信token
    public static final String parents_chat_getNetEaseToken = "parents/chat/getNetEaseToken";
    //广告
    public static final String parents_home_startimg = "Parents/Home/startimg";


    //日记的赞
    public static final String DIARY_ZAN = URL + "ManagedClient/Circle/zan";
    //评论列表
    public static final String Circle_commontList = URL + "ManagedClient/Circle/commontList";
    //添加评论
    public static final String Circle_addComment = URL + "ManagedClient/Circle/addComment";

    //删除评论
    public static final String Circle_delComment = URL + "parents/Circle/delComment";
    //获取用户信息
    public static final String CIRCLE_PERSON = URL + "ManagedClient/Circle/person";

    //获取举报理由
    public static final String Circle_getReportReason = URL + "client/Circle/getReportReason";

    //举报
    public static final String REPORTCIRCLE = URL + "parents/Circle/reportCircle";

    //举报
    public static final String Circle_reportCircle = URL + "Client/Circle/reportCircle";


    //应用下载地址
    public final static String GETAPPSTORE = "https://www.pgyer.com/ZTDe";
    //登录注册页面地址
    public final static String login = "https://h5.login-site.example/";

    //获取配置信息
    public static final String client_common_config = "Client/Common/config";

    //发送验证码
    public static final String client_common_sendmsg = "Client/common/sendMsg";

    //获取图片验证码
    public static final String client_common_getimgcode = "Client/common/getImgCode";

    //版本更新
    public static final String client_common_getversion = "client/common/getVersion";

    //后台退出登录
    public static final String client_common_signout = "client/common/signOut";

    //上传图片
    public static final String client_common_uploadimg = "client/common/uploadImg";

    /**
     * 账号
     */
    //后台首页信息
    public static final String managedclient_usercenter_index = "ManagedClient/UserCenter/index";

    //后台个人信息编辑
    public static final String managedclient_usercenter_editInfo = "ManagedClient/UserCenter/editInfo";

    //后台访客
    public static final String managedclient_usercenter_visitor = "ManagedClient/UserCenter/visitor";



    /**
     * 订单
     */
    //后台订单列表
    public static final String managedclient_order_index = "ManagedClient/Order/index";

    //托管订单列表
    public static final String managedclient_hostingorder_index = "ManagedClient/HostingOrder/index";

    //冻结订单
    public static final String managedclient_hostingorder_status = "ManagedClient/HostingOrder/status";

    //完成托管订单
    public static final String managedclient_hostingorder_finish = "ManagedClient/HostingOrder/finish";

    //后台订单详情
    public static final String managedclient_order_getdetail = "ManagedClient/Order/getDetail";

    //托管订单详情
    public static final String managedclient_hostingorder_getdetail = "ManagedClient/HostingOrder/getDetail";

    //冻结单个订单
    public static final String managedclient_order_status = "ManagedClient/Order/status";

    //完成课程订单
    public static final String managedclient_order_finish = "ManagedClient/Order/finish";


    /**
     * 课程
     */

    //课程列表
    public static final String managedclient_course_index = "ManagedClient/Course/index";

    //选课程
    public static final String managedclient_course_chose = "ManagedClient/Course/chose";

    //分类
    public static final String managedclient_course_subject = "ManagedClient/Course/subject";

    //增加课程
    public static final String managedclient_course_add = "ManagedClient/Course/add";

    //编辑课程
    public static final String managedclient_course_edit = "ManagedClient/Course/edit";

    //课程详情
    public static final String managedclient_course_getdetail = "ManagedClient/Course/getDetail";

    //删除课程
    public static final String managedclient_course_del = "ManagedClient/Course/del";


    /**
     * 托管
     */
    //删除托管
    public static final String managedclient_hosting_del= "ManagedClient/Hosting/del";

    /**
     * Together with managedclient_hosting_del above, the Hosting constants differ only in their
     * last segment and carry no host. The full address is URL followed by the path, for example
     * URL + "ManagedClient/Hosting/getDetail".
     */
    public static final String managedclient_hosting_getdetail = "ManagedClient/Hosting/getDetail";

    /**
     * Path-only, like the rest of the Hosting group, ending in the edit segment.
     */
    public static final String managedclient_hosting_edit = "ManagedClient/Hosting/edit";

    /**
     * Path-only, like the rest of the Hosting group, ending in the add segment.
     */
    public static final String managedclient_hosting_add = "ManagedClient/Hosting/add";

    /**
     * Path-only, like the rest of the Hosting group, ending in the index segment.
     */
    public static final String managedclient_hosting_index = "ManagedClient/Hosting/index";

     /**
     * 图片秀
     */

    /**
     * 获取图片秀列表接口
     */
    public static final String memberclient_image_index = "ManagedClient/Image/index";
    //删除图片
    public static final String managedclient_image_del = "ManagedClient/Image/delBatchUrl";

    //视频上下架
    public static final String managedclient_video_status = "ManagedClient/Video/status";


    //视频删除
    public static final String managedclient_video_del = "ManagedClient/Video/del";


    //视频首页
    public static final String managedclient_video_index = "ManagedClient/video/index";


    //视频置顶
    public static final String managedclient_video_top = "ManagedClient/Video/top";
    /**
     * 活动
     */
    //活动列表
    public static final String managedclient_activity_index = "ManagedClient/Activity/index";

    //删除活动
    public static final String managedclient_activity_del = "ManagedClient/Activity/del";

    //添加
    public static final String managedclient_activity_add = "ManagedClient/Activity/add";

    //获取活动分类列表
    public static final String managedclient_activity_getActivityCate = "ManagedClient/Activity/getActivityCate";
    //活动详情

    public static final String managedclient_activity_getdetail = "ManagedClient/Activity/getDetail";

    //编辑
    public static final String managedclient_activity_edit = "ManagedClient/Activity/edit";

    /**
     * 权限
     */
    //信息查询
    public static final String managedclient_auth_information = "ManagedClient/auth/information";

    //密码登录
    public static final String managedclient_auth_login = "ManagedClient/auth/login";

    //微信登录
    public static final String managedclient_auth_welogin = "ManagedClient/Auth/WeLogin";

    //三方登录
     public static final String managedclient_auth_addother  = "ManagedClient/Auth/addOther";

    //注册接口
    public static final String managedclient_auth_register = "ManagedClient/Auth/register";

    //绑定接口
    public static final String managedclient_auth_bindphone = "ManagedClient/Auth/bindPhone";

    //重置密码
    public static final String managedclient_auth_resetpwd = "ManagedClient/Auth/resetPwd";



    /**
     * 资金
     */
    //修改密码
    public static final String managedclient_securitycenter_changepwd = "ManagedClient/SecurityCenter/changePwd";

    //修改手机号码
    public static final String managedclient_securitycenter_editphone = "ManagedClient/SecurityCenter/editphone";

    //查询银行卡
    public static final String managedclient_securitycenter_getbanklist = "ManagedClient/SecurityCenter/getBankList";

    //添加银行卡
    public static final String managedclient_securitycenter_addbank = "ManagedClient/SecurityCenter/addBank";

    //删除银行卡
    public static final String managedclient_securitycenter_delbank = "ManagedClient/SecurityCenter/delBank";

    //钱包
    public static final String managedclient_securitycenter_wallet = "ManagedClient/SecurityCenter/wallet";

    //申请提现
    public static final String managedclient_securitycenter_apply = "ManagedClient/SecurityCenter/apply";

    //查询提现
    public static final String managedclient_securitycenter_checkapply = "ManagedClient/SecurityCenter/checkApply";

    /**
     * 会员
     */
    //会员
    public static final String managedclient_vip_index = "ManagedClient/Vip/index";
    //用户明细
    public static final String memberclient_vip_memberlist = "ManagedClient/Vip/MemberList";
    //vip购买
    public static final String memberclient_vip_pay = "ManagedClient/vip/pay";

    /**
     * H5页面
     */
    //会员特权
    public String memberPrivileges = URL + "fzh_shopweb/memberPrivileges.html?token=" + CommonData.getToken();
    //鸵宝课程/托管订单
    public String lessionDingdan = URL + "fzh_shopweb/lessionDingdan.html?token=" + CommonData.getToken();
    //鸵宝
    public String tuoing = URL + "fzh_shopweb/tuoing.html?token=" + CommonData.getToken();
    //我的资金
    public String myMoney = URL + "fzh_shopweb/myMoney.html?token=" + CommonData.getToken()+"&phone="+CommonData.getUserPhone();
    //银行卡列表
    public String bankcard = URL + "fzh_shopweb/bankcard.html?token=" + CommonData.getToken();
    //新增银行卡
    public String addcard = URL + "fzh_shopweb/bankcard.html?token=" + CommonData.getToken();
    //活动
    public String huodong = URL + "fzh_shopweb/huodong.html?token=" + CommonData.getToken()+"&pid=";
    //协议说明
    public String xieyi = URL + "fzh_shopweb/xieyi.html";
    //申请提现
    public String tixian = URL + "fzh_shopweb/myTixian.html?token=" + CommonData.getToken()+"&phone="+CommonData.getUserPhone();
    //我的师资
    public String shizi = URL + "fzh_shopweb/shizi_list.html?token=" + CommonData.getToken();

    //优惠劵
    public String yhq = URL + "fzh_shopweb/yhq.html?token=" + CommonData.getToken();

    //创建优惠劵
    public String yhq_add = URL + "fzh_shopweb/yhq_add.html?token=" + CommonData.getToken();

    //分享
    public String share_qinzi = URL + "fzh_familyweb/wx/share_qinzi.html?pid=";


}
