/*
 * Stand-in for the UI helper library's swipe list, which no registry serves: builds the menu that
 * a left swipe opens on a row.
 */
package com.baidu.duer.libcore.view.swipe;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
