/*
 * Declares message endpoints for listing the caller's own messages and cancelling messages, both
 * posting payloads in RequestBody.
 */
package com.prisavel.app.wanhua.model;

import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.entity.Message;
import com.prisavel.app.wanhua.model.payload.ListMyMessagePayload;
import com.prisavel.app.wanhua.model.payload.MyCancelMessagePayload;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MessageService {

    @POST("member/message/listMy")
    Observable<ResponseBody<List<Message>>> listMine(@Body RequestBody<ListMyMessagePayload> payload);

    /**
     * Replies with a list of Long values rather than Message objects, leaving callers to match
     * them to messages they hold.
     */
    @POST("member/message/myCancel")
    Observable<ResponseBody<List<Long>>> myCancel(@Body RequestBody<MyCancelMessagePayload> payload);

}
