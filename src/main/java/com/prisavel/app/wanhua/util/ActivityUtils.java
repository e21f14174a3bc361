/*
 * Swaps fragments inside an activity container through single FragmentManager transactions, either
 * replacing the container's content outright or hiding one fragment and showing or adding another
 * so both keep their state.
 */
package com.prisavel.app.wanhua.util;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class ActivityUtils {

    //切换Fragment到指定的Activity（根据FragmentManager来管理）
    public static void changeFragment(@NonNull FragmentManager fragmentManager /*Activity的FragmentManager*/,
                                      @NonNull Fragment fragment /*切换到的传入的Fragment*/,
                                      @IdRes int containerViewId  /*放置Fragment的容器View的ID*/) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();  //开启Fragment事务（beginTransaction方法）
        // replace removes the fragments already added to this container before adding the new one,
        // so their views are destroyed.
        transaction.replace(containerViewId, fragment);  //元素替换
        transaction.commit();  //执行
    }

    public static void showAndHideFragment(@NonNull FragmentManager fragmentManager,
                                            @NonNull Fragment fragment,  //切换到的Fragment
                                            Fragment fragmentHide,  //要隐藏的Fragment
                                           @IdRes int containerViewId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragmentHide != null) {
            transaction.hide(fragmentHide);  //隐藏传递进来需要隐藏的Fragment。在Container里面没有删除
        }

        // A fragment the manager already holds is only shown again; adding an already added
        // fragment a second time would throw.
        if (!fragmentManager.getFragments().contains(fragment)){  //判断Fragmentmanager里面是否存在此Fragment，
            transaction.add(containerViewId, fragment);  //如果不存在，则添加
        } else {  //如果存在，则显示
            transaction.show(fragment);
        }
        // commit schedules the transaction instead of applying it at once, so the change appears
        // after the current main-thread work.
        transaction.commit();  //提交事务
    }
}
