/*
 * Car type entity compared solely by its inherited ID.
 */
package com.prisavel.app.wanhua.entity;

import com.prisavel.app.wanhua.base.TraceableEntity;

/**
 * 车型；两个车型 ID 相同即相等。
 */
public class CarType extends TraceableEntity {

    private String name;

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // A null ID makes this unequal to every other instance, even another with a null ID, so
        // only the identity check above can match it.
        return getId() != null && getId().equals(((CarType) o).getId());
    }

    @Override
    public int hashCode() {
        return getId() != null ? getId().hashCode() : 0;
    }

}
