/*
 * Static holder for the newest overlay widget; trigger forwards to it and does nothing before one
 * is set.
 */
package com.brivitia.nothingbutton;

public final class NothingOverlay {
    private static NothingOverlayWidget currentWidget;

    private NothingOverlay() {
    }

    public static void setWidget(NothingOverlayWidget widget) {
        currentWidget = widget;
    }

    public static void trigger() {
        if (currentWidget != null) {
            currentWidget.trigger();
        }
    }
}
