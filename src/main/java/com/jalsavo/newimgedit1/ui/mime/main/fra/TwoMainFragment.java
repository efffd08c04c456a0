/*
 * Lets the user pick one photo from the EasyPhotos album and opens RepairActivity with its path
 * and a mode number. Clicks map to start(type): iv and tv_05 pass 0 and tv_04 passes 1. start asks
 * for storage permission first, opens the album only when access is granted, and forwards only the
 * first photo picked. initView has CoreManager fill container5, and onResume reports the PAGE_TWO
 * position.
 */
package com.jalsavo.newimgedit1.ui.mime.main.fra;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.igins.zpqwtyq.R;
import com.jalsavo.newimgedit1.databinding.FraMain02Binding;
import com.jalsavo.newimgedit1.ui.image.RepairActivity;
import com.jalsavo.newimgedit1.utils.GlideEngine;
import com.jalsavo.newimgedit1.utils.VTBStringUtils;
import com.brarefen.basecore.CoreManager;
import com.brarefen.basecore.PagePosition;
import com.brarefen.common.base.BaseFragment;
import com.brarefen.common.base.BasePresenter;
import com.brarefen.common.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;

public class TwoMainFragment extends BaseFragment<FraMain02Binding, BasePresenter> {


    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_02;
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
        CoreManager.getInstance().onPageResume(getActivity(), PagePosition.PAGE_TWO);
    }

    public static TwoMainFragment newInstance() {
        return new TwoMainFragment();
    }



    @Override
    public void onClickCallback(View view) {

        // iv and tv_05 lead to the same mode 0; clicks on any other ID do nothing.
        switch (view.getId()) {
            case R.id.iv:
                start(0);
                break;
            case R.id.tv_05:
                start(0);
                break;
            case R.id.tv_04:
                start(1);
                break;
        }
    }





    private void start(int type){
        // The type parameter is captured by the callbacks below and later sent as the "type"
        // extra. A denial shows a toast and the album is never opened.
        PermissionUtils.requestPermissions(this, true, true, "", "当前功能需要使用存储权限, 点击确定查看授权详细信息和服务的具体功能用途", true, VTBStringUtils.getPersmissionsPrompt(mContext),
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onResult(boolean isSuccess) {
                        if (isSuccess) {
                            // setCount(1) limits the album to one selection, which matches the
                            // code reading only index 0.
                            EasyPhotos.createAlbum(mContext,false,true,GlideEngine.getInstance())
                                    .setCount(1)
                                    .start(new SelectCallback() {
                                        @Override
                                        public void onCancel() {

                                        }

                                        @Override
                                        public void onResult(ArrayList<Photo> resultPhotos, boolean isOriginal) {
                                            // Guards against a null or empty result, so get(0)
                                            // can't fail. For example, start(1) followed by
                                            // picking one photo sends that photo's path with type
                                            // 1.
                                            if(resultPhotos!=null&&resultPhotos.size()>0){
                                                Intent intent = new Intent(mContext, RepairActivity.class);
                                                intent.putExtra("path",resultPhotos.get(0).path);
                                                intent.putExtra("type",type);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                        } else {
                            ToastUtils.showShort("请授予存储权限");
                        }
                    }
                },
                getPermission()
        );

    }

    private String[] getPermission(){
        // Same permission choice as OneMainFragment: all-files access from API 30 on, otherwise
        // read and write storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new String[]{Manifest.permission.MANAGE_EXTERNAL_STORAGE};
        } else {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
    }
}
