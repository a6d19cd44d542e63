// Stand-in for the BaseRecyclerViewAdapterHelper library's MultiItemEntity: an item that tells a
// BaseMultiItemQuickAdapter which of its layouts to use.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
