/*
 * Lists the installed non-system apps, lets the user share a copy of one app's apk or uninstall
 * it, and drops the row once the system reports the uninstall. getData loads the list off the main
 * thread through getAllAppInfo and fills the adapter; sendFile copies the selected app's apk into
 * app storage with getAppFilePath and downLocalApk, then hands it to shareApk. Uninstalling takes
 * two steps: the confirm dialog stores the target in appInfo, and a later package-removed
 * broadcast reaches removeItem through the static handler, which compares the package name with
 * that stored item. initView creates the handler and registers the receiver, and onDestroy undoes
 * both.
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.igins.app.R;
import com.jalsavo.newimgedit1.databinding.ActivityAppListBinding;
import com.jalsavo.newimgedit1.entitys.AppInfo;
import com.jalsavo.newimgedit1.ui.adapter.AppAdm2Adapter;
import com.jalsavo.newimgedit1.utils.FileUtils;
import com.jalsavo.newimgedit1.utils.VTBStringUtils;
import com.brarefen.common.base.BaseActivity;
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

public class AppListActivity extends BaseActivity<ActivityAppListBinding, BasePresenter> {
    /**
     * The app most recently confirmed for uninstall. It is set in the confirm callback and read by
     * removeItem, which only drops a row whose package name matches it. It stays null until the
     * first confirm.
     */
    AppInfo appInfo;
    private AppAdm2Adapter adapter;

    /**
     * Copies the local file at sourcePath to path in 10 KiB chunks. Returns path on success and ""
     * on any exception; callers test for failure with isEmpty.
     */
    private String downLocalApk(String sourcePath,String path){
        try (FileOutputStream fs = new FileOutputStream(path);
             InputStream dl = new FileInputStream(sourcePath)) {
            // 复制本地 apk 文件
            BufferedOutputStream bos = new BufferedOutputStream(fs);
            // Each read fills up to 10240 bytes, and only the len bytes actually read are written,
            // so a short last chunk is copied without padding.
            byte[] buffer = new byte[1024*10];
            int len;
            while ((len = dl.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            // The flush makes the buffered tail reach the file before the path is returned.
            // Closing bos also closes the underlying fs.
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
     * Builds one AppInfo per installed package, in the order the package manager returns them.
     * Icon, label, version and size are read for every package before the system check, so uid
     * counts all packages. For example, if the first package is a system app and the second is
     * not, the first kept entry has uid 1. Size comes from the file or folder at sourceDir.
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

            // System-image apps are skipped only when isExcludeSysApp is true, and only after
            // their entry has been built.
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 && isExcludeSysApp) {
                continue;
            }
            list.add(appInfo);
        }
        return list;
    }
    /**
     * Returns the path of a shareable copy of the app's apk, or "" when copying fails. The name is
     * the package name plus "v.apk", so com.example.app gives <dir>/com.example.appv.apk. A file
     * already at that path is returned as is, without being compared to the installed version.
     * Otherwise the apk is copied from sourceDir.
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
            // The failure toast is shown here, so callers can return silently on an empty result.
            if(StringUtils.isEmpty(resultPath)){
                ToastUtils.showShort("保存文件出现异常");
                resultPath = "";
            }
        }
        return resultPath;
    }
    /**
     * Scans packages on an io thread and delivers the list on the main thread, where the adapter
     * replaces its contents. just(1) only starts the chain, and its value is ignored. The loading
     * dialog is hidden on both completion and error; on error onNext never runs, so the list keeps
     * what it showed before.
     */
    private void getData() {
        showLoadingDialog();
        Observable.just(1)
                .map(new Function<Integer, List<AppInfo>>() {
                    @Override
                    public List<AppInfo> apply(Integer integer) throws Throwable {
                        // true leaves system apps out of the list.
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
     * Shares the row the adapter reports as selected. Beyond a toast, nothing happens when no row
     * is selected or the copy fails.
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
        shareApk(mContext, path);
    }

    /**
     * Hands the apk copy at path to the system's share sheet.
     */
    static void shareApk(Context context, String path) {
        // Sets the apk MIME type so the chooser offers apps that accept package archives.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/vnd.android.package-archive");
        // getUriForFile turns the private path into a content URI under this authority. The
        // authority must match a FileProvider the app declares, and the file must lie in a
        // directory that provider exposes; otherwise the call throws IllegalArgumentException.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, "com.igins.zpqwtyq.fileprovider", new File(path)));
        // Lets the chosen app read the content URI without holding storage permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "发送安装包"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_app_list);
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickListener<AppInfo>() {
            @Override
            public void onItemClick(View view, int position, AppInfo item) {
                // Tapping a row opens the system settings page for that package.
                AppUtils.launchAppDetailsSettings(item.getPackage_name());
            }
        });
        adapter.setButtonClickListener(new BaseRecylerAdapter.OnButtonClickListener<AppInfo>() {
            @Override
            public void onButtonClick(View ivView, int pos, AppInfo item) {
                // The select icon shows this app's size in the footer. The adapter tracks the
                // selected row, and sendFile reads it from there.
                if (ivView.getId() == R.id.iv_select) {
                    binding.tvSelectTitle.setText("已选择1个文件");
                    binding.tvSelectSize.setText(item.getSize());
                } else if(ivView.getId() == R.id.tv_uninstall){
                    DialogUtil.showConfirmDialog(mContext, "卸载app", "是否卸载"+adapter.getItem(pos).getLabel(), new ConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The item is stored before the uninstall starts so that removeItem
                            // can match the later package-removed broadcast to this row. Only the
                            // latest confirmed item is kept.
                            appInfo = adapter.getItem(pos);
                            // Starts the system uninstall flow. If the user backs out there, no
                            // removal broadcast arrives and the row stays.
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
        // The adapter starts with no data; getData fills it asynchronously.
        adapter = new AppAdm2Adapter(mContext, null,R.layout.item_app_02);
        binding.rv.setAdapter(adapter);
        getData();
        // The handler exists before the receiver is registered, so every broadcast received has a
        // handler to post to.
        handler = new ActivityRemovalHandler(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: URI, so without this scheme the filter would match
        // none of them.
        filter.addDataScheme("package");
        receiver = new AppChangeReceiver();
        registerReceiver(receiver, filter);
    }
    /**
     * Static, so the inner receiver reaches the current handler. It is set in initView and cleared
     * in onDestroy, after which the receiver stops posting.
     */
    private static ActivityRemovalHandler handler ;
    /**
     * Carries removal messages from the receiver to removeItem. It holds the activity only weakly
     * and drops messages once the activity is collected, finishing or destroyed. The no-arg
     * Handler constructor binds it to the looper of the thread that creates it.
     */
    public static class ActivityRemovalHandler extends Handler {
        WeakReference<AppListActivity> activityRef;

        public ActivityRemovalHandler(AppListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(activityRef.get() == null) return;
            AppListActivity activity = activityRef.get();
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            switch (msg.what){
                // The receiver sets 101 for a removed package, and obj carries the package name.
                case 101:// 卸载了
                    activity.removeItem((String) msg.obj);
                    break;
            }
        }
    }
    /**
     * 卸载完成，界面移除item
     * */
    public void removeItem(String pkgName) {
        // Only the row stored by the last uninstall confirm can be removed. Broadcasts for other
        // packages, including apps removed outside this screen, change nothing.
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
        if (v.getId() == R.id.iv_title_back) { // 返回键退出
            finish();
        } else if (v.getId() == R.id.btn_send) {
            sendFile();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initView. Clearing handler stops any further removal
        // messages.
        unregisterReceiver(receiver);
        handler = null;
    }
    /**
     * Logs all three package events, and forwards only a removal to the handler, as message 101.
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
            // For a URI such as package:com.example.app this yields com.example.app.
            String packageName = data.getSchemeSpecificPart();
            switch (action) {
                case Intent.ACTION_PACKAGE_ADDED:
                    Log.d("AppChangeReceiver", "App installed: " + packageName + ", replacing: " + intent.getBooleanExtra(Intent.EXTRA_REPLACING, false));
                    break;
                case Intent.ACTION_PACKAGE_REMOVED:
                    Log.d("AppChangeReceiver", "App uninstalled: " + packageName + ", replacing: " + intent.getBooleanExtra(Intent.EXTRA_REPLACING, false));
                    // handler is null after onDestroy.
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
