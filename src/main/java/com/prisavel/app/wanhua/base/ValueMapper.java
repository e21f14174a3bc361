/*
 * RxJava mapping function that extracts getValue() from a ValuedType, keeping its type.
 */
package com.prisavel.app.wanhua.base;

import io.reactivex.functions.Function;

public class ValueMapper<T> implements Function<ValuedType<T>, T> {

    @Override
    public T apply(ValuedType<T> valuedType) throws Exception {
        return valuedType.getValue();
    }

}
