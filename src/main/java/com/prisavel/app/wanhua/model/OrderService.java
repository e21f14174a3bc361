/*
 * Declares order endpoints: detail by id, filling missing address or car data, listing orders from
 * the shipper or carrier side, recording load and unload, and resolving an address.
 */
package com.prisavel.app.wanhua.model;

import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.entity.AddressApi;
import com.prisavel.app.wanhua.entity.Order;
import com.prisavel.app.wanhua.model.payload.FillAddressInfoPayload;
import com.prisavel.app.wanhua.model.payload.FillCarInfoPayload;
import com.prisavel.app.wanhua.model.payload.IdPayload;
import com.prisavel.app.wanhua.model.payload.KeepCarriagePayload;
import com.prisavel.app.wanhua.model.payload.ListOrderPayload;
import com.prisavel.app.wanhua.model.payload.ResolveAddressPayload;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OrderService {

    @POST("member/order/detail")
    Observable<ResponseBody<Order>> detail(@Body RequestBody<IdPayload> payload);

    /**
     * Despite the path name, the body type is FillAddressInfoPayload, so only that payload's
     * fields are sent.
     */
    @POST("member/order/fillMissingInfo")
    Observable<ResponseBody<Void>> fillMissingInfo(@Body RequestBody<FillAddressInfoPayload> payload);

    @POST("member/order/fillCarInfo")
    Observable<ResponseBody<Void>> fillCarInfo(@Body RequestBody<FillCarInfoPayload> payload);

    /**
     * Shipper and carrier listings take the same ListOrderPayload and differ only by endpoint
     * path.
     */
    @POST("member/order/listForShipper")
    Observable<ResponseBody<List<Order>>> listForShipper(@Body RequestBody<ListOrderPayload> payload);

    @POST("member/order/listForCarrier")
    Observable<ResponseBody<List<Order>>> listForCarrier(@Body RequestBody<ListOrderPayload> payload);

    /**
     * Load and unload share KeepCarriagePayload and return no data, only the status in
     * ResponseBody.
     */
    @POST("member/order/load")
    Observable<ResponseBody<Void>> load(@Body RequestBody<KeepCarriagePayload> payload);

    @POST("member/order/unload")
    Observable<ResponseBody<Void>> unload(@Body RequestBody<KeepCarriagePayload> payload);

    /**
     * Returns an AddressApi object built by the server from the payload.
     */
    @POST("member/order/resolveAddress")
    Observable<ResponseBody<AddressApi>> resolveAddress(@Body RequestBody<ResolveAddressPayload> payload);
}
