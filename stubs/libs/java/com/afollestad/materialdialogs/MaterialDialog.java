// Stand-in for material-dialogs 0.9.6.0 (the served 0.9.6.0 is built on com.android.support 27,
// which the registry doesn't serve, and can't run beside AndroidX): MaterialDialog and its Builder as
// a plain android.app.Dialog laid out in code: title, content (beside a spinner for progress
// dialogs), custom view, then the negative and positive buttons. A button tap runs its callback,
// closes the dialog when autoDismiss is on (negative cancels it), then runs onAny.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.internal.ThemeSingleton;

public class MaterialDialog extends Dialog {
    protected final Builder builder;
    private TextView positiveButton;
    private TextView negativeButton;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = builder.context;
        boolean dark = builder.theme == Theme.DARK;
        int padding = dp(24);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, padding, 0, dp(8));
        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            title.setTextColor(dark ? 0xFFFFFFFF : 0xDE000000);
            title.setPadding(padding, 0, padding, dp(20));
            root.addView(title);
        }
        if (builder.content != null || builder.progress) {
            TextView content = new TextView(context);
            content.setText(builder.content);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            content.setTextColor(dark ? 0xB3FFFFFF : 0x8A000000);
            content.setLineSpacing(0, builder.contentLineSpacingMultiplier);
            content.setGravity(builder.contentGravity.getGravityInt());
            View body = content;
            if (builder.progress) {
                LinearLayout row = new LinearLayout(context);
                row.setGravity(Gravity.CENTER_VERTICAL);
                // Determinate progress gets a spinner here unless progressIndeterminateStyle(true)
                // was called; material-dialogs always shows a horizontal bar for determinate
                // progress.
                ProgressBar progressBar = new ProgressBar(context, null, builder.progressHorizontal
                        ? android.R.attr.progressBarStyleHorizontal : android.R.attr.progressBarStyle);
                progressBar.setIndeterminate(builder.indeterminate);
                progressBar.setMax(builder.progressMax);
                row.addView(progressBar);
                content.setPadding(dp(16), 0, 0, 0);
                row.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                body = row;
            }
            body.setPadding(padding, body.getPaddingTop(), padding, padding);
            root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (builder.customView != null) {
            View custom = builder.customView;
            if (builder.wrapCustomViewInScroll) {
                ScrollView scrollView = new ScrollView(context);
                scrollView.setPadding(padding, 0, padding, 0);
                scrollView.addView(custom);
                custom = scrollView;
            }
            root.addView(custom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        LinearLayout buttonBar = new LinearLayout(context);
        buttonBar.setGravity(builder.buttonsGravity.getGravityInt() | Gravity.CENTER_VERTICAL);
        buttonBar.setPadding(dp(8), dp(8), dp(8), 0);
        negativeButton = addButton(buttonBar, builder.negativeText, builder.negativeColor, DialogAction.NEGATIVE);
        positiveButton = addButton(buttonBar, builder.positiveText, builder.positiveColor, DialogAction.POSITIVE);
        if (buttonBar.getChildCount() > 0) {
            root.addView(buttonBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(root);
        GradientDrawable background = new GradientDrawable();
        background.setColor(dark ? 0xFF424242 : 0xFFFFFFFF);
        background.setCornerRadius(dp(2));
        getWindow().setBackgroundDrawable(background);
        if (builder.dismissListener != null) setOnDismissListener(builder.dismissListener);
    }

    private int dp(float value) {
        return (int) (value * builder.context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private TextView addButton(LinearLayout bar, CharSequence text, int color, DialogAction which) {
        if (text == null) return null;
        TextView button = new TextView(builder.context);
        button.setText(text);
        button.setAllCaps(true);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setMinHeight(dp(36));
        button.setPadding(dp(16), 0, dp(16), 0);
        button.setTag(which);
        button.setOnClickListener(v -> onButtonClick(which));
        bar.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        return button;
    }

    private void onButtonClick(DialogAction which) {
        SingleButtonCallback callback = which == DialogAction.POSITIVE ? builder.onPositiveCallback : builder.onNegativeCallback;
        if (callback != null) callback.onClick(this, which);
        if (builder.autoDismiss) {
            if (which == DialogAction.NEGATIVE) cancel();
            else dismiss();
        }
        if (builder.onAnyCallback != null) builder.onAnyCallback.onClick(this, which);
    }

    /** The button of this action, or null when it has no text. */
    public final TextView getActionButton(DialogAction which) {
        // NEUTRAL always gives null in this stub, which builds no neutral button; material-dialogs
        // returns its neutral button.
        return which == DialogAction.POSITIVE ? positiveButton : which == DialogAction.NEGATIVE ? negativeButton : null;
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected CharSequence content;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected int positiveColor;
        protected int negativeColor;
        protected Theme theme = Theme.LIGHT;
        protected View customView;
        protected boolean wrapCustomViewInScroll;
        protected boolean autoDismiss = true;
        protected float contentLineSpacingMultiplier = 1.2f;
        protected GravityEnum contentGravity = GravityEnum.START;
        protected GravityEnum buttonsGravity = GravityEnum.END;
        protected boolean progress;
        protected boolean indeterminate;
        protected int progressMax;
        protected boolean progressHorizontal;
        protected SingleButtonCallback onPositiveCallback;
        protected SingleButtonCallback onNegativeCallback;
        protected SingleButtonCallback onAnyCallback;
        protected DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
            int widgetColor = ThemeSingleton.get().widgetColor;
            if (widgetColor == 0) {
                TypedValue value = new TypedValue();
                widgetColor = context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true) ? value.data : 0xFF009688;
            }
            positiveColor = widgetColor;
            negativeColor = widgetColor;
        }

        public Builder theme(Theme theme) {
            this.theme = theme;
            return this;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder contentLineSpacing(float multiplier) {
            this.contentLineSpacingMultiplier = multiplier;
            return this;
        }

        public Builder contentGravity(GravityEnum gravity) {
            this.contentGravity = gravity;
            return this;
        }

        public Builder buttonsGravity(GravityEnum gravity) {
            this.buttonsGravity = gravity;
            return this;
        }

        /**
         * This stub accepts a custom view together with content or progress and shows them all;
         * material-dialogs throws IllegalStateException when customView() is called with content
         * or progress already set.
         */
        public Builder customView(View view, boolean wrapInScrollView) {
            this.customView = view;
            this.wrapCustomViewInScroll = wrapInScrollView;
            return this;
        }

        /** A spinner (or bar when horizontal) beside the content. */
        public Builder progress(boolean indeterminate, int max) {
            this.progress = true;
            this.indeterminate = indeterminate;
            this.progressMax = max;
            return this;
        }

        public Builder progressIndeterminateStyle(boolean horizontal) {
            this.progressHorizontal = horizontal;
            return this;
        }

        public Builder positiveText(int positiveRes) {
            return positiveText(context.getText(positiveRes));
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(int negativeRes) {
            return negativeText(context.getText(negativeRes));
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        public Builder positiveColorRes(int colorRes) {
            return positiveColor(ContextCompat.getColor(context, colorRes));
        }

        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        public Builder negativeColorRes(int colorRes) {
            return negativeColor(ContextCompat.getColor(context, colorRes));
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositiveCallback = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegativeCallback = callback;
            return this;
        }

        public Builder onAny(SingleButtonCallback callback) {
            this.onAnyCallback = callback;
            return this;
        }

        /** Whether a button tap also closes the dialog. */
        public Builder autoDismiss(boolean dismiss) {
            this.autoDismiss = dismiss;
            return this;
        }

        public Builder dismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
