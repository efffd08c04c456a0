/*
 * Base binding for the image viewer screen: holds the nested title bar binding and the image view,
 * and declares a setter for the click listener.
 */
package com.jalsavo.newimgedit1.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;

/** Binding of vbv_activity_image_show.xml. */
public abstract class VbvActivityImageShowBinding extends BindingBase {
    public final LayoutTitleBarBinding include;
    public final ImageView iv;

    protected VbvActivityImageShowBinding(DataBindingComponent c, View root,
            LayoutTitleBarBinding include, ImageView iv) {
        super(c, root);
        this.include = include;
        this.iv = iv;
    }

    public abstract void setOnClickListener(View.OnClickListener listener);
}
