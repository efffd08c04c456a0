/*
 * Base binding for the picture list layout, holding no view fields beyond what BindingBase keeps.
 */
package com.jalsavo.newimgedit1.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of fragment_picture_list.xml. */
public abstract class FragmentPictureListBinding extends BindingBase {
    protected FragmentPictureListBinding(DataBindingComponent c, View root) {
        super(c, root);
    }
}
