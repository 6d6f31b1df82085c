/*
 * Keeps one app-wide loading dialog, cached under the key "dgk" by a singleton. show sets
 * isShowing, so repeat calls do nothing until hide runs. hide dismisses the dialog with state loss
 * allowed, drops it from the map and clears the flag, so the next show asks
 * LoadingFgDialog.instance() again.
 */
package com.quanevel.rm.views.dialog;

import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

public class LoadingDialogManager {
    private Map<String,LoadingFgDialog> mDialogpool =new HashMap<>();
    private boolean isShowing;

    private LoadingDialogManager() {
    }
    public static LoadingDialogManager instance() {
        return LoadingDialogManager.Holder.Instance;
    }
    public void show(FragmentManager fragmentManager) {

        if(isShowing) return;
        isShowing=true;
        LoadingFgDialog loadingFgDialog = mDialogpool.get("dgk");

        if(loadingFgDialog!=null){
            loadingFgDialog.show(fragmentManager, "s");
        }else{
            LoadingFgDialog fgdialog=LoadingFgDialog.instance();
            mDialogpool.put("dgk",fgdialog);
            fgdialog.show(fragmentManager, "s");
        }



    }

    public void hide() {

        LoadingFgDialog fgdialog = mDialogpool.get("dgk");

        if(fgdialog!=null)
        {
            fgdialog.dismissAllowingStateLoss();
            mDialogpool.remove("dgk");
        }
        isShowing=false;
    }


    /**
     * The JVM initializes Holder on the first instance() call, so the manager is created lazily
     * and only once.
     */
    private static class Holder{
        private static LoadingDialogManager Instance = new LoadingDialogManager();
    }

}
