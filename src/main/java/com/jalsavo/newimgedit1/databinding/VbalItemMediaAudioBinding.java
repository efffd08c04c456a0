/*
 * Base binding for the audio item layout, holding no view fields beyond what BindingBase keeps.
 */
package com.jalsavo.newimgedit1.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of vbal_item_media_audio.xml. */
public abstract class VbalItemMediaAudioBinding extends BindingBase {
    protected VbalItemMediaAudioBinding(DataBindingComponent c, View root) {
        super(c, root);
    }
}
