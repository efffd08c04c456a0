/*
 * Base binding for the audio list layout, holding no view fields beyond what BindingBase keeps.
 */
package com.jalsavo.newimgedit1.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of fragment_audio_list.xml. */
public abstract class FragmentAudioListBinding extends BindingBase {
    protected FragmentAudioListBinding(DataBindingComponent c, View root) {
        super(c, root);
    }
}
