/*
 * Shows one fragment at a time in a single container, as five tabs indexed 0 to 4. Each fragment
 * is taken from the given list and added to the container only the first time its index is shown.
 * After that it is hidden and shown again, so it stays attached across tab changes. switchTo hides
 * every fragment added so far and shows the target in one transaction, and currentIndex tracks
 * which list entry is on screen.
 */
package com.taltator.gyt.sn.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class FragmentSwitcher {
    /**
     * showFragment's cases read list positions 0 to 4, so a list shorter than the requested index
     * throws on fragments.get.
     */
    private List<Fragment> fragments;
    private FragmentActivity activity;
    private int containerId;
    private int currentIndex;
    /**
     * These five fields stay null until their tab is first shown; a non-null field means that
     * fragment has been added to the container and can be hidden.
     */
    private Fragment dynamicFragment; // 首页
    private Fragment activitiesFragment; // 活动
    private Fragment mallFragment; // 商城
    private Fragment discoverFragment; // 发现
    private Fragment meFragment; // 我

    // 传入相关参数
    public FragmentSwitcher(FragmentActivity activity, List<Fragment> fragments,
                            int containerId, int currentIndex) {
    	this.fragments = fragments;
    	this.activity = activity;
    	this.containerId = containerId;
    	this.currentIndex = currentIndex;
        // The starting tab is added in its own committed transaction, so it is on screen without
        // any switchTo call.
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        showFragment(ft, this.currentIndex);
        ft.commit();
    }

    /**
     * 将所有fragment隐藏
     */
    private void hideAllFragments(FragmentTransaction ft) {
        if (dynamicFragment != null) {
            ft.hide(dynamicFragment);
        }
        if (activitiesFragment != null) {
            ft.hide(activitiesFragment);
        }
        if (mallFragment != null) {
            ft.hide(mallFragment);
        }
        if (discoverFragment != null) {
            ft.hide(discoverFragment);
        }
        if (meFragment != null) {
            ft.hide(meFragment);
        }
    }

    /**
     * 显示需要切换的fragment
     */
    private void showFragment(FragmentTransaction ft, int index) {
        // The first visit to an index adds the list's fragment to the container, and later visits
        // only show it. Indices outside 0 to 4 match no case, so the transaction then carries only
        // hides.
        switch (index) {
            case 0:
				if (dynamicFragment == null) {
					dynamicFragment = fragments.get(index);
					ft.add(containerId, dynamicFragment);
				} else {
					ft.show(dynamicFragment);
				}
				break;
            case 1:
				if (activitiesFragment == null) {
					activitiesFragment = fragments.get(index);
					ft.add(containerId, activitiesFragment);
				} else {
					ft.show(activitiesFragment);
				}
				break;
            case 2:
				if (mallFragment == null) {
					mallFragment = fragments.get(index);
					ft.add(containerId, mallFragment);
				} else {
					ft.show(mallFragment);
				}
				break;
            case 3:
				if (discoverFragment == null) {
					discoverFragment = fragments.get(index);
					ft.add(containerId, discoverFragment);
				} else {
					ft.show(discoverFragment);
				}
				break;
            case 4:
				if (meFragment == null) {
					meFragment = fragments.get(index);
					ft.add(containerId, meFragment);
				} else {
					ft.show(meFragment);
				}
				break;
		}
	}

    /**
     * 切换前的准备操作
     */
    private FragmentTransaction beginSwitch(int index) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        if (index > this.currentIndex) {
        }
        return ft;
    }

    /**
     * 获取当前页面
     */
    public Fragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

    /**
     * 切换到另一个页面
     */
    public void switchTo(int index) {
        FragmentTransaction ft = beginSwitch(index);
        Fragment fragment = getCurrentFragment();
        // getCurrentFragment still reads the old currentIndex here, so the outgoing tab gets
        // onPause. The incoming tab gets onResume only if it was already added, since a fragment
        // being added for the first time goes through its own lifecycle.
        fragment.onPause();
        fragment = fragments.get(index);
        if (fragment.isAdded()) {
            fragment.onResume();
        }
        // Hiding everything before showing leaves only the target visible; both steps share one
        // transaction, so they apply together on commit.
        hideAllFragments(ft);
        showFragment(ft, index);
        ft.commit();
        currentIndex = index;
    }
}
