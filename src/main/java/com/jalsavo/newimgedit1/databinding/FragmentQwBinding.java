/*
 * Base binding for the fragment_qw layout: the constructor stores the edit bar, the list, the
 * pull-to-refresh container and the delete and error labels as final fields, which the subclass
 * looks up by id before calling it.
 */
package com.jalsavo.newimgedit1.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Binding of fragment_qw.xml. */
public abstract class FragmentQwBinding extends BindingBase {
    public final LinearLayout llEdit;
    public final RecyclerView ry;
    public final SwipeRefreshLayout swipeFresh;
    public final TextView tvDelete;
    public final TextView tvError;

    protected FragmentQwBinding(DataBindingComponent c, View root, LinearLayout llEdit,
            RecyclerView ry, SwipeRefreshLayout swipeFresh, TextView tvDelete, TextView tvError) {
        super(c, root);
        this.llEdit = llEdit;
        this.ry = ry;
        this.swipeFresh = swipeFresh;
        this.tvDelete = tvDelete;
        this.tvError = tvError;
    }

    /**
     * Implementations attach one listener to the delete label and the item action buttons.
     */
    public abstract void setOnItemListener(View.OnClickListener listener);
}
