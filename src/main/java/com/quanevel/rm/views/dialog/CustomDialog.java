/*
 * A dialog that inflates one layout holding both a title, message and cancel/confirm buttons and a
 * progress bar with text, then shows one of the two, or a caller-supplied view instead. Every
 * constructor ends in init, which inflates and wires the views, chooses the visible part and sets
 * the window to full width. It is followed by initListener, which makes a container view dismiss
 * the dialog. The setters write straight into the inflated views, and button clicks go to an
 * optional listener.
 */
package com.quanevel.rm.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanevel.rm.R;

/**
 * 自定义提示框
 */

public class CustomDialog extends Dialog {

    private final String TAG = "CustomDialog-";

    // context
    private Context context;
    // 标题栏
    private TextView tvTitle;
    // 内容
    private TextView tvContent;
    private TextView tvProgressBar;
    // 按钮
    private Button btnCancel;
    private Button btnConfirm;
    private ProgressBar mProgressBar;
    private View contentView = null;
    private LinearLayout llayoutDialog = null;
    private LinearLayout llayoutProgressBar = null;
    private boolean isProgressDialog = false;
    private boolean canTouchOutside = false;
    private ViewGroup container;

    public CustomDialog(Context context) {
        this(context, false);
    }

    /**
     * this(...) runs init before isProgressDialog is assigned, so that first pass always builds
     * the normal dialog. init and initListener then run again with the flag set, which re-inflates
     * the layout and replaces the content view.
     */
    public CustomDialog(Context context, boolean isProgressDialog) {
        this(context, (View) null);
        this.isProgressDialog = isProgressDialog;

        // 按新的类型重新初始化
        init();
        initListener();
    }

    private View view;

    public CustomDialog(Context context, View view) {
        // 使用自定义主题
        super(context, R.style.custom_dialog_style);
        this.context = context;
        this.view = view;

        init();
        initListener();
    }

    public CustomDialog(Context context, View view, int theme) {
        super(context, theme);
        this.context = context;
        this.view = view;

        init();
        initListener();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void init() {
        // Inflated without a parent. Each call makes a new view tree and reassigns every view
        // field, so only the last init's views are live.
        contentView = LayoutInflater.from(context).inflate(
                R.layout.layout_custom_dialog, null);
        // 对话框
        llayoutDialog = (LinearLayout) contentView
                .findViewById(R.id.llayout_custom_dialog);
        tvTitle = (TextView) llayoutDialog
                .findViewById(R.id.tv_custom_dialog_title);
        tvContent = (TextView) llayoutDialog
                .findViewById(R.id.tv_custom_dialog_content);
        btnCancel = (Button) llayoutDialog
                .findViewById(R.id.btn_custom_dialog_cancel);
        btnConfirm = (Button) llayoutDialog
                .findViewById(R.id.btn_custom_dialog_confirm);
        // The listener is read at click time, not when the button is wired, so it can be set after
        // construction. While it is null, clicks do nothing.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCustomDialogClickListener != null) {
                    onCustomDialogClickListener.onCancel();
                }
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCustomDialogClickListener != null) {
                    onCustomDialogClickListener.onConfirm();
                }
            }
        });

        // 进度条
        llayoutProgressBar = (LinearLayout) contentView
                .findViewById(R.id.llayout_custom_dialog_progress);
        mProgressBar = (ProgressBar) llayoutProgressBar
                .findViewById(R.id.pb_custom_dialog_progress);
        tvProgressBar = (TextView) llayoutProgressBar
                .findViewById(R.id.tv_custom_dialog_progress);

        // Progress mode hides the title, message and buttons and shows only the progress part;
        // otherwise the reverse.
        if (isProgressDialog) {
            // 只显示进度条
            llayoutDialog.setVisibility(View.GONE);
            llayoutProgressBar.setVisibility(View.VISIBLE);
        } else {
            llayoutDialog.setVisibility(View.VISIBLE);
            llayoutProgressBar.setVisibility(View.GONE);
        }
        // A supplied view replaces the inflated layout as content. The view fields above still
        // point into the inflated layout, so the setters do not change what is shown.
        if (view != null) {
            setContentView(view);
        } else {
            setContentView(contentView);
        }
        // Looked up after setContentView so it searches the shown content. It is null when that
        // content has no container id, and initListener then adds nothing.
        container = (ViewGroup) findViewById(R.id.container);

        Window dialogWindow = this.getWindow();
        // A transparent background and zero decor padding, together with MATCH_PARENT width below,
        // let the content span the full window width while the height wraps the content.
        dialogWindow.setWindowAnimations(R.style.custom_dialog_anim);
        dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        // 获得窗口的参数
        WindowManager.LayoutParams lp = dialogWindow
                .getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 设置窗口的参数
        dialogWindow.setAttributes(lp);

        // Touches outside the window cancel the dialog.
        setCanceledOnTouchOutside(true);
    }

    private void initListener() {
        if (container != null) {
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * A null title becomes an empty string; the message and progress setters do the same.
     */
    public void setTitle(String title) {
        tvTitle.setText(title == null ? "" : title);
    }

    /**
     * Overrides Dialog's version so the resource text goes to the layout's title view.
     */
    @Override
    public void setTitle(int resId) {
        tvTitle.setText(resId);
    }

    public void setMessage(String message) {
        tvContent.setText(message == null ? "" : message);
    }

    public void setMessage(int resId) {
        tvContent.setText(resId);
    }

    public void setProgressMessage(String messsage) {
        tvProgressBar.setText(messsage == null ? "" : messsage);
    }

    public void setProgressMessage(int resId) {
        tvProgressBar.setText(resId);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE, for example to show a single-button dialog.
     */
    public void setCancelBtnVisibility(int visibility) {
        btnCancel.setVisibility(visibility);
    }

    public void setConfirmBtnVisibility(int visibility) {
        btnConfirm.setVisibility(visibility);
    }

    public void setCancelBtnText(String text) {
        btnCancel.setText(text);
    }

    public void setCancelBtnText(int resId) {
        btnCancel.setText(resId);
    }

    public void setConfirmBtnText(String text) {
        btnConfirm.setText(text);
    }

    public void setConfirmBtnText(int resId) {
        btnConfirm.setText(resId);
    }

    private OnCustomDialgClickListener onCustomDialogClickListener;

    public void setOnCustomDialogClickListener(OnCustomDialgClickListener listener) {
        this.onCustomDialogClickListener = listener;
    }

    /**
     * Receives the two button clicks; neither callback dismisses the dialog.
     */
    public interface OnCustomDialgClickListener {
        void onCancel();

        void onConfirm();
    }

}
