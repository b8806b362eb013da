package com.cydelor.youtushop.api;

import com.cashier.ui.model.PayChannel;
import com.cydelor.youtushop.http.bean.FuelStationListDataBean;
import com.cydelor.youtushop.httpV2.beans.BaseResponseBean;
import com.cydelor.youtushop.httpV2.beans.CommentInfoBean;
import com.cydelor.youtushop.httpV2.beans.CommonMsgBean;
import com.cydelor.youtushop.httpV2.beans.CouponListResponse;
import com.cydelor.youtushop.httpV2.beans.DriverCardInfoResponseBean;
import com.cydelor.youtushop.httpV2.beans.EquipmentBean;
import com.cydelor.youtushop.httpV2.beans.IDCardInfoResponseBean;
import com.cydelor.youtushop.httpV2.beans.IndexDataReponseBean;
import com.cydelor.youtushop.httpV2.beans.MyWalletResponseBean;
import com.cydelor.youtushop.httpV2.beans.UploadFileResponesBean;
import com.cydelor.youtushop.httpV2.beans.UserInfoResponseBean;
import com.cydelor.youtushop.httpV2.beans.app2Beans.App2IndexResponse;
import com.cydelor.youtushop.httpV2.beans.app2Beans.HotSearchWordResponse;
import com.cydelor.youtushop.httpV2.beans.app2Beans.ModifyCartIdsResponse;
import com.cydelor.youtushop.httpV2.beans.app2Beans.SearchResponseBean;
import com.cydelor.youtushop.httpV2.beans.app2Beans.StoreCartIndexResponse;
import com.cydelor.youtushop.httpV2.beans.app2Beans.StoreListItemResponse;
import com.cydelor.youtushop.httpV2.beans.app2Beans.StoreTypeListItemReponse;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 新版接口（地址相对 UrlConfig.BASE_URL）
 */
public interface ApiService {

	/** v3 首页：轮播图、附近的加油站（按距离）、地方特色、促销和推荐的商品 */
	@GET("api/index")
	Observable<BaseResponseBean<IndexDataReponseBean>> getIndexData(@Query("longitude") String longitude, @Query("latitude") String latitude);

	/** 我的钱包 */
	@GET("api/member/wallet")
	Observable<BaseResponseBean<MyWalletResponseBean>> getMyWallet();

	/** 附近的加油站 */
	@GET("api/fuel/station/list")
	Observable<BaseResponseBean<FuelStationListDataBean>> getStationList(@Query("type") String type, @Query("latitude") String latitude, @Query("longitude") String longitude);

	/** 加油订单可用的支付方式 */
	@GET("api/fuel/pay/channels")
	Observable<BaseResponseBean<List<PayChannel>>> getPayChannels(@Query("transId") String transId, @Query("couponIds") String couponIds);

	/** 加油后评价的选项 */
	@GET("api/fuel/comment/list")
	Observable<BaseResponseBean<List<CommentInfoBean>>> getCommentList();

	/** 提交加油评价 */
	@GET("api/fuel/comment/submit")
	Observable<BaseResponseBean> submitComment(@Query("orderSn") String orderSn, @Query("content") String content, @Query("rating") int rating);

	/** 发票说明 */
	@GET("api/invoice/notice")
	Observable<BaseResponseBean<CommonMsgBean>> getService();

	/** 订单金额可用的优惠券 */
	@GET("api/coupon/list")
	Observable<BaseResponseBean<List<CouponListResponse>>> getCouponList(@Query("amount") String amount);

	// 身份认证、个人信息（CAuth）

	/** 上传图片（表单文件 imgFile），返回其编号和地址 */
	@Multipart
	@POST("api/upload/image")
	Observable<BaseResponseBean<UploadFileResponesBean>> uploadFile(@Query("key") String token, @Part MultipartBody.Part imgFile);

	/** 个人资料 */
	@GET("api/member/info")
	Observable<BaseResponseBean<UserInfoResponseBean>> getUserInfo();

	/** 修改个人资料：只传改动的项（nickname、sex、birthday、education、occupation、email，avatar 为上传图片的编号） */
	@FormUrlEncoded
	@POST("api/member/info/update")
	Observable<BaseResponseBean<String>> updateUserInfo(@FieldMap Map<String, Object> info);

