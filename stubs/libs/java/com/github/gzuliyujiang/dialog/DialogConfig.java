// Stand-in for AndroidPicker's DialogConfig (gzuliyujiang's pickers are served only by JitPack): the
// colours every picker built afterwards uses.
package com.github.gzuliyujiang.dialog;

public final class DialogConfig {
    private static DialogColor dialogColor = new DialogColor();

    private DialogConfig() {
    }

    public static void setDialogColor(DialogColor color) {
        dialogColor = color;
    }

    public static DialogColor getDialogColor() {
        return dialogColor;
    }
}
