/*
 * Minimal show/dismiss contract so callers can swap loading indicators.
 */
package com.prisavel.app.wanhua.ui.view;

public interface LoadingView {

    void show();

    void dismiss();

}
