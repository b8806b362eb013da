package com.cydelor.youtushop.api;

import com.cydelor.youtushop.httpV2.beans.BaseResponseBean;
import com.cydelor.youtushop.httpV2.beans.MyWalletResponseBean;

import io.reactivex.Observable;
import retrofit2.http.GET;

/**
 * 新版接口（地址相对 UrlConfig.BASE_URL）
 */
public interface ApiService {

	/** 我的钱包 */
	@GET("api/member/wallet")
	Observable<BaseResponseBean<MyWalletResponseBean>> getMyWallet();
}
