package com.nornelix.daqiandy.widgets.recycleviewdivide

/**
 * Spacing between the cells of a grid of spanCount columns: columnSpace between columns and
 * rowSpace between rows, none at the outer edges.
 */
class GridSpaceItem1Decoration(spanCount: Int, columnSpace: Int, rowSpace: Int) :
    GridSpacingItemDecoration(spanCount, columnSpace, rowSpace, false)
