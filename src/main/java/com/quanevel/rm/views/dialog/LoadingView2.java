/*
 * A frame layout that inflates the loading layout into itself, starts GONE, and switches a
 * LoadingAnimationView on and off together with its own visibility. show acts only from GONE and
 * hide only from VISIBLE, so repeat calls don't restart or re-stop the animation.
 */
package com.quanevel.rm.views.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.quanevel.rm.R;
import com.quanevel.rm.views.LoadingAnimationView;

public class LoadingView2 extends FrameLayout {
    private LoadingAnimationView mLoadingAnimationView;
    public LoadingView2(Context context){
        this(context,null);
    }
    public LoadingView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public LoadingView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.widget_loading2, this);
        // The view stays hidden until show(). Because both methods check exact states, a view set
        // INVISIBLE elsewhere is ignored by show and hide alike.
        setVisibility(GONE);
        mLoadingAnimationView= (LoadingAnimationView) view.findViewById(R.id.loading_animation_view);
    }
    public void show(){
        if(getVisibility()==GONE) {
            mLoadingAnimationView.show();
            setVisibility(VISIBLE);
            invalidate();
        }
    }
    public void hide(){
        if(getVisibility()==VISIBLE) {
            mLoadingAnimationView.hide();
            setVisibility(GONE);
        }
    }
}
