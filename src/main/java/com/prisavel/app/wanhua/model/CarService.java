/*
 * Declares the vehicle endpoints as a Retrofit interface whose calls return RxJava Observables,
 * sent only once subscribed. Each POST wraps its payload in RequestBody, and every reply comes
 * wrapped in ResponseBody; the write calls carry Void results.
 */
package com.prisavel.app.wanhua.model;

import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.entity.Car;
import com.prisavel.app.wanhua.entity.CarType;
import com.prisavel.app.wanhua.model.payload.AddCarPayload;
import com.prisavel.app.wanhua.model.payload.IdPayload;
import com.prisavel.app.wanhua.model.payload.ListCarPayload;
import com.prisavel.app.wanhua.model.payload.UpdateCarPayload;
import com.prisavel.app.wanhua.model.payload.UpdateCarStatusPayload;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface CarService {

    /**
     * Paths have no leading slash, so Retrofit appends them to the base URL's path.
     */
    @POST("member/car/list")
    Observable<ResponseBody<List<Car>>> list(@Body RequestBody<ListCarPayload> payload);

    @POST("member/car/create")
    Observable<ResponseBody<Void>> create(@Body RequestBody<AddCarPayload> payload);

    @POST("member/car/update")
    Observable<ResponseBody<Void>> update(@Body RequestBody<UpdateCarPayload> payload);

    /**
     * Changes only a car's status, separately from the full update call above.
     */
    @POST("member/car/updateStatus")
    Observable<ResponseBody<Void>> updateStatus(@Body RequestBody<UpdateCarStatusPayload> payload);

    @POST("member/car/delete")
    Observable<ResponseBody<Void>> delete(@Body RequestBody<IdPayload> payload);

    /**
     * GET without a body; its list holds entity.CarType objects, not the entity.enums.CarType
     * constants.
     */
    @GET("member/car/getAllCarTypes")
    Observable<ResponseBody<List<CarType>>> getAllCarTypes();

}
