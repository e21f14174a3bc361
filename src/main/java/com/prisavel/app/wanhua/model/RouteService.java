/*
 * Declares the Retrofit POST endpoints for routes (the server's "line" paths): list, filtered
 * listing and detail with dispatch data, create, update and delete. Each takes a RequestBody
 * envelope and returns an Observable of a ResponseBody.
 */
package com.prisavel.app.wanhua.model;

import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.entity.Route;
import com.prisavel.app.wanhua.model.payload.AddRoutePayload;
import com.prisavel.app.wanhua.model.payload.IdPayload;
import com.prisavel.app.wanhua.model.payload.ListRouteWithDispatchPayload;
import com.prisavel.app.wanhua.model.payload.UpdateRoutePayload;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RouteService {
    /**
     * The envelope's data type is Void, so this call sends no data object.
     */
    @POST("member/line/list")
    Observable<ResponseBody<List<Route>>> list(@Body RequestBody<Void> payload);

    /**
     * Paged, filtered query; AllCarSourcePresenter fills in the filters and sets page number and
     * size on the envelope.
     */
    @POST("member/line/listWithDispatch")
    Observable<ResponseBody<List<Route>>> listWithDispatch(@Body RequestBody<ListRouteWithDispatchPayload> payload);

    @POST("member/line/detailWithDispatch")
    Observable<ResponseBody<Route>> detailWithDispatch(@Body RequestBody<IdPayload> payload);

    @POST("member/line/create")
    Observable<ResponseBody<Void>> create(@Body RequestBody<AddRoutePayload> payload);

    @POST("member/line/update")
    Observable<ResponseBody<Void>> update(@Body RequestBody<UpdateRoutePayload> payload);

    @POST("member/line/delete")
    Observable<ResponseBody<Void>> delete(@Body RequestBody<IdPayload> payload);
}
