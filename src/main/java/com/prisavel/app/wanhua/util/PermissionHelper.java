/*
 * Wraps runtime permission requests for one Activity around a callback object that supplies the
 * request code and receives the outcome. requestPermissions asks only for permissions that are
 * missing, and reports success directly when none are. The Activity must forward its permission
 * results to requestPermissionsResult, which checks the request code and reports success only if
 * no result is denied.
 */
package com.prisavel.app.wanhua.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

public class PermissionHelper {

    private Activity mActivity;
    private PermissionInterface mPermissionInterface;

    public PermissionHelper(@NonNull Activity activity, @NonNull PermissionInterface permissionInterface) {
        mActivity = activity;
        mPermissionInterface = permissionInterface;
    }

    public void requestPermissions(String... permissions) {

        // A null or empty array counts as all granted, so onPermissionsSuccess fires synchronously
        // and no system dialog appears.
        String[] lackedPermissions = PermissionUtils.getLackedPermissions(mActivity, permissions);
        int requestCode = mPermissionInterface.getPermissionsRequestCode();

        if (null != lackedPermissions && lackedPermissions.length > 0) {
            // 请求权限方法
            PermissionUtils.requestPermissions(mActivity, lackedPermissions, requestCode);
        } else {
            // 全部权限都已获取
            mPermissionInterface.onPermissionsSuccess(requestCode);
        }
    }

    /**
     * 用户权限处理,
     * 如果全部获取, 则直接通过
     * 如果权限缺失, 则回调授权失败
     *
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 结果
     * @return 请求码匹配时返回true
     */
    public boolean requestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                            @NonNull int[] grantResults) {
        // The code is read again here, so getPermissionsRequestCode must return the same value as
        // it did at request time; otherwise this returns false and no callback fires.
        int expectedRequestCode = mPermissionInterface.getPermissionsRequestCode();
        if (requestCode == expectedRequestCode) {
            boolean isAllGranted = true;
            // 判断是否所有的权限都已经授予了
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    isAllGranted = false;
                    break;
                }
            }

            if (isAllGranted) {
                // 所有的权限都已授予
                mPermissionInterface.onPermissionsSuccess(requestCode);
            } else {
                mPermissionInterface.onPermissionsFail();
            }
            return true;
        } else {
            // Returning false lets the caller pass results with other request codes to other
            // handlers.
            return false;
        }
    }

    public interface PermissionInterface {

        // 权限请求码
        int getPermissionsRequestCode();

        // 获取权限成功
        void onPermissionsSuccess(int requestCode);

        // 授权失败
        void onPermissionsFail();
    }
}
