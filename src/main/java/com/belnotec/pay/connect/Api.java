/*
 * Holds the server endpoint paths as string constants, grouped by feature: account and login, home
 * and rates, payments and card binding, withdrawal, QR payments, identity upload, and a few app
 * explanation pages. A relative path is not a request by itself; each one is passed to
 * OkHttpManage.getRequireInterface, which prepends the fixed scheme and host and uses the result
 * as the Retrofit base URL for a RequireInterface proxy. Every relative path ends in a slash,
 * which Retrofit requires of a base URL, so a new entry must keep that trailing slash or building
 * the Retrofit instance throws IllegalArgumentException.
 */
package com.belnotec.pay.connect;

/**
 *Api接口
 */

public class Api {

    /*------------------------------注册、登录、首页等模块--------------------------------*/
    public static final String SMS_URL = "api.php/user/regsms/";//发送短信验证码
    /**
     * Paths have no leading slash because getRequireInterface concatenates them directly after a
     * host string that already ends in a slash; a leading slash here would put a double slash in
     * the base URL.
     */
    public static final String REGISTER_URL = "api.php/user/register/";//账号注册
    public static final String LOGIN_URL = "api.php/user/login/";//账号登录
    public static final String RESET_PASSWORD_URL = "api.php/user/resetpwd/";//修改密码
    public static final String RESET_PASSWORD_MESSAGE_URL = "api.php/user/resetpwdsms/";//忘记密码获取短信、
    public static final String UPDATE_URL = "api.php/version/upgrade/";//软件更新api
    public static final String HOME_URL = "api.php/index/finance/";//获取首页数据api
    public static final String LEVEL_RATE_URL = "api.php/levelFee/lists/";//获取费率等级列表
    public static final String MESSAGE_CONTENT_URL = "api.php/msg/pullJpushMsg/";//消息中心信息
    public static final String FINANCIAL_URL = "api.php/index/index/";//首页金融板块日常资讯api
    public static final String INTRODUCE_URL = "api.php/index/content/";//金融板块链接api
    public static final String UPDATE_ORDER_NO_URL = "api.php/orderFtf/update/";//更新用户订单号api
    public static final String ADD_ORDER_NO_URL = "api.php/orderFtf/addNew/";//新增订单号api
    public static final String MY_BRANCH_AUTHORIZE_URL = "api.php/levelFee/authorize/";//分部授权api
    public static final String AD_URL = "api.php/msg/adList/";//广告页api
    public static final String ACCOUNT_URL = "api.php/user/account/";//账户管理api
    /**
     * Three withdrawal-related paths exist in this class (SPLIT_CASH_URL,
     * TIAN_YIN_WITHDRAW_DEPOSIT_URL, CASH_URL), each under a different server module, so picking
     * one fixes which module the request goes to.
     */
    public static final String SPLIT_CASH_URL = "api.php/account/splitCash/";//提现api
    public static final String INCREASE_RATE_URL = "api.php/levelFee/increase_the_rate/";//提升费率接口
    public static final String LEVEL_FEE_RATE_URL = "api.php/payTianyin/rate/";//用户等级费率判断Url
    public static final String USER_UPDATE_URL = "api.php/user/upgrade/";//用户升级



    public static final String FEEDBACK_URL = "api.php/msg/opinionAdd/";//意见反馈apiurl
    public static final String SUBJECT_MESSAGE_URL = "api.php/msg/pushList/";//订阅消息轮询推送消息
    public static final String NEXTLEVEL_RATE_URL = "api.php/levelFee/rate_ad/";//用户费率接口
    /**
     * Holds the same path as LEVEL_RATE_URL, so both constants build an identical base URL, yet
     * changing one does not change the other.
     */
    public static final String LEVEL_NAME_URL = "api.php/levelFee/lists/";//用户等级名称接口
    public static final String PREFERENCE_URL = "api.php/account/reduce_level/";//优惠接口
    public static final String SHAPE_URL = "api.php/payTianyin/extension/";//营销页面
    //零钱明细所有的都走这个切口
    public static final String SPLIT_DETAIL_URL = "api.php/user/split_detail/";//佣金明细
    /**
     * The payBangbang entries make up the quick-pay and card-binding flow: verification code,
     * payment, status query, binding, H5 variants and unbinding all share that one path prefix.
     */
    public static final String NEW_PAY_SMS_URL = "api.php/payBangbang/api_verifi/";//新的获取短信接口
    public static final String UNION_PAY_URL = "api.php/payBangbang/api_pay/";//快捷支付接口


