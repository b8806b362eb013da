/*
 * Lets nested scrolling query the outer scroller's edges and reset it.
 */
package app.common.ui.scroll.nested;

/**
 * 嵌套滑动时外层滑动控件的状态：是否已滑到顶部、底部，以及恢复初始状态
 */
public interface NestedScrollCallback {

    boolean isScrolledToTop();

    boolean isScrolledToBottom();

    void resetScrollState();
}
