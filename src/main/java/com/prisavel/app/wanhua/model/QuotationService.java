/*
 * Declares the Retrofit endpoints for quotations: list the member's own, fetch one, update,
 * choose, invite and cancel. Each call is a POST whose body is a RequestBody wrapping a payload.
 * Each returns an RxJava Observable of a ResponseBody envelope, which presenters subscribe to.
 */
package com.prisavel.app.wanhua.model;

import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.entity.Quotation;
import com.prisavel.app.wanhua.model.payload.IdPayload;
import com.prisavel.app.wanhua.model.payload.InviteQuotationPayload;
import com.prisavel.app.wanhua.model.payload.ListMyQuotationPayload;
import com.prisavel.app.wanhua.model.payload.UpdateQuotationPayload;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface QuotationService {
    @POST("member/quotation/listMy")
    Observable<ResponseBody<List<Quotation>>> listMine(@Body RequestBody<ListMyQuotationPayload> payload);

    @POST("member/quotation/detail")
    Observable<ResponseBody<Quotation>> detail(@Body RequestBody<IdPayload> payload);

    @POST("member/quotation/update")
    Observable<ResponseBody<Void>> update(@Body RequestBody<UpdateQuotationPayload> payload);

    @POST("member/quotation/choose")
    Observable<ResponseBody<Void>> choose(@Body RequestBody<IdPayload> payload);

    @POST("member/quotation/invite")
    Observable<ResponseBody<Void>> invite(@Body RequestBody<InviteQuotationPayload> payload);

    /**
     * Unlike update, choose and invite, which return Void, cancel sends the resulting Quotation
     * back in its envelope.
     */
    @POST("member/quotation/cancel")
    Observable<ResponseBody<Quotation>> cancel(@Body RequestBody<IdPayload> payload);

}
