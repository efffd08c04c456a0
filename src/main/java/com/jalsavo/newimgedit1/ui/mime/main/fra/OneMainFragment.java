/*
 * Entry page with six media sources: image and video listings from two path keys, plus local image
 * and video lists. A click first picks the launch action as a PermissionCallback.
 * requestPermission then asks for storage access and runs that action only when access is granted.
 * initView has CoreManager fill container5, and onResume reports the PAGE_ONE position.
 */
package com.jalsavo.newimgedit1.ui.mime.main.fra;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.igins.zpqwtyq.R;
import com.jalsavo.newimgedit1.databinding.FraMain01Binding;
import com.jalsavo.newimgedit1.ui.media.FileFilters;
import com.jalsavo.newimgedit1.ui.media.LocalMediaListActivity;
import com.jalsavo.newimgedit1.ui.media.QWActivity;
import com.jalsavo.newimgedit1.utils.VTBStringUtils;
import com.brarefen.basecore.CoreManager;
import com.brarefen.basecore.PagePosition;
import com.brarefen.common.base.BaseFragment;
import com.brarefen.common.base.BasePresenter;
import com.brarefen.common.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;

public class OneMainFragment extends BaseFragment<FraMain01Binding, BasePresenter> {

    /**
     * Registered in a field initializer because the Activity Result API requires registration
     * before the fragment is started. The callback reads the returned intent only when the result
     * code is RESULT_OK.
     */
    private ActivityResultLauncher<Intent> launcher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            int resultCode = result.getResultCode();
            if (resultCode == Activity.RESULT_OK) {
                Intent data = result.getData();

            }
        }
    });

    public static OneMainFragment newInstance() {
        return new OneMainFragment();
    }

    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_01;
    }

    @Override
    public void bindEvent() {

        binding.setOnClickListener(this::onClickCallback);

    }

    @Override
    public void initView() {
        CoreManager.getInstance().showInContainer(getActivity(),binding.container5);
    }

    @Override
    public void onResume() {
        super.onResume();
        CoreManager.getInstance().onPageResume(getActivity(), PagePosition.PAGE_ONE);
    }

    @Override
    public void onClickCallback(View view) {

        // Stays null only for unknown IDs, and those return from the default case before any
        // permission request.
        PermissionUtils.PermissionCallback callback = null;

        switch (view.getId()) {
            case R.id.ll_01:
                // The isSuccess argument is ignored; requestPermission calls these actions only
                // with true.
                callback =isSuccess -> {
                    // The chooser gets an extension filter, a mode number (0 with IMAGE_EXTS, 1
                    // with VIDEO_EXTS), a path key and a title. Cases ll_02, tv_05 and tv_06
                    // differ only in those values.
                    QWActivity.start(mContext, FileFilters.IMAGE_EXTS, 0, "ZFILE_WECHAT_FILE_PATH", "微信照片");
                };
                break;
            case R.id.ll_02:
                callback =isSuccess ->  QWActivity.start(mContext, FileFilters.IMAGE_EXTS, 0, "ZFILE_QQ_FILE_PATH", "QQ照片");
                break;
            case R.id.ll_03:
                // The "image" and "video" strings choose which kind of local media the list
                // activity shows.
                callback =isSuccess ->  LocalMediaListActivity.startActivity(mContext,"image");
                break;
            case R.id.tv_04:
                callback =isSuccess -> {
                    LocalMediaListActivity.startActivity(mContext,"video");
                };
                break;
            case R.id.tv_05:
                callback =isSuccess -> QWActivity.start(mContext,FileFilters.VIDEO_EXTS, 1,"ZFILE_WECHAT_FILE_PATH","微信视频");
                break;
            case R.id.tv_06:
                callback =isSuccess -> QWActivity.start(mContext,FileFilters.VIDEO_EXTS, 1,"ZFILE_QQ_FILE_PATH","QQ视频");
                break;
            default:
                return;
        }

        requestPermission(callback);
    }


    private void requestPermission(PermissionUtils.PermissionCallback callback){
        // Wraps the chosen action so that a denial shows a toast and drops it, while a grant runs
        // it. The null check covers a caller passing no action.
        PermissionUtils.requestPermissions(this, true, true, "", "当前功能需要使用存储权限, 点击确定查看授权详细信息和服务的具体功能用途", true, VTBStringUtils.getPersmissionsPrompt(mContext),
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        if (isSuccess) {
                            if(callback!=null){
                                callback.onResult(true);
                            }
                        } else {
                            ToastUtils.showShort("请授予存储权限");
                        }
                    }
                },
                getPermission()
        );
    }

    private String[] getPermission(){
        // From API 30 (Android R) on, all-files access is requested; older versions ask for
        // separate read and write storage permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE};
        } else {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
    }


}
