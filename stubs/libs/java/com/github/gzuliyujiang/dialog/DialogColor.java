// Stand-in for AndroidPicker's DialogColor (gzuliyujiang's pickers are served only by JitPack): the
// colours pickers take from DialogConfig; only the OK button colour is set in this app.
package com.github.gzuliyujiang.dialog;

public class DialogColor {
    private int okTextColor = 0xFF0081FF;

    public DialogColor okTextColor(int color) {
        this.okTextColor = color;
        return this;
    }

    public int okTextColor() {
        return okTextColor;
    }
}