    public static final String PAYTYPE_URL = "api.php/payTianyin/payType/";//支付分类栏
    public static final String CHANNEL_URL = "api.php/payBangbang/paytype/";//支付通道
    public static final String MY_BILL_URL="api.php/index/accountList/";//我的账单
    public static final String MY_BRANCH_OFFICE_URL="api.php/user/childUser/";//我的分享部
    public static final String TIAN_YIN_PAY_URL = "api.php/payTianyin/pay/";//绑卡支付
    public static final String TIAN_YIN_GET_QRCODE_URL = "api.php/payTianyin/payCode/";//天乙员工-获取二维码
    public static final String TIAN_YIN_PAYQR_CODE_URL = "api.php/collectionCode/payCodeUrl/";//天乙会员-获取收款Url二维码
    public static final String RECOMMEND_PROGRESS_URL = "api.php/autoUpgrade/getNum/";//推荐达标下一级的进度
    public static final String TIAN_YIN_PAY_QUERY_URL = "api.php/payBangbang/query_statu/";//快捷支付查询api
    public static final String TIAN_YIN_WITHDRAW_DEPOSIT_URL = "api.php/payTianyin/new_cash/";//提现api
    public static final String BINDCARD_API = "api.php/payBangbang/bindcard_api/";//绑卡api
    public static final String H5_PAY = "api.php/payBangbang/h5_pay/";//H5支付
    public static final String BINDCARD_H5 = "api.php/payBangbang/bindcard_h5/";//H5绑卡
    public static final String CARD_VERIFI = "api.php/payBangbang/card_verifi/";//H5绑卡获取验证码接口
    public static final String CHECK_CARD_STATUS = "api.php/payBangbang/card_status/";//绑卡状态检查
    public static final String NETPAY_URL = "api.php/netpay/request_url/";//网银支付
    public static final String NETPAY_BANKS_URL = "api.php/netpay/getBankList/";//获取网银银行列表
    public static final String QUCK_BANK_LIST_URL = "api.php/payBangbang/card_list/";//快捷支付绑定银行列表接口
    public static final String REMOVE_BINDED_CARD_URL = "api.php/payBangbang/unlock/";//快捷支付解绑
    public static final String QUCK_AUTH_USER_INFO_URL = "api.php/payTianyin/query_card/";//快捷支付认证绑定信息获取


    public static final String BANK_NAME_LIST_URL = "api.php/setting/bankNumList/";//绑定银行卡所有数据接口
    public static final String BANK_LIST_URL = "api.php/setting/bankList/";//绑定银行卡银行信息列表接口
    public static final String CASH_URL = "api.php/account/cash/";//提现接口
    public static final String CHECK_BANK_NAME_URL = "api.php/setting/disCardName/";//判断银行卡户名是否违规

    /**
     * Entries under codePay and codePay2 are separate server modules; GET_QRCODE_URL uses the
     * second one, while the query and code-URL entries use the first.
     */
    public static final String QUERY_QRPAY_URL = "api.php/codePay/query_result/";//扫码支付查单
    public static final String MY_PAYQR_CODE_URL = "api.php/codePay/payCodeUrl/";//二维码生成码
    public static final String GET_QRCODE_URL = "api.php/codePay2/payCode/";//二维码获取支付码

    public static final String UPLOAD_IDENTIFY_IMG_URL = "api.php/user/file_profile/";//上传会员身份认证信息图片
    public static final String UPLOAD_USER_PHOTO_URL = "api.php/user/profile_img/";//上传会员/如初头像图片
    public static final String COMMIT_IDENTIFY_DATA_URL = "api.php/user/user_base/";//提交会员身份认证信息


    public static final String UPLOAD_FILE_URL = "api.php/file/upload/";//通用上传接口


    //app说明
    public static final String lock_url="http://dev.service-host.example/wap.php/web/content/id/1";//套现锁接口
    /**
     * Unlike every entry above, this entry and its neighbours are complete addresses with scheme
     * and host, so they must not go through getRequireInterface, which would prepend the host a
     * second time.
     */
    public static final String re_url="http://dev.service-host.example/wap.php/web/content/id/2";//套现用户妙言接口
    public static final String link_url="http://dev.service-host.example/wap.php/web/content/id/3";//套现链接规则
}
