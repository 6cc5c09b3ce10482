/*
 * Declares the Retrofit service whose methods each POST and return an RxJava 1 Observable of
 * ResultEntity, meant to be passed to SubscriptionManager.Subscribe, which schedules it and routes
 * the result code to a SubscriptionInterface. @Multipart methods send each @Part argument as a
 * form-data field named by its annotation, and Retrofit leaves out a part whose argument is null.
 * The session fields access_token and usid are not declared here: TokenInterceptor puts them at
 * the front of each outgoing form, so callers pass only the operation's own fields. uploadFile
 * passes a ready MultipartBody.Part, which carries its own name and file headers. Nothing is sent
 * until the returned Observable is subscribed.
 */
package com.belnotec.pay.connect;

import com.belnotec.pay.bean.AD_Data;
import com.belnotec.pay.bean.Account_Data;
import com.belnotec.pay.bean.BankData;
import com.belnotec.pay.bean.BankNameData;
import com.belnotec.pay.bean.BillData;
import com.belnotec.pay.bean.BindApiBean;
import com.belnotec.pay.bean.BindH5Bean;
import com.belnotec.pay.bean.HomeData;
import com.belnotec.pay.bean.IntroduceData;
import com.belnotec.pay.bean.LevelNameList;
import com.belnotec.pay.bean.Level_Date;
import com.belnotec.pay.bean.LoginData;
import com.belnotec.pay.bean.Main_Index_DateList;
import com.belnotec.pay.bean.MessageData;
import com.belnotec.pay.bean.MyBranchOfficeData;
import com.belnotec.pay.bean.MyPayQRCodeData;
import com.belnotec.pay.bean.NetPayBank;
import com.belnotec.pay.bean.NetPayResult;
import com.belnotec.pay.bean.Next_Level_Rate;
import com.belnotec.pay.bean.OrderStatusInfo;
import com.belnotec.pay.bean.PayCodeData;
import com.belnotec.pay.bean.PayQueryResult;
import com.belnotec.pay.bean.PayTypeData;
import com.belnotec.pay.bean.Pay_typeInfo;
import com.belnotec.pay.bean.PhotoData;
import com.belnotec.pay.bean.PreferenceInfo;
import com.belnotec.pay.bean.PushMessageData;
import com.belnotec.pay.bean.QR_QueryResult;
import com.belnotec.pay.bean.QuckBindQueryResult;
import com.belnotec.pay.bean.QuckPlayBankData;
import com.belnotec.pay.bean.QuickPayChannel;
import com.belnotec.pay.bean.QuickPayH5Info;
import com.belnotec.pay.bean.RecommendProgressData;
import com.belnotec.pay.bean.ResultUrl;
import com.belnotec.pay.bean.ShapeInfo;
import com.belnotec.pay.bean.SmsResultBean;
import com.belnotec.pay.bean.SplitData;
import com.belnotec.pay.bean.StatusInfo;
import com.belnotec.pay.bean.TianYinPayResultInfo;
import com.belnotec.pay.bean.UpgradeData;
import com.belnotec.pay.bean.fee_rateInfo;
import com.belnotec.pay.bean.updataData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

public interface RequireInterface {
    /**
     * Sends uc_id as the only declared field; increaseRate sends the same uc_id name together with
     * fee_rate. With a null uc_id Retrofit drops the part, and the form then holds just the
     * session fields added by TokenInterceptor.
     */
    @Multipart
    @POST(" ")
    Observable<ResultEntity<Object>> authorizeBranch(@Part("uc_id") RequestBody uc_id);

    //首页数据获取
    @POST(" ")
    Observable<ResultEntity<HomeData>> getHomeData();

    /**用户登录**/
    @Multipart
    @POST(" ")
    Observable<ResultEntity<LoginData>> getLoginData(@Part("mobile") RequestBody mobile,
                                                     @Part("password") RequestBody password);
    /**重置登录密码**/
    @Multipart
    @POST(" ")
    Observable<ResultEntity<Object>> resetPassword(@Part("mobile") RequestBody mobile,
                                                   @Part("code") RequestBody code,
                                                   @Part("password") RequestBody password);

    /**注册接口**/
    @Multipart
    @POST(" ")
    Observable<ResultEntity<Object>> submitRegister(@Part("mobile") RequestBody mobile,
                                                    @Part("code") RequestBody code,
                                                    @Part("password") RequestBody password,
                                                    @Part("invite_mobile") RequestBody invite_mobile,
                                                    @Part("lfid") RequestBody lfid,
                                                    @Part("type") RequestBody type
    );

    //APP推送消息（轮播图&&banner）
    @POST(" ")
    Observable<ResultEntity<PushMessageData>> getSubjectMessage();

