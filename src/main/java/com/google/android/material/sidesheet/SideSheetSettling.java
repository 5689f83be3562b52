/*
 * A static bridge placed in Material's package so that code outside it can reach two
 * package-private SideSheetBehavior members. Each method forwards exactly one call and adds
 * nothing else.
 */
package com.google.android.material.sidesheet;

import androidx.customview.widget.ViewDragHelper;

/**
 * Reaches SideSheetBehavior's package-private settling members (its drag helper and the state set
 * while settling) for the side sheet's settling step, ActionTask kind 18 run by
 * sidesheet.StateSettlingTracker.
 */
public final class SideSheetSettling {
    /**
     * Private, so the class is used only through its static methods.
     */
    private SideSheetSettling() {
    }

    /** The sheet's drag helper, null before the sheet is laid out. */
    public static ViewDragHelper viewDragHelper(SideSheetBehavior<?> behavior) {
        return behavior.getViewDragHelper();
    }

    /** Sets the sheet's state without starting another settle. */
    public static void setStateInternal(SideSheetBehavior<?> behavior, int state) {
        behavior.setStateInternal(state);
    }
}
