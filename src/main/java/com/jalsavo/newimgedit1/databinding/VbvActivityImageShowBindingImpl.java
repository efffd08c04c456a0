/*
 * Concrete image viewer binding: binds the included title bar view with DataBindingUtil and passes
 * the click listener on to it, so the title bar's own controls receive the clicks.
 */
package com.jalsavo.newimgedit1.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.igins.zpqwtyq.R;

public class VbvActivityImageShowBindingImpl extends VbvActivityImageShowBinding {
    public VbvActivityImageShowBindingImpl(DataBindingComponent c, View root) {
        super(c, root, DataBindingUtil.bind(root.findViewById(R.id.include)),
                root.findViewById(R.id.iv));
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        include.setOnClickListener(listener);
    }
}