    //获取银行名称数组
    @POST(" ")
    Observable<ResultEntity<BankNameData>> getBankNameListData();

    //等级列表
    @POST(" ")
    Observable<ResultEntity<Level_Date>> getLevelRateInfo();


    /**
     * Sends type, keyword and p as text parts, placed after the session fields. The p name is
     * shared with getMyBillData and getBranchOfficeData, while getBranchOfficeData spells its
     * search field keywords, not keyword, so a value meant for one endpoint must go under that
     * endpoint's own part name.
     */
    @Multipart
    @POST(" ")
    Observable<ResultEntity<SplitData>> getSplitDetail(@Part("type") RequestBody type,
                                                       @Part("keyword") RequestBody keyword,
                                                       @Part("p") RequestBody p);
    /**账单**/
    @Multipart
    @POST(" ")
    Observable<ResultEntity<BillData>> getMyBillData(@Part("status") RequestBody status,
                                                     @Part("p") RequestBody p);
    //绑卡结果查询
    @Multipart
    @POST(" ")
    Observable<ResultEntity<QuckBindQueryResult>> checkBindCardResult(@Part("card_id") RequestBody card_id);

    //绑定银行卡(H5方式)
    @Multipart
    @POST(" ")
    Observable<ResultEntity<BindH5Bean>> bindcard_h5(@Part("ptid") RequestBody ptid,
                                                     @Part("card_id") RequestBody card_id,
                                                     @Part("cvn") RequestBody cvn,
                                                     @Part("validity") RequestBody validity,
                                                     @Part("phone" ) RequestBody phone
    );

    //绑定银行卡(API方式)
    @Multipart
    @POST(" ")
    Observable<ResultEntity<BindApiBean>> bindcard_api(@Part("ptid") RequestBody ptid,
                                                       @Part("card_id") RequestBody card_id,
                                                       @Part("cvn") RequestBody cvn,
                                                       @Part("validity") RequestBody validity,
                                                       @Part("phone" ) RequestBody phone,
                                                       @Part("code" ) RequestBody code
    );
    //银行列表
    @POST(" ")
    Observable<ResultEntity<BankData>> getBankList();

    @POST(" ")
    Observable<ResultEntity<Account_Data>> getAccountData();

    //获得快捷支付通道
    @POST(" ")
    Observable<ResultEntity<List<QuickPayChannel>>> getChannelData();

    //新旧版本升级
    @Multipart
    @POST(" ")
    Observable<ResultEntity<updataData>> getAppUpdate(@Part("version_code") RequestBody version_code,
                                                      @Part("os") RequestBody os);

    //上传识别码
    @Multipart
    @POST(" ")
    Observable<ResultEntity<LoginData>> commitIdentifyData(@Part("name") RequestBody name,
                                                           @Part("card_no") RequestBody card_no,
                                                           @Part("bank") RequestBody bank,
                                                           @Part("bank_name") RequestBody bank_name,
                                                           @Part("bank_no") RequestBody bank_no,
                                                           @Part("bank_address") RequestBody bank_address,
                                                           @Part("province") RequestBody province,
                                                           @Part("city") RequestBody city,
                                                           @Part("area") RequestBody area
    );

    //上传身份证图片信息
    @Multipart
    @POST(" ")
    Observable<ResultEntity<LoginData>> uploadIdentifyImgUrl(@Part("card_front") RequestBody card_front);
    /**
     * Overloads the one-part uploadIdentifyImgUrl above, and Java picks the version by argument
     * count. Both send card_front under the same name, and this one adds card_back and card_hand
     * as separate parts. Both return LoginData, as getLoginData and commitIdentifyData do.
     */
    @Multipart
    @POST(" ")
    Observable<ResultEntity<LoginData>> uploadIdentifyImgUrl(@Part("card_front") RequestBody card_front,
                                                             @Part("card_back") RequestBody card_back,
                                                             @Part("card_hand")RequestBody card_hand
    );

    //上传头像
    @Multipart
    @POST(" ")
    Observable<ResultEntity<PhotoData>> uploadHeadPicUrl(@Part("headpic") RequestBody headpic);

    /**
     * Takes only ptid; the same ptid part name also keys bindcard_h5, bindcard_api,
     * getCardVirifiCode, getAddOrder, checkQRPayResult, getPreference, tianYinCashOut and cashOut.
     */
    @Multipart
    @POST(" ")
    Observable<ResultEntity<QuckPlayBankData>> getQuckBankList(@Part("ptid") RequestBody ptid);

    //用户升级
    @Multipart
    @POST(" ")
    Observable<ResultEntity<UpgradeData>> userUpgrade(@Part("lfid") RequestBody lfid);

