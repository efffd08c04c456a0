/*
 * Concrete title bar binding: finds the four views by id, sends one listener to the back icon,
 * right text and right icon, and writes the two strings straight into their text views.
 */
package com.jalsavo.newimgedit1.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.igins.zpqwtyq.R;

public class LayoutTitleBarBindingImpl extends LayoutTitleBarBinding {
    public LayoutTitleBarBindingImpl(DataBindingComponent c, View root) {
        super(c, root, root.findViewById(R.id.iv_title_back),
                root.findViewById(R.id.iv_title_right), root.findViewById(R.id.tv_title),
                root.findViewById(R.id.tv_title_right));
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The handler has to check the clicked view's id to tell these three apart.
        listen(listener, R.id.iv_title_back, R.id.tv_title_right, R.id.iv_title_right);
    }

    @Override
    public void setTitleStr(String titleStr) {
        tvTitle.setText(titleStr);
    }

    @Override
    public void setTitleRight(String titleRight) {
        tvTitleRight.setText(titleRight);
    }
}
