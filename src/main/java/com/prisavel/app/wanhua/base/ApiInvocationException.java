/*
 * Unchecked exception that records the name of the API that failed together with an
 * InvocationStatus code and message. The second constructor builds that status from raw strings.
 */
package com.prisavel.app.wanhua.base;

public class ApiInvocationException extends RuntimeException {
    private static final long serialVersionUID = 3657271550606464777L;

    private final String method;
    private final InvocationStatus status;

    public ApiInvocationException(String method, InvocationStatus status) {
        super();
        this.method = method;
        this.status = status;
    }

    public ApiInvocationException(String method, String code, String message) {
        super();
        this.method = method;
        this.status = new InvocationStatus(code, message);
    }

    public String getMethod() {
        return method;
    }

    public InvocationStatus getInvocationStatus() {
        return status;
    }

    @Override
    public String toString() {
        // A null status can only come from the first constructor. Since super() got no message,
        // the fallback is the bare Throwable text.
        if (status != null) {
            return ApiInvocationException.class.getCanonicalName() + ". Failed to invoke api: "
                    + method + ". Code: " + status.getCode() + ", message: " + status.getMessage();
        } else {
            return super.toString();
        }
    }
}