    //升级进度
    @Multipart
    @POST(" ")
    Observable<ResultEntity<RecommendProgressData>> getRecommendProgressData(@Part("upgrade_lfid") RequestBody upgrade_lfid);

    //提交新的识别码信息
    @Multipart
    @POST(" ")
    Observable<ResultEntity<StatusInfo>> submitUnionPayData( @Part("order_sn") RequestBody order_sn,
                                                             @Part("card_code") RequestBody card_code,
                                                             @Part("code") RequestBody code
    );
    //获得识别码信息
    @Multipart
    @POST(" ")
    Observable<ResultEntity<SmsResultBean>> getUnionPayIdentifyingCode(@Part("order_sn") RequestBody order_sn,
                                                                       @Part("card_code") RequestBody card_code
    );

    //编辑意见反馈
    @Multipart
    @POST(" ")
    Observable<ResultEntity<Object>> feedBack(@Part("content") RequestBody content,
                                              @Part("mobile") RequestBody mobile,
                                              @Part("type") RequestBody type
    );

    /**
     * Sends bin_sta_no as its single field and expects a PayTypeData payload, unlike
     * getBankNameListData and getBankList, which take no fields. The value goes out exactly as
     * held in the RequestBody, with no trimming or checks in this interface.
     */
    @Multipart
    @POST(" ")
    Observable<ResultEntity<PayTypeData>> checkBankName(@Part("bin_sta_no") RequestBody bin_sta_no);

    //获取各等级差价
    @Multipart
    @POST(" ")
    Observable<ResultEntity<List<fee_rateInfo>>> getMyLevelFeeRate(@Part("lfid") RequestBody lfid);

    //移除绑卡信息
    @Multipart
    @POST(" ")
    Observable<ResultEntity<Void>> removeBindedCard(@Part("card_code") RequestBody card_code
    );

    //提交H5支付信息
    @Multipart
    @POST(" ")
    Observable<ResultEntity<QuickPayH5Info>> h5_pay( @Part("order_sn") RequestBody order_sn,
                                                       @Part("card_code") RequestBody card_code
    );

    //订单支付查询
    @Multipart
    @POST(" ")
    Observable<ResultEntity<PayQueryResult>> checkPayResult(@Part("order_sn") RequestBody order_sn);

    //新增订单
    @Multipart
    @POST(" ")
    Observable<ResultEntity<OrderStatusInfo>> getAddOrder(
                                                          @Part("money") RequestBody money,
                                                          @Part("c_order_sn") RequestBody c_order_sn,
                                                          @Part("ptid") RequestBody ptid,
                                                          @Part("source") RequestBody source
    );

    /**
     * Another call with no fields of its own: the reply depends only on the session fields added
     * by TokenInterceptor, and the ShapeInfo payload reaches the caller only when the result code
     * equals SUCCESS_CODE.
     */
    @POST(" ")
    Observable<ResultEntity<ShapeInfo>> getShapeData();

    //（广告）天音支付（获得短信验证码）
    @Multipart
    @POST(" ")
    Observable<ResultEntity<PayCodeData>> tianYinPayCode(@Part("usid") RequestBody usid,
                                            @Part("order_sn") RequestBody order_sn,
                                            @Part("name") RequestBody name,
                                            @Part("itemid") RequestBody itemid
    );

    //（广告）天音预支付（提交短信验证码）
    @Multipart
    @POST(" ")
    Observable<ResultEntity<TianYinPayResultInfo>> submitTianYinPayData(@Part("usid") RequestBody usid,
                                                       @Part("order_sn") RequestBody order_sn,
                                                       @Part("card_id") RequestBody card_id,
                                                       @Part("ip") RequestBody ip,
                                                       @Part("name") RequestBody name,
                                                       @Part("card_no") RequestBody card_no
    );
    //验证码
    @Multipart
    @POST(" ")
    Observable<ResultEntity<Object>> getCardVirifiCode(@Part("ptid") RequestBody ptid,
                                                     @Part("card_id") RequestBody card_id,
                                                       @Part("cvn") RequestBody cvn,
                                                       @Part("validity") RequestBody validity,
                                                       @Part("phone") RequestBody phone);
    /**提升费率**/
    @Multipart
    @POST(" ")
    Observable<ResultEntity<Object>> increaseRate(@Part("uc_id") RequestBody uc_id,
                                                  @Part("fee_rate") RequestBody fee_rate
    );

    //上传识别码
    @Multipart
    @POST(" ")
    Observable<ResultEntity<Void>> authUserInfo(@Part("id_name") RequestBody id_name,
                                      @Part("usid") RequestBody usid,
                                      @Part("id_no") RequestBody id_no,
                                      @Part("bank_card_no") RequestBody bank_card_no
    );

