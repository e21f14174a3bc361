/*
 * Uploads files as a multipart request and returns one UploadResult for the whole batch.
 */
package com.prisavel.app.wanhua.model;

import com.prisavel.app.wanhua.base.ResponseBody;
import com.prisavel.app.wanhua.entity.UploadResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 通用接口
 *
 */

public interface CommonService {

    /**
     * Matches the fileType query value, but the upload annotation spells out its own literal
     * rather than using this constant.
     */
    String TYPE_IMAGE = "image";

    /**
     * The query fixes fileType to image and turns thumbnail generation off for every upload.
     */
    @Multipart
    @POST("admin/file/upload?fileType=image&generateThumbnails=false")
    Observable<ResponseBody<UploadResult>> upload(@Part List<MultipartBody.Part> files);

}
