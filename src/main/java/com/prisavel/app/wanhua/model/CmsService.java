/*
 * Fetches CMS articles by column code, either for several columns in one request or for a single
 * column, each returning a flat list of CmsContent.
 */
package com.prisavel.app.wanhua.model;

import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.entity.CmsContent;
import com.prisavel.app.wanhua.model.payload.CmsCodePayload;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 文章相关接口
 *
 */

public interface CmsService {

    /**
     * Sends a list of code payloads at once; the reply is one combined list.
     */
    @POST("member/cms/listWithColumnCodes")
    Observable<ResponseBody<List<CmsContent>>> listWithColumnCodes(@Body RequestBody<List<CmsCodePayload>> payload);

    @POST("member/cms/listByColumnCode")
    Observable<ResponseBody<List<CmsContent>>> listByColumnCode(@Body RequestBody<CmsCodePayload> payload);

}
