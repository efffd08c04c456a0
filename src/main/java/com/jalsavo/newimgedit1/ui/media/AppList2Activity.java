/*
 * Shows the installed non-system apps in a list and lets the user launch, share, uninstall or send
 * the APK of an app. initView builds the adapter, starts getData (which reads the package list on
 * an IO thread and fills the adapter on the main thread), then creates the static handler and
 * registers the package broadcast receiver. A tapped row opens a popup whose buttons act on the
 * appInfo field set when the popup opens. When a package is removed, the receiver posts a message
 * to the handler, which calls removeItem on the live activity. onDestroy undoes the receiver
 * registration and clears the handler.
 */
package com.jalsavo.newimgedit1.ui.media;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.igins.app.R;
import com.jalsavo.newimgedit1.databinding.ActivityAppList2Binding;
import com.jalsavo.newimgedit1.entitys.AppInfo;
import com.jalsavo.newimgedit1.ui.adapter.AppAdm2Adapter;
import com.jalsavo.newimgedit1.utils.FileUtils;
import com.jalsavo.newimgedit1.utils.VTBStringUtils;
import com.brarefen.common.base.BaseActivity;
import com.brarefen.common.base.BasePresenter;
import com.brarefen.common.base.BaseRecylerAdapter;
import com.brarefen.common.util.StorageUtil;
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
import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class AppList2Activity extends BaseActivity<ActivityAppList2Binding, BasePresenter> {
    private AppAdm2Adapter adapter;
    private PopupWindow popupWindow;
    /**
     * The app last chosen in the popup or confirmed in the uninstall dialog; it is null until
     * then. onClickCallback reads it for the popup actions, and removeItem compares it with the
     * removed package.
     */
    AppInfo appInfo;
    /**
     * Copies sourcePath to targetPath in 10240-byte chunks and returns targetPath on success. If
     * any exception occurs, it deletes the target file and returns "", and callers treat an empty
     * string as failure.
     */
    private String downLocalApk(String sourcePath, String targetPath) {
        try (FileOutputStream fileOutputStream = new FileOutputStream(targetPath);
             FileInputStream fileInputStream = new FileInputStream(sourcePath)) {
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            byte[] buffer = new byte[10240];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    fileInputStream.close();
                    // Closing the buffered wrapper flushes its pending bytes. Try-with-resources
                    // only closes the underlying streams, so without this call a final short read
                    // that is still sitting in the buffer would not reach the file.
                    bufferedOutputStream.close();
                    return targetPath;
                }
                bufferedOutputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A partial copy would be taken for a finished one next time.
            new File(targetPath).delete();
            return "";
        }
    }
    /**
     * Builds one AppInfo per installed package in PackageManager order. The uid is a running index
     * and not the system uid, and it is incremented before the system check, so skipped packages
     * leave gaps: with system apps at positions 0 and 2, the kept apps get 1 and 3. The icon and
     * the APK size are computed for every package, filtered or not, which makes this slow enough
     * that getData runs it off the main thread.
     */
    public static ArrayList<AppInfo> getAllAppInfo(Context context, boolean isFilter) {
        ArrayList<AppInfo> apps = new ArrayList<>();
        PackageManager pManager = context.getPackageManager();
        List<PackageInfo> paklist = pManager.getInstalledPackages(0);
        int index = 0;
        for (PackageInfo pak : paklist) {
            AppInfo app = new AppInfo();
            //应用的uid
            app.setUid(index++);
            app.setIcon(VTBStringUtils.drawableToBitmap(pak.applicationInfo.loadIcon(pManager)));
            // 设置应用程序名称
            app.setLabel(pManager.getApplicationLabel(pak.applicationInfo).toString());
            app.setPackage_name(pak.applicationInfo.packageName);
            // 设置应用程序类名
            app.setClassname(pak.applicationInfo.name);
            app.setVersionName(pak.versionName);
            app.setVersionCode(pak.versionCode);
            app.setSourceDir(pak.applicationInfo.sourceDir);
            //保存文件大小
            app.setSize(VTBStringUtils.getFileSize(FileUtils.getFileOrFolderSize(new File(pak.applicationInfo.sourceDir))));
            // Apps with FLAG_SYSTEM set are dropped only when isFilter is true; otherwise they are
            // kept like user apps.
            if ((pak.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                // 自己选择展示还是过滤掉系统软件
                if (isFilter) {
                    continue;
                }
            }
            apps.add(app);
        }
        return apps;
    }

    /**
     * Resolves the cached APK copy for an item, such as "<dir>/com.example.appv.apk". If a file
     * already exists at that path, it is returned as is with no copy. Otherwise the APK is copied
     * from sourceDir on the calling thread, and on failure a toast is shown and "" is returned.
     */
    private String getAppFilePath(AppInfo item) {
        String savePath = StorageUtil.getDirPath(mContext, "dearxy", false);
        String path = savePath + "/" + item.getPackage_name() + "v.apk";
        if (new File(path).exists()) {
            return path;
        }
        String apkPath = downLocalApk(item.getSourceDir(), path);
        if (StringUtils.isEmpty(apkPath)) {
            ToastUtils.showShort("保存文件出现异常");
            apkPath = "";
        }
        return apkPath;
    }

    //获取数据
    private void getData() {
        //获取软件列表
        showLoadingDialog();
        // just(1) only triggers the chain, and the value is ignored. map runs getAllAppInfo with
        // filtering on the IO scheduler, and the results come back on the main thread. onNext
        // replaces the adapter contents and updates the count label before onComplete hides the
        // loading dialog. onError also hides the dialog, so it never stays on screen.
        Observable.just(1).map(new Function<Integer, List<AppInfo>>() {
                    @Override
                    public List<AppInfo> apply(Integer integer) throws Throwable {
                        return getAllAppInfo(mContext, true);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<AppInfo>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull List<AppInfo> items) {
                        adapter.addAllAndClear(items);
                        binding.tvNumber.setText(MessageFormat.format("用户程序：{0}个", adapter.getItemCount()));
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
     * Set in initView and nulled in onDestroy. The receiver checks it for null before posting, so
     * broadcasts that arrive after destruction are dropped.
     */
    private static WeakActivityHandler handler;

    // 定义一个广播接收器
    public class AppChangeReceiver extends BroadcastReceiver {
        /**
         * The package name is the scheme-specific part of the "package:" data URI. Only removals
         * are forwarded, as message 101 carrying the package name, and this happens whether or not
         * EXTRA_REPLACING is set. Added and replaced packages are only logged.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                Uri data = intent.getData();
                if (data != null) {
                    String packageName = data.getSchemeSpecificPart();
                    switch (action) {
                        case Intent.ACTION_PACKAGE_ADDED:
                            Log.d("AppChangeReceiver", "App installed: " + packageName + ", replacing: " + intent.getBooleanExtra(Intent.EXTRA_REPLACING, false));
                            break;
                        case Intent.ACTION_PACKAGE_REMOVED:
                            Log.d("AppChangeReceiver", "App uninstalled: " + packageName + ", replacing: " + intent.getBooleanExtra(Intent.EXTRA_REPLACING, false));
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
    }

    AppChangeReceiver receiver;

    /**
     * Created in initView on the main thread, so messages are handled on the main looper, where
     * touching the adapter is allowed. The weak reference does not keep the activity alive, and
     * messages are ignored once the activity is gone, destroyed or finishing. 101 is the only
     * message code it acts on.
     */
    public static class WeakActivityHandler extends Handler {
        // 使用弱引用包装 Activity，防止内存泄漏
        WeakReference<AppList2Activity> activityRef;
        public WeakActivityHandler(AppList2Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // 在这里处理消息
            // 可以检查 activityRef 是否为空，以及 Activity 是否仍然存活
            if (activityRef.get() != null) {
                AppList2Activity activity = activityRef.get();
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    if (msg.what == 101) {
                        activity.removeItem((String) msg.obj);
                    }
                }
            }
        }
    }

    /**
     * Removes only the app that appInfo points to. For example, if appInfo is com.a and com.b is
     * uninstalled, nothing changes. The list therefore reflects uninstalls started from this
     * screen, not other removals.
     */
    public void removeItem(String packageName) {
        if (appInfo != null && TextUtils.equals(appInfo.getPackage_name(), packageName)) {
                adapter.remove(appInfo);
                ToastUtils.showShort("卸载完成");
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_app_list2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView. Clearing the static handler means any receiver
        // callback still in flight finds null and posts nothing.
        unregisterReceiver(receiver);
        handler = null;
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
        // A row tap opens the popup for that item, which also makes it the appInfo target of the
        // popup actions.
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickListener<AppInfo>() {
            @Override
            public void onItemClick(View view, int position, AppInfo item) {
                showPopupWindow(view, item);
            }
        });
        adapter.setButtonClickListener(new BaseRecylerAdapter.OnButtonClickListener<AppInfo>() {
            @Override
            public void onButtonClick(View view, int position, AppInfo dbItem) {
                // Taps on the selection icon are not handled here.
                if (view.getId() == R.id.iv_select) {
                    return;
                }
                if (view.getId() == R.id.tv_uninstall) {
                    //卸载操作
                    DialogUtil.showConfirmDialog(mContext, "卸载app", "是否卸载" + adapter.getItem(position).getLabel(), new ConfirmDialog.OnConfirmListener() {
                        @Override
                        public void cancel() {
                        }

                        @Override
                        public void onConfirm() {
                            // appInfo is assigned only on confirm, so that the later removal
                            // broadcast for this package matches in removeItem. Cancelling leaves
                            // the previous target untouched.
                            appInfo = adapter.getItem(position);
                            AppUtils.uninstallApp(appInfo.getPackage_name());
                        }
                    });
                }
            }
        });
    }

   @SuppressLint("NonConstantResourceId")
    @Override
    public void onClickCallback(View view) {
        // The popup buttons act on appInfo from showPopupWindow, whereas btn_send uses the
        // adapter's selected item instead.
        switch (view.getId()) {
            case R.id.tv_uninstall:
                //卸载操作
                hidePopupWindow();
                // Uninstalling from the popup starts without the confirm dialog that the row
                // button shows.
                AppUtils.uninstallApp(appInfo.getPackage_name());
                return;
            case R.id.tv_start:
                hidePopupWindow();
                // The lookup returns null for packages that have no launcher activity, which is
                // the case the toast reports.
                Intent startIntent = getPackageManager().getLaunchIntentForPackage(appInfo.getPackage_name());
                if (startIntent == null) {
                    ToastUtils.showShort("此应用不能被开启");
                    return;
                }
                startActivity(startIntent);
                return;
            case R.id.tv_share:
                hidePopupWindow();
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "分享一个应用，应用名称为：" + appInfo.getLabel());
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                return;
            case R.id.btn_send:
                sendFile();
                return;
            case R.id.iv_title_back:
                finish();
                return;

            default:
                return;
        }
    }

    /**
     * Requires an item selected in the adapter. The APK copy in getAppFilePath runs synchronously
     * on this thread before the path is passed to AppListActivity.shareApk, and an empty path
     * means the copy failed and was already reported.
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
        AppListActivity.shareApk(mContext, path);
    }

    @Override
    public void initView() {
        //设置布局管理器
        binding.rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Converts 16dp to pixels for the spacing between rows, for example 48px on a 3x-density
        // screen.
        int space = SizeUtils.dp2px(16);
        binding.rv.addItemDecoration(new SimplePaddingDecoration(mContext, space));
        //设置adapter
        adapter = new AppAdm2Adapter(mContext, null, R.layout.item_app_01);
        binding.rv.setAdapter(adapter);
        getData();
        handler = new WeakActivityHandler(this);
        // 创建一个 IntentFilter 对象，并添加你感兴趣的动作
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        //特别重要：需要添加这行以监听软件包的变化
        filter.addDataScheme("package");
        receiver = new AppChangeReceiver();
        // 注册广播接收器
        registerReceiver(receiver, filter);
    }

    /**
     * Stores the item in appInfo before showing anything, because the three buttons route to
     * onClickCallback, which reads that field. The content fades and scales from 0 to 1 about its
     * center over 500ms. The window is focusable, with a background drawable set so that an
     * outside touch dismisses it. With an x offset of 350px and a y offset of minus the row
     * height, the popup's top lines up with the row's top: for a 200px row, the y offset is -200.
     */
    private void showPopupWindow(View view, AppInfo item) {
        appInfo = item;
        //加载布局文件
        View contentView = View.inflate(this.getApplicationContext(), R.layout.popupwindow_layout, null);
        TextView tvStart = contentView.findViewById(R.id.tv_start);
        TextView tvShare = contentView.findViewById(R.id.tv_share);
        TextView tvUnInstall = contentView.findViewById(R.id.tv_uninstall);
        tvUnInstall.setOnClickListener(this);
        tvStart.setOnClickListener(this);
        tvShare.setOnClickListener(this);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(500); //设置动画持续时间
        alphaAnimation.setFillAfter(true);

        //设置放大缩小动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0F, 1.0f, 0.0f, 1.0F,
                //以自己为中心缩放
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);
        // 合成动画
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);

        //开启动画
        contentView.startAnimation(animationSet);

        //创建popupWindow
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置popupWindow背景
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 设置popupWindow显示的位置，参照view:350 -（view.getHeight()）
        popupWindow.showAsDropDown(view,350,-view.getHeight());

    }

    /**
     * Returns early when the popup was never created or is already closed. Otherwise it starts the
     * reverse fade and shrink, then calls dismiss right away without waiting for the animation to
     * finish.
     */
    private void hidePopupWindow() {
        if (popupWindow == null || !popupWindow.isShowing()) {
            return;
        }
        //关闭窗口动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(500); //设置动画持续时间
        alphaAnimation.setFillAfter(true);

        //设置放大缩小动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.0f, 1.0f, 0.0F,
                //以自己为中心缩放
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);
        // 合成动画
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);

        //开启关闭窗口动画
        View contentView = popupWindow.getContentView();
        contentView.startAnimation(animationSet);
        popupWindow.dismiss();
    }
}
