/*
 * Dialog fragment that builds its own layout in code, a progress spinner followed by a loading
 * label, and adds and removes itself with state-loss-tolerant transactions so it can be shown or
 * hidden after the host's state is saved.
 */
package com.jalsavo.newimgedit1.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.SizeUtils;

/**
 * Loading dialog: a spinner and "加载中...".
 */
public class MyLoadingDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 20 dp converted to pixels, used for the outer padding and for the gap before the label.
        int padding = SizeUtils.dp2px(20);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(requireContext()));
        TextView text = new TextView(requireContext());
        text.setText("加载中...");
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        return layout;
    }

    /**
     * Shows the dialog even after the host's state is saved.
     */
    public void showAllowingStateLoss(FragmentManager manager, String tag) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    public void hideDialog() {
        // Skips dismissal when the fragment is not attached, so calling it twice or before showing
        // does nothing.
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
