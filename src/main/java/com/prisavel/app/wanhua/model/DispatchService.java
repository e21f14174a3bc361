/*
 * Declares the dispatch endpoints: one POST that submits a dispatch payload and two GETs that take
 * no body, one listing cars and one refreshing dispatch time.
 */
package com.prisavel.app.wanhua.model;

import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.entity.Car;
import com.prisavel.app.wanhua.model.payload.DispatchPayload;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface DispatchService {
    // /member/dispatch/dispatch
    @POST("member/dispatch/dispatch")
    Observable<ResponseBody<Void>> dispatch(@Body RequestBody<DispatchPayload> payload);

    // /member/dispatch/listDispatch
    @GET("member/dispatch/listDispatch")
    Observable<ResponseBody<List<Car>>> list();

    //member/dispatch/refreshDispatchTime
    @GET("member/dispatch/refreshDispatchTime")
    Observable<ResponseBody<Void>> refreshDispatchTime();
}
