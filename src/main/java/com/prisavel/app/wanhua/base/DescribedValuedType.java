/*
 * A ValuedType that also supplies a text description of itself.
 */
package com.prisavel.app.wanhua.base;

public interface DescribedValuedType<T> extends ValuedType<T> {

    String getDescription();

}
