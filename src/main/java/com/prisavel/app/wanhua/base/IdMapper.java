/*
 * RxJava mapping function that turns a TraceableEntity into its id.
 */
package com.prisavel.app.wanhua.base;

import io.reactivex.functions.Function;

public class IdMapper implements Function<TraceableEntity, Long> {

    @Override
    public Long apply(TraceableEntity e) throws Exception {
        return e.getId();
    }

}
