/*
 * Declares sign-in endpoints: requesting an SMS code, logging in by password or by code, and
 * revoking the token on logout.
 */
package com.prisavel.app.wanhua.model;

import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.entity.LoginInfo;
import com.prisavel.app.wanhua.model.payload.LoginByPasswordPayload;
import com.prisavel.app.wanhua.model.payload.LoginPayload;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginService {

    /**
     * Takes an untyped Map, so callers choose the keys sent in the body.
     */
    @POST("member/member/issueLoginSmsCode")
    Observable<ResponseBody<Void>> issueLoginSmsCode(@Body RequestBody<Map> payload);

    /**
     * Posts an empty RequestBody<Void>; the reply carries no data.
     */
    @POST("member/oauth2/revoke_token?ex_fmt=daoben")
    Observable<ResponseBody<Void>> logout(@Body RequestBody<Void> payload);

    /**
     * The two login calls differ only in grant_type, app_password here and app_code below, and
     * both return LoginInfo.
     */
    @POST("member/oauth2/access_token?grant_type=app_password&ex_fmt=daoben")
    Observable<ResponseBody<LoginInfo>> loginByPassword(@Body RequestBody<LoginByPasswordPayload> payload);

    @POST("member/oauth2/access_token?grant_type=app_code&ex_fmt=daoben")
    Observable<ResponseBody<LoginInfo>> login(@Body RequestBody<LoginPayload> payload);

}
