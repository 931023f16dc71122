/*
 * Lets callers query nested scrolling and stop an active nested scroll.
 */
package app.ui;

public interface NestedScrollSupport {

    boolean isNestedScrollingEnabled();

    void stopNestedScroll();
}
