/*
 * Holds the id of the last message, used as a cursor when listing messages.
 */
package com.prisavel.app.wanhua.model.payload;

public class ListMyMessagePayload {

    /**
     * 最后一条ID
     */
    Long lastId;

    public Long getLastId() {
        return lastId;
    }

    public void setLastId(Long lastId) {
        this.lastId = lastId;
    }
}
