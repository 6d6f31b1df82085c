/*
 * Row divider for lists; the constructor only reorders its arguments, because the parent takes the
 * height first and the colour second.
 */
package com.quanevel.rm.views.recycleview.decoration;

import com.quanevel.rm.views.material.decoration.CommonItemDecoration;

/**
 * Divider of the given color (0 = transparent gap) and height between the rows of a list.
 */
public class DividerDecoration extends CommonItemDecoration {
    public DividerDecoration(int color, int height) {
        super(height, color);
    }
}
