// Stand-in for SwipeMenuListView's SwipeMenuCreator (the old jcenter artifact isn't served): fills
// the menu of each row.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
