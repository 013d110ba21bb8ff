/*
 * Adds or replaces fragments in a container, tagging each with its class name, and finds the
 * topmost fragment being shown. Both changes commit with commitAllowingStateLoss, so they go
 * through even after the activity has saved its state, and such a change can be lost if that state
 * is restored.
 */
package com.jalbenex.pay.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class FragmentUtils {

    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId, boolean isHide,
            boolean addToBackStack) {
        // The class name is the tag, so two fragments of one class share a tag and
        // findFragmentByTag returns only one of them.
        FragmentTransaction transaction = manager.beginTransaction().add(containerId, fragment, fragment.getClass().getName());
        if (isHide) {
            // Hiding in the same transaction means the fragment is added without ever being shown.
            transaction.hide(fragment);
        }
        if (addToBackStack) {
            // The back-stack entry has the same class name, so popBackStack with that name reaches
            // this entry.
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commitAllowingStateLoss();
    }

    public static void replaceFragment(FragmentManager manager, int containerId, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = manager.beginTransaction().replace(containerId, fragment, fragment.getClass().getName());
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commitAllowingStateLoss();
    }

    /** The last added fragment that is shown, or null. */
    public static Fragment getTopShowFragment(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        // Walks from the end of the manager's list, where later-added fragments sit, and returns
        // the first one that is resumed and visible; hidden fragments fail isVisible.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment.isResumed() && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
