/*
 * Stand-in for the UI helper library's swipe list, which no registry serves: the items of one
 * row's menu.
 */
package com.baidu.duer.libcore.view.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
