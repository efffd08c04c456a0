/*
 * Shows the installed-app list inside a fragment: it lists non-system apps, shares a copy of the
 * selected app's apk, and uninstalls apps on request, removing the row once the uninstall is
 * reported. getData runs getAllAppInfo on an io thread and fills the adapter on the main thread.
 * sendFile copies the apk with getAppFilePath and downLocalApk and shares it through
 * AppListActivity.shareApk. The confirm dialog records the target in appInfo, and a later
 * package-removed broadcast reaches removeItem through this fragment's own handler. The receiver
 * is registered on the host activity in initView and unregistered through it in onDestroy.
 */
package com.jalsavo.newimgedit1.ui.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.igins.app.R;
import com.jalsavo.newimgedit1.databinding.FragmentAppListManageBinding;
import com.jalsavo.newimgedit1.entitys.AppInfo;
import com.jalsavo.newimgedit1.ui.adapter.AppAdm2Adapter;
import com.jalsavo.newimgedit1.utils.FileUtils;
import com.jalsavo.newimgedit1.utils.VTBStringUtils;
import com.brarefen.common.base.BaseFragment;
import com.brarefen.common.base.BasePresenter;
import com.brarefen.common.base.BaseRecylerAdapter;
import com.blankj.utilcode.util.ToastUtils;
import com.brarefen.common.widget.dialog.ConfirmDialog;
import com.brarefen.common.widget.dialog.DialogUtil;
import com.brarefen.common.widget.view.SimplePaddingDecoration;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AppListManageFragment extends BaseFragment<FragmentAppListManageBinding, BasePresenter> {
    /**
     * The last app confirmed for uninstall, or null before any confirm. removeItem compares
     * broadcast package names against it.
     */
    AppInfo appInfo;
    private AppAdm2Adapter adapter;

    @Override
    public int onSetLayoutId() {
        return R.layout.fragment_app_list_manage;
    }

    /**
     * Copies the local file at sourcePath to path in chunks of 1024*10 = 10240 bytes. Returns path
     * on success and "" if any exception is thrown.
     */
    private String downLocalApk(String sourcePath,String path){
        try (FileOutputStream fs = new FileOutputStream(path);
             InputStream dl = new FileInputStream(sourcePath)) {
            // 复制本地 apk 文件
            BufferedOutputStream bos = new BufferedOutputStream(fs);
            // Copies in 10240-byte reads, writing only the len bytes each read returns.
            byte[] buffer = new byte[1024*10];
            int len;
            while ((len = dl.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            // The flush pushes the buffered remainder to disk before the path is returned. Closing
            // bos also closes fs.
            bos.flush();
            dl.close();
            bos.close();
            return path;
        } catch (Exception e) {
            e.printStackTrace();
            // A partial copy would be taken for a finished one next time.
            new File(path).delete();
        }
        return "";
    }

    /**
     * Returns one AppInfo per installed package, optionally without system apps. uid is taken from
     * a counter that also advances for skipped system packages, so kept entries can have gaps:
     * with packages [system, user, user] the kept uids are 1 and 2.
     */
    public static ArrayList<AppInfo> getAllAppInfo(Context context, boolean isExcludeSysApp) {
        ArrayList<AppInfo> list = new ArrayList<AppInfo>();
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
        int index = 0;
        for (PackageInfo packageInfo : packageInfoList) {
            AppInfo appInfo = new AppInfo();
            appInfo.setUid(index++);
            appInfo.setIcon(VTBStringUtils.drawableToBitmap(packageInfo.applicationInfo.loadIcon(packageManager)));
            appInfo.setLabel(packageManager.getApplicationLabel(packageInfo.applicationInfo).toString());
            appInfo.setPackage_name(packageInfo.applicationInfo.packageName);
            appInfo.setClassname(packageInfo.applicationInfo.name);
            appInfo.setVersionName(packageInfo.versionName);
            appInfo.setVersionCode(packageInfo.versionCode);
            appInfo.setSourceDir(packageInfo.applicationInfo.sourceDir);
            appInfo.setSize(VTBStringUtils.getFileSize(FileUtils.getFileOrFolderSize(new File(packageInfo.applicationInfo.sourceDir))));

            // The FLAG_SYSTEM test runs only after the full entry is built; the entry is then
            // discarded when exclusion is on.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 && isExcludeSysApp) {
                continue;
            }
            list.add(appInfo);
        }
        return list;
    }
    /**
     * Gives the shareable apk path <dir>/<package>v.apk, reusing any file already there, or
     * returns "" when a fresh copy fails.
     */
    private String getAppFilePath(AppInfo bean) {
        String appSavePath = com.brarefen.common.util.StorageUtil.getDirPath(mContext ,"dearxy",false);
        String toPath = appSavePath+"/"+bean.getPackage_name()+"v.apk";
        File file = new File(toPath);
        String resultPath = "";
        if (file.exists()) {
            resultPath = toPath;
        }else{
            resultPath = downLocalApk(bean.getSourceDir(),toPath);
            // The user is told about the failure here; sendFile only checks for the empty string.
            if(StringUtils.isEmpty(resultPath)){
                ToastUtils.showShort("保存文件出现异常");
                resultPath = "";
            }
        }
        return resultPath;
    }
    /**
     * Replaces the adapter's list with a fresh package scan. The scan runs on an io thread and its
     * result is applied on the main thread, and the loading dialog closes on both success and
     * error.
     */
    private void getData() {
        showLoadingDialog();
        Observable.just(1)
                .map(new Function<Integer, List<AppInfo>>() {
                    @Override
                    public List<AppInfo> apply(Integer integer) throws Throwable {
                        // System apps are excluded.
                        return getAllAppInfo(mContext,true);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AppInfo>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<AppInfo> list) {
                        adapter.addAllAndClear(list);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        hideLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        hideLoadingDialog();
                    }
                });
    }

    /**
     * Shares the adapter's selected row. It returns after a toast when nothing is selected, and
     * returns silently when getAppFilePath has already reported a failed copy.
     */
    private void sendFile() {
        AppInfo selectedData = adapter.getSelectedData();
        if (selectedData == null) {
            ToastUtils.showShort("请选择文件");
            return;
        }
        String path = getAppFilePath(selectedData);
        if (StringUtils.isEmpty(path)) {
            return;
        }
        // Reuses the activity's static share helper, so both screens build the same share intent.
        AppListActivity.shareApk(mContext, path);
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickListener<AppInfo>() {
            @Override
            public void onItemClick(View view, int position, AppInfo item) {
                // Opens the system app-details page for the tapped package.
                AppUtils.launchAppDetailsSettings(item.getPackage_name());
            }
        });
        adapter.setButtonClickListener(new BaseRecylerAdapter.OnButtonClickListener<AppInfo>() {
            @Override
            public void onButtonClick(View ivView, int pos, AppInfo item) {
                // Updates the footer to one selected file with this app's size. Which row is
                // selected is kept by the adapter.
                if (ivView.getId() == R.id.iv_select) {
                    binding.tvSelectTitle.setText("已选择1个文件");
                    binding.tvSelectSize.setText(item.getSize());
                } else if(ivView.getId() == R.id.tv_uninstall){
                    DialogUtil.showConfirmDialog(mContext, "卸载app", "是否卸载"+adapter.getItem(pos).getLabel(), new ConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Remembered so that the later removal broadcast can be matched to
                            // this row. A new confirm overwrites the previous one.
                            appInfo = adapter.getItem(pos);
                            // Hands off to the system uninstall screen. Cancelling there sends no
                            // broadcast, so the row remains.
                            AppUtils.uninstallApp(appInfo.getPackage_name());
                        }

                        @Override
                        public void cancel() {

                        }
                    });

                }
            }
        });
    }

    @Override
    public void initView() {
        binding.rv.setLayoutManager(new LinearLayoutManager(mContext));
        binding.rv.addItemDecoration(new SimplePaddingDecoration(mContext, SizeUtils.dp2px(16)));
        // Starts empty until getData's result arrives.
        adapter = new AppAdm2Adapter(mContext, null,R.layout.item_app_02);
        binding.rv.setAdapter(adapter);
        getData();
        // Created before the receiver is registered, so removal broadcasts always find a handler
        // until onDestroy clears it.
        handler = new FragmentRemovalHandler(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // The package actions arrive with package: data URIs and match only when this scheme is
        // listed.
        filter.addDataScheme("package");
        receiver = new AppChangeReceiver();
        // The receiver is registered on the host activity. onDestroy unregisters it through
        // requireActivity, which works because a fragment's onDestroy runs before it detaches.
        requireActivity().registerReceiver(receiver, filter);
    }
    /**
     * An instance field here; the inner receiver reads it through the enclosing fragment.
     */
    private FragmentRemovalHandler handler ;
    /**
     * Passes removal messages to removeItem while holding the fragment only through a weak
     * reference, so a queued message does not keep it alive. It runs on the looper of the thread
     * that builds it.
     */
    public static class FragmentRemovalHandler extends Handler {
        WeakReference<AppListManageFragment> fragmentRef;

        public FragmentRemovalHandler(AppListManageFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(fragmentRef.get() == null) return;
            AppListManageFragment fragment = fragmentRef.get();
            // The message is dropped once the fragment is collected or detached.
            if (fragment == null || fragment.isDetached()) {
                return;
            }
            switch (msg.what){
                case 101:// 卸载了
                    fragment.removeItem((String) msg.obj);
                    break;
            }
        }
    }
    /**
     * 卸载完成，界面移除item
     * */
    public void removeItem(String pkgName) {
        // Removes a row only when the broadcast package equals the last confirmed uninstall
        // target; any other package name leaves the list unchanged.
        if (appInfo != null) {
            if (TextUtils.equals(appInfo.getPackage_name(),pkgName)) {
                adapter.remove(appInfo);
                ToastUtils.showShort("卸载完成");
            }
        }

    }
    AppChangeReceiver receiver;

    @Override
    public void onClickCallback(View v) {
        // Only btn_send is handled here.
        if (v.getId() == R.id.btn_send) {
            sendFile();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters on the same activity used for registration, then clears handler so the
        // receiver stops posting.
        requireActivity().unregisterReceiver(receiver);
        handler = null;
    }
    /**
     * Logs installs, removals and updates, and forwards only removals to the handler as message
     * 101.
     */
    public class AppChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            Uri data = intent.getData();
            if (data == null) {
                return;
            }
            // A package:com.example.app URI yields com.example.app.
            String packageName = data.getSchemeSpecificPart();
            switch (action) {
                case Intent.ACTION_PACKAGE_ADDED:
                    Log.d("AppChangeReceiver", "App installed: " + packageName + ", replacing: " + intent.getBooleanExtra(Intent.EXTRA_REPLACING, false));
                    break;
                case Intent.ACTION_PACKAGE_REMOVED:
                    Log.d("AppChangeReceiver", "App uninstalled: " + packageName + ", replacing: " + intent.getBooleanExtra(Intent.EXTRA_REPLACING, false));
                    // handler is null once onDestroy has run.
                    if (handler != null) {
                        Message msg = Message.obtain();
                        msg.what = 101;
                        msg.obj = packageName;
                        handler.sendMessage(msg);
                    }
                    break;
                case Intent.ACTION_PACKAGE_REPLACED:
                    Log.d("AppChangeReceiver", "App updated: " + packageName);
                    break;
            }
        }
    }


}
