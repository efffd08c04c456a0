/*
 * Concrete audio item binding that only forwards the component and root view to its base.
 */
package com.jalsavo.newimgedit1.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

public class VbalItemMediaAudioBindingImpl extends VbalItemMediaAudioBinding {
    public VbalItemMediaAudioBindingImpl(DataBindingComponent c, View root) {
        super(c, root);
    }
}
