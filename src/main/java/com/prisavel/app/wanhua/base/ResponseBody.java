/*
 * Response envelope for api calls, with a code, a message, data and paging numbers.
 */
package com.prisavel.app.wanhua.base;

/**
 * 接口应答：code 为 "0" 表示成功，"0003" 表示账户被踢；分页接口带 pageNo（从 0 起）和 totalPage。
 *
 * @param <T> 数据类型
 */
public class ResponseBody<T> {

    private String code;

    private String message;

    private T data;

    private int pageNo;

    private int totalPage;

    public String getCode() {
        return code;
    }

    /**
     * code is the only field with a setter, so it can be replaced after the object is filled while
     * the other fields only have getters.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalPage() {
        return totalPage;
    }

}
