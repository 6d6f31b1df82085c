// Stand-in for AndroidPicker's OnOptionPickedListener (gzuliyujiang's pickers are served only by
// JitPack): called with the chosen row when OK is tapped.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface OnOptionPickedListener {
    void onOptionPicked(int position, Object item);
}