    /**广告数据**/
    @Multipart
    @POST(" ")
    Observable<ResultEntity<AD_Data>> getADData(@Part("adType") RequestBody adType ,@Part("class") RequestBody classType);

    //（广告）快捷支付(二维码支付)URL
    @Multipart
    @POST(" ")
    Observable<ResultEntity<String>> getQRPayURL(@Part("sn") RequestBody sn,
                                   @Part("itemid") RequestBody itemid
    );

    //（广告）快捷支付（二维码支付）查询
    @Multipart
    @POST(" ")
    Observable<ResultEntity<QR_QueryResult>> checkQRPayResult(@Part("ptid") RequestBody ptid,
                                                                   @Part("order_sn") RequestBody order_sn
    );

    /**理财产品列表*/
    @POST(" ")
    Observable<ResultEntity<Main_Index_DateList>> getFinancialData();

    //确定无卡支付是否成功后更新订单
    @Multipart
    @POST(" ")
    Observable<ResultEntity<Object>> updateOrder(@Part("order_sn") RequestBody order_sn);


    /**理财产品详情介绍**/
    @Multipart
    @POST(" ")
    Observable<ResultEntity<IntroduceData>> getIntroduceData( @Part("id") RequestBody id);

    /**消息内容**/
    @Multipart
    @POST(" ")
    Observable<ResultEntity<MessageData>> getMessageContent(@Part("id") RequestBody id);

    //获取我的支付二维码
    @POST(" ")
    Observable<ResultEntity<MyPayQRCodeData>> getMyPayQRCodeData();

    //获取网页支付链接
    @Multipart
    @POST(" ")
    Observable<ResultEntity<NetPayResult>> getNetPayURL(@Part("order_sn") RequestBody order_sn,
                                                        @Part("bankSegment") RequestBody bankSegment);

    //获取网页支付完整银行列表
    @POST(" ")
    Observable<ResultEntity<ArrayList<NetPayBank>>> getNetPayBankList();

    //用户快捷支付信息
    @POST(" ")
    Observable<ResultEntity<ArrayList<Pay_typeInfo>>> getPayTypeData();

    /**
     * Sends ptid then ctid; tianYinCashOut and cashOut send the same pair with money, and
     * tianYinCashOut also sends its own usid part, which then sits beside the usid
     * TokenInterceptor adds.
     */
    @Multipart
    @POST(" ")
    Observable<ResultEntity<PreferenceInfo>> getPreference(@Part("ptid") RequestBody ptid
            , @Part("ctid") RequestBody ctid);

    // 获取下级费率
    @Multipart
    @POST(" ")
    Observable<ResultEntity<Next_Level_Rate>> getNextLevelRateInfo(@Part("lfid") RequestBody lfid);

    //获得等级名称 是否有下级数据列表
    @POST(" ")
    Observable<ResultEntity<LevelNameList>> getLevelNameInfo();

    //天音快捷 确认提现
    @Multipart
    @POST(" ")
    Observable<ResultEntity<Void>> tianYinCashOut(@Part("usid") RequestBody usid, @Part("ptid") RequestBody ptid, @Part("ctid") RequestBody ctid, @Part("money") RequestBody money);

    /**上传文件**/
    @Multipart
    @POST(" ")
    Observable<ResultEntity<ResultUrl>> uploadFile(@Part("type") RequestBody type, @Part MultipartBody.Part file);

    /**
     * Sends only mobile; submitRegister and resetPassword take mobile together with a code part.
     * The data type is Object, so only the result code and message carry meaning for callers.
     */
    @Multipart
    @POST(" ")
    Observable<ResultEntity<Object>> getRegisterIdentifyingCode(@Part("mobile") RequestBody mobile);

    @Multipart
    @POST(" ")
    Observable<ResultEntity<QuickPayH5Info>> submitH5PayData(@PartMap Map<String, RequestBody> params
    );

    /**提交提现信息**/
    @Multipart
    @POST(" ")
    Observable<ResultEntity<Object>> cashOut(@Part("ptid") RequestBody ptid,
                                             @Part("ctid") RequestBody ctid,
                                             @Part("money") RequestBody money,
                                             @Part("doRight" ) RequestBody doRight);
    /**
     * Sends status, lfid, keywords and p; status and p also appear in getMyBillData, and lfid in
     * userUpgrade, getMyLevelFeeRate and getNextLevelRateInfo.
     */
    @Multipart
    @POST(" ")
    Observable<ResultEntity<MyBranchOfficeData>> getBranchOfficeData(@Part("status") RequestBody status, @Part("lfid") RequestBody lfid,
                                                                     @Part("keywords") RequestBody keywords, @Part("p") RequestBody p);
}
