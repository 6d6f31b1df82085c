/*
 * Shows a MaterialDialog asking the user to agree, and reports each button and each tappable text
 * range to a callback interface. The dark flag from the arguments picks the theme, and the body
 * text gets two clickable ranges coloured #FF512F without underline. Agree reports and then closes
 * the dialog, while disagree only reports. Back key, outside taps and cancel are blocked, so the
 * dialog closes only through the agree button or through the callback.
 */
package com.quanevel.rm.views.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.quanevel.rm.R;

public class ProtocolDialog extends DialogFragment {

    /**
     * Each instance keeps the callback passed to its create(); it is not kept in the arguments.
     * A recreated instance falls back to its activity when that implements callback.
     */
    private  callback mcallback;
    /**
     * The callback may be null, and every handler checks it before calling.
     */
    public static ProtocolDialog create(boolean dark, int accentColor, String title,callback callback) {

        ProtocolDialog frag = new ProtocolDialog();
        frag.mcallback=callback;
        Bundle args = new Bundle();
        args.putBoolean("dark_theme", dark);
        args.putInt("accent_color", accentColor);
        args.putString("title", title);

        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A callback passed to create() takes precedence, and the activity is used only while the
        // field is still empty.
        if (mcallback == null && getActivity() instanceof callback) {
            mcallback = (callback) getActivity();
        }

        final MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.dialog_protoco, null);

        // autoDismiss(false) keeps the dialog open after any button press, so the positive handler
        // dismisses it itself and the negative handler leaves it showing.
        MaterialDialog dialog=builder.theme(getArguments().getBoolean("dark_theme") ? Theme.DARK : Theme.LIGHT)
                .customView(view,true)
                .autoDismiss(false)
                .positiveText(R.string.label_agree)
                .positiveColor(getContext().getResources().getColor(R.color.origin_top))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        if(mcallback!=null)
                        {
                            mcallback.onPositiveClicked();
                        }
                        // The callback runs before dismiss, so it is called while the dialog is
                        // still on screen.
                        if(dialog!=null)
                        {
                            dialog.dismiss();
                        }
                    }
                })
                .negativeText(getString(R.string.label_disagree))
                .negativeColor(getContext().getResources().getColor(R.color.gray_999))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        // There is no dismiss here, so after disagreeing the dialog stays up
                        // unless the callback closes it.
                        if(mcallback!=null)
                        {
                            mcallback.onNegativeClicked();
                        }

                    }
                }).build();
        TextView fangguanshuoming = (TextView) view.findViewById(R.id.btnprotol);
        //点击文字高亮颜色
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF512F"));
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#FF512F"));
        // The span offsets below index into this string, so changing its text requires changing
        // them too.
        SpannableString spannableString = new SpannableString(getString(R.string.protocl_des));


        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                if(mcallback!=null)
                {
                    mcallback.onTextClicked();
                }

            }
            @Override
            public void updateDrawState(TextPaint ds) {
                //去掉下划线
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                if(mcallback!=null)
                {
                    mcallback.onPrivacyClicked();
                }

            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        //第一个字母默认从0开始
        int start = 13 ;
        int end = 19;
        // With SPAN_INCLUSIVE_EXCLUSIVE this range covers indices 13 to 18, which is six
        // characters. span and span2 are separate objects because setting the same span again
        // would only move it.
        spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The second range covers indices 20 to 25, and index 19 between the two ranges stays
        // plain.
        int start2 = 20 ;
        int end2 =26;
        // setSpan throws IndexOutOfBoundsException if the string is shorter than 26 characters.
        spannableString.setSpan(clickableSpan2, start2, end2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span2, start2, end2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //生效
        fangguanshuoming.setMovementMethod(LinkMovementMethod.getInstance());
        fangguanshuoming.setText(spannableString);

        // Together with the key listener below, this leaves the buttons as the only way to close
        // the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // consume the back key so the dialog cannot be dismissed with it
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes both the down and up events of the back key, while any
                // other key returns false and gets normal handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });


        return dialog;
    }

    /**
     * Drops the first two hex digits of an ARGB value, so 0xFFFF512F becomes "ffff512f" and then
     * "ff512f".
     */
    private String colorToHex(int color) {
        return Integer.toHexString(color).substring(2);
    }

    /**
     * Scales the HSV value component by 1.1 or 0.9 and keeps hue and saturation, so a value of 0.5
     * becomes 0.55 or 0.45.
     */
    private int shiftColor(int color, boolean up) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= up ? 1.1f : 0.9f; // value component
        return Color.HSVToColor(hsv);
    }

    /**
     * Implemented by the caller of create() or by the hosting activity, with one method for each
     * button and each clickable text range.
     */
    public interface callback{
        void onPositiveClicked();
        void onNegativeClicked();
        void onTextClicked();
        void onPrivacyClicked();
    }
}
