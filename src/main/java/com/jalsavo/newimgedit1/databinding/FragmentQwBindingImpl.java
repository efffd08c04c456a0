/*
 * Concrete fragment_qw binding: looks each view up by id in the root and hands them to the base
 * constructor in its parameter order.
 */
package com.jalsavo.newimgedit1.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.igins.zpqwtyq.R;

public class FragmentQwBindingImpl extends FragmentQwBinding {
    public FragmentQwBindingImpl(DataBindingComponent c, View root) {
        super(c, root, root.findViewById(R.id.ll_edit), root.findViewById(R.id.ry),
                root.findViewById(R.id.swipe_fresh), root.findViewById(R.id.tv_delete),
                root.findViewById(R.id.tv_error));
    }

    @Override
    public void setOnItemListener(View.OnClickListener listener) {
        // One listener serves all four ids, so it must tell them apart by the clicked view's id.
        listen(listener, R.id.tv_delete, R.id.copy, R.id.move, R.id.delete);
    }
}
