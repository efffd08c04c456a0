/*
 * Concrete picture list binding that only forwards the component and root view to its base.
 */
package com.jalsavo.newimgedit1.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class FragmentPictureListBindingImpl extends FragmentPictureListBinding {
    public FragmentPictureListBindingImpl(DataBindingComponent c, View root) {
        super(c, root);
    }
}
