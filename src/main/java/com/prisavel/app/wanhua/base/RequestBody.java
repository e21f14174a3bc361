/*
 * Request envelope for api calls. The paging fields are boxed Integers, so they stay null until a
 * paged request sets them.
 */
package com.prisavel.app.wanhua.base;

/**
 * 接口请求：data 为请求数据，分页接口另带 pageNo（从 0 起）和 pageSize。
 *
 * @param <T> 数据类型
 */
public class RequestBody<T> {

    private T data;

    private Integer pageNo;

    private Integer pageSize;

    public void setData(T data) {
        this.data = data;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

}
