/*
 * Filter for listing orders by completion state, held as a nullable Boolean.
 */
package com.prisavel.app.wanhua.model.payload;

public class ListOrderPayload {
    private Boolean complete;

    public Boolean getComplete() {
        return complete;
    }

    public void setComplete(Boolean complete) {
        this.complete = complete;
    }
}
