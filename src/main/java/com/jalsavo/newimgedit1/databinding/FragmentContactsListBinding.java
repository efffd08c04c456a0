/*
 * Base binding for the contacts list layout, holding no view fields beyond what BindingBase keeps.
 */
package com.jalsavo.newimgedit1.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of fragment_contacts_list.xml. */
public abstract class FragmentContactsListBinding extends BindingBase {
    protected FragmentContactsListBinding(DataBindingComponent c, View root) {
        super(c, root);
    }
}
