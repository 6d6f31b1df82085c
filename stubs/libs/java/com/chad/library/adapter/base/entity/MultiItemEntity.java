// Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (2.x is served only by JitPack).
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
