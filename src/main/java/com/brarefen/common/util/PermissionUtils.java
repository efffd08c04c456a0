package com.brarefen.common.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brarefen.common.widget.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for permissions and answers once through PermissionCallback: at once when all are held,
 * otherwise after the explanation dialog (when asked for and msg is given) and the system request.
 * All-files access (MANAGE_EXTERNAL_STORAGE, API 30+) goes through its settings screen and counts
 * as held when Environment.isExternalStorageManager().
 */
public class PermissionUtils {

    public interface PermissionCallback {
        void onResult(boolean isSuccess);
    }

    public static void requestPermissions(Fragment fragment, boolean explain, boolean cancelable, String title, String msg,
                                          boolean showPrompt, String prompt, PermissionCallback callback, String... perms) {
        requestPermissions(fragment.requireActivity(), explain, cancelable, title, msg, showPrompt, prompt, callback, perms);
    }

    /**
     * @param explain    show the explanation dialog (title, msg) before asking
     * @param cancelable whether Back closes the explanation dialog (answered as refused)
     * @param showPrompt add prompt under msg in the explanation dialog
     */
    public static void requestPermissions(FragmentActivity activity, boolean explain, boolean cancelable, String title, String msg,
                                          boolean showPrompt, String prompt, PermissionCallback callback, String... perms) {
        if (allGranted(activity, perms)) {
            callback.onResult(true);
            return;
        }
        if (!explain || TextUtils.isEmpty(msg)) {
            request(activity, callback, perms);
            return;
        }
        String text = showPrompt && !TextUtils.isEmpty(prompt) ? msg + "\n\n" + prompt : msg;
        ConfirmDialog dialog = new ConfirmDialog(activity, title, text, new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                request(activity, callback, perms);
            }

            @Override
            public void cancel() {
                callback.onResult(false);
            }
        });
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    private static boolean isAllFiles(String perm) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(perm);
    }

    private static boolean isGranted(Context context, String perm) {
        if (isAllFiles(perm)) return Environment.isExternalStorageManager();
        return ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean allGranted(Context context, String... perms) {
        for (String perm : perms) {
            if (!isGranted(context, perm)) return false;
        }
        return true;
    }

    private static void request(FragmentActivity activity, PermissionCallback callback, String... perms) {
        RequestFragment fragment = new RequestFragment();
        fragment.perms = perms;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, RequestFragment.TAG).commitAllowingStateLoss();
    }

    /**
     * Headless: its launchers are registered before it is created, so any host can use it. It asks
     * for all-files access first, then the runtime permissions still missing, answers, and removes
     * itself.
     */
    public static class RequestFragment extends Fragment {
        static final String TAG = "PermissionUtils";
        private final ActivityResultLauncher<Intent> allFilesLauncher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> next());
        private final ActivityResultLauncher<String[]> runtimeLauncher =
                registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> next());
        private String[] perms;
        private PermissionCallback callback;
        private boolean askedAllFiles;
        private boolean askedRuntime;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Recreated by the system, nobody waits for this answer any more.
            if (callback == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            next();
        }

        private void next() {
            boolean needAllFiles = false;
            List<String> runtime = new ArrayList<>();
            for (String perm : perms) {
                if (isGranted(requireContext(), perm)) continue;
                if (isAllFiles(perm)) needAllFiles = true;
                else runtime.add(perm);
            }
            if (needAllFiles && !askedAllFiles) {
                askedAllFiles = true;
                allFilesLauncher.launch(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + requireContext().getPackageName())));
            } else if (!runtime.isEmpty() && !askedRuntime) {
                askedRuntime = true;
                runtimeLauncher.launch(runtime.toArray(new String[0]));
            } else {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                callback.onResult(!needAllFiles && runtime.isEmpty());
            }
        }
    }
}
