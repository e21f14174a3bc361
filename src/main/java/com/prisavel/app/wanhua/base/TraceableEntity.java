/*
 * Serializable base that gives entities a boxed id, which is null until filled in.
 */
package com.prisavel.app.wanhua.base;

import java.io.Serializable;

/**
 * Base of the entities that carry a server id.
 */
public class TraceableEntity implements Serializable {

    private Long id;

    public Long getId() {
        return id;
    }

}
