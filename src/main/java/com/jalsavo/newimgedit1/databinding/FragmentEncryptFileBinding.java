/*
 * Base binding for the encrypt-file layout, holding no view fields beyond what BindingBase keeps.
 */
package com.jalsavo.newimgedit1.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of fragment_encrypt_file.xml. */
public abstract class FragmentEncryptFileBinding extends BindingBase {
    protected FragmentEncryptFileBinding(DataBindingComponent c, View root) {
        super(c, root);
    }
}