	/** 绑定身份证：性别 1 男 2 女，日期 yyyy-MM-dd，正反面为上传图片的编号 */
	@FormUrlEncoded
	@POST("api/member/idcard/bind")
	Observable<BaseResponseBean<String>> bindIdCard(@Field("realname") String realName, @Field("sex") String sex,
			@Field("birthday") String birthday, @Field("idcard") String idCard, @Field("endtime") String endTime,
			@Field("cardon") String cardOn, @Field("cardoff") String cardOff);

	/** 绑定驾驶证：证号、准驾车型、有效期起止（yyyy-MM-dd），正副页为上传图片的编号 */
	@FormUrlEncoded
	@POST("api/member/driving/bind")
	Observable<BaseResponseBean<String>> bindDrivingLicence(@Field("realname") String realName, @Field("cardnum") String cardNum,
			@Field("cartype") String carType, @Field("starttime") String startTime, @Field("endtime") String endTime,
			@Field("cardon") String cardOn, @Field("cardoff") String cardOff);

	/** 已绑定的身份证（type 1），未绑定时 data 为空 */
	@GET("api/member/card")
	Observable<BaseResponseBean<IDCardInfoResponseBean>> getIdCardInfo(@Query("type") int type);

	/** 已绑定的驾驶证（type 2），未绑定时 data 为空 */
	@GET("api/member/card")
	Observable<BaseResponseBean<DriverCardInfoResponseBean>> getDriverCardInfo(@Query("type") int type);

	/** 解除绑定：type 1 身份证，2 驾驶证 */
	@FormUrlEncoded
	@POST("api/member/card/unbind")
	Observable<BaseResponseBean<String>> unbindCard(@Field("type") int type);

	// 设置、设备、反馈

	/** 登录过的设备 */
	@GET("api/member/equipment/list")
	Observable<BaseResponseBean<List<EquipmentBean>>> equipmentList();

	/** 设备详情 */
	@GET("api/member/equipment/detail")
	Observable<BaseResponseBean<EquipmentBean>> equipmentDetail(@Query("id") int id);

	/** 意见反馈 */
	@FormUrlEncoded
	@POST("api/member/feedback")
	Observable<BaseResponseBean<String>> feedback(@Field("content") String content);

	// app2：门店、搜索、购物车

	/** 首页：轮播图、专题图、行业分类和附近的门店（index 为首页的标签页） */
	@GET("api/app2/index")
	Observable<BaseResponseBean<App2IndexResponse>> getIndexData(@Query("index") String index, @Query("latitude") String latitude, @Query("longitude") String longitude);

	/** 行业分类（pid）下的门店分类 */
	@GET("api/app2/store/types")
	Observable<BaseResponseBean<List<StoreTypeListItemReponse>>> getStoreTypeList(@Query("pid") String pid);

	/** 一个分类的门店：sort 1 距离最近，2 销量最高 */
	@GET("api/app2/store/list")
	Observable<BaseResponseBean<List<StoreListItemResponse>>> getStoreList(@Query("sort") String sort, @Query("longitude") String longitude, @Query("latitude") String latitude, @Query("categoryId") String categoryId, @Query("page") String page);

	/** 门店搜索的热门词 */
	@GET("api/app2/search/hot")
	Observable<BaseResponseBean<HotSearchWordResponse>> request();

	/** 搜索门店 */
	@GET("api/app2/store/search")
	Observable<BaseResponseBean<List<SearchResponseBean>>> searchStore(@Query("latitude") String latitude, @Query("longitude") String longitude, @Query("keyword") String keyword);

	/** 购物车：按门店分组的商品 */
	@GET("api/app2/cart/index")
	Observable<BaseResponseBean<List<StoreCartIndexResponse>>> getStoreCartIndex();

	/** 从购物车删除商品（商品 id，逗号分隔） */
	@GET("api/app2/cart/delete")
	Observable<BaseResponseBean<String>> deleteCartGoods(@Query("productIds") String productIds);

	/** 结算选中的购物车记录（id 逗号分隔），返回支付页 */
	@GET("api/app2/cart/settle")
	Observable<BaseResponseBean<ModifyCartIdsResponse>> modifyCartIds(@Query("cartIds") String cartIds);
}
