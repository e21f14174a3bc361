/*
 * Declares member endpoints: updating the profile, fetching the current member and contacts, and
 * changing the mobile number through an SMS code request and a reset call.
 */
package com.prisavel.app.wanhua.model;

import com.prisavel.app.wanhua.base.RequestBody;
import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.entity.ContactsItem;
import com.prisavel.app.wanhua.entity.Member;
import com.prisavel.app.wanhua.model.payload.ResetMobilePayload;
import com.prisavel.app.wanhua.model.payload.UpdateMemberPayload;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface MemberService {

    @POST("member/member/update")
    Observable<ResponseBody<Void>> update(@Body RequestBody<UpdateMemberPayload> payload);

    /**
     * GET with no parameters, so the member is chosen by the server, not by an id.
     */
    @GET("member/member/identity")
    Observable<ResponseBody<Member>> identity();

    @GET("member/member/contacts")
    Observable<ResponseBody<List<ContactsItem>>> contacts();

    /**
     * Body is an untyped Map whose keys callers supply.
     */
    @POST("member/member/issueResetMobileSmsCode")
    Observable<ResponseBody<Void>> issueResetMobileSmsCode(@Body RequestBody<Map> payload);

    /**
     * Sent as a separate request from issuing the code; this interface does not link the two.
     */
    @POST("member/member/resetMobile")
    Observable<ResponseBody<Void>> resetMobile(@Body RequestBody<ResetMobilePayload> payload);

}
