/*
 * Fetches a company's introduction by posting its id wrapped in RequestBody, returning the Company
 * inside ResponseBody.
 */
package com.prisavel.app.wanhua.model;

import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.entity.Company;
import com.prisavel.app.wanhua.model.payload.IdPayload;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CompanyService {

    @POST("member/company/intro")
    Observable<ResponseBody<Company>> intro(@Body RequestBody<IdPayload> payload);

}
