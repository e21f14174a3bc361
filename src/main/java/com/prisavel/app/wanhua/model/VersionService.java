/*
 * Declares the single Retrofit POST that sends the installed app version and returns an AppVersion
 * envelope describing any update.
 */
package com.prisavel.app.wanhua.model;

import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.entity.AppVersion;
import com.prisavel.app.wanhua.model.payload.GetUpdateInfoPayload;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VersionService {
    @POST("member/appVersion/getUpdateInfo")
    Observable<ResponseBody<AppVersion>> getUpdateInfo(@Body RequestBody<GetUpdateInfoPayload> payload);
}
