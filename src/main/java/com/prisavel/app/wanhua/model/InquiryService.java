/*
 * Declares the inquiry endpoints: create, cancel, list the caller's own inquiries and fetch one
 * inquiry's detail, all posting payloads wrapped in RequestBody.
 */
package com.prisavel.app.wanhua.model;

import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.entity.Inquiry;
import com.prisavel.app.wanhua.model.payload.CreateInquiryPayload;
import com.prisavel.app.wanhua.model.payload.IdPayload;
import com.prisavel.app.wanhua.model.payload.ListMyInquiryPayload;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface InquiryService {

    /**
     * Returns the created Inquiry, so callers get the saved record without a second detail call.
     */
    @POST("member/inquiry/create")
    Observable<ResponseBody<Inquiry>> create(@Body RequestBody<CreateInquiryPayload> payload);

    /**
     * Cancel and detail both identify the inquiry by an IdPayload.
     */
    @POST("member/inquiry/cancel")
    Observable<ResponseBody<Void>> cancel(@Body RequestBody<IdPayload> payload);

    /**
     * Filtering is defined by ListMyInquiryPayload; the reply is a plain list.
     */
    @POST("member/inquiry/listMy")
    Observable<ResponseBody<List<Inquiry>>> listMine(@Body RequestBody<ListMyInquiryPayload> payload);

    @POST("member/inquiry/detail")
    Observable<ResponseBody<Inquiry>> detail(@Body RequestBody<IdPayload> payload);

}
