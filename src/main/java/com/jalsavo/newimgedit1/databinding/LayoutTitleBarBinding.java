/*
 * Base binding for the title bar: keeps the back and right icons and the title and right texts,
 * and declares setters for the click listener and both texts.
 */
package com.jalsavo.newimgedit1.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;

/** Binding of layout_title_bar.xml. */
public abstract class LayoutTitleBarBinding extends BindingBase {
    public final ImageView ivTitleBack;
    public final ImageView ivTitleRight;
    public final TextView tvTitle;
    public final TextView tvTitleRight;

    protected LayoutTitleBarBinding(DataBindingComponent c, View root, ImageView ivTitleBack,
            ImageView ivTitleRight, TextView tvTitle, TextView tvTitleRight) {
        super(c, root);
        this.ivTitleBack = ivTitleBack;
        this.ivTitleRight = ivTitleRight;
        this.tvTitle = tvTitle;
        this.tvTitleRight = tvTitleRight;
    }

    /**
     * Implementations share one listener among the back icon and both right-side controls.
     */
    public abstract void setOnClickListener(View.OnClickListener listener);
    public abstract void setTitleStr(String titleStr);
    public abstract void setTitleRight(String titleRight);
}
