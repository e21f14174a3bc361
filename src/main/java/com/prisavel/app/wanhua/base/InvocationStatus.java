/*
 * Immutable, serializable pair of an error code and a message, both strings and possibly null.
 */
package com.prisavel.app.wanhua.base;

import java.io.Serializable;

/**
 * Code and message of a failed api invocation.
 */
public class InvocationStatus implements Serializable {
    private static final long serialVersionUID = -2035398231514932187L;

    private final String code;
    private final String message;

    public InvocationStatus(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
