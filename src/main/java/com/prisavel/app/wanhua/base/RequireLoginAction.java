/*
 * Single-method callback whose doAction runs the work the implementer supplies.
 */
package com.prisavel.app.wanhua.base;

public interface RequireLoginAction {

    void doAction();

}
