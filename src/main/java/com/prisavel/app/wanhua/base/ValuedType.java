/*
 * Type exposing one underlying value, which EnumTypeAdapter uses to serialize enums.
 */
package com.prisavel.app.wanhua.base;

public interface ValuedType<T> {

    T getValue();

}
