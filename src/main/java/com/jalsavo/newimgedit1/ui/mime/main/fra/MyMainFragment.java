/*
 * Settings page showing the current cache size and a notification switch whose state is stored
 * through CoreManager. Clicks go through the binding to onClickCallback, which dispatches on the
 * view ID. The rows open the privacy and terms pages, clear the cache after confirmation, and open
 * the feedback and about screens. On resume it reports itself to CoreManager as the PAGE_MY
 * position.
 */
package com.jalsavo.newimgedit1.ui.mime.main.fra;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.igins.zpqwtyq.R;
import com.jalsavo.newimgedit1.common.App;
import com.jalsavo.newimgedit1.databinding.FraMainMyBinding;
import com.jalsavo.newimgedit1.utils.CacheUtils;
import com.brarefen.basecore.CoreManager;
import com.brarefen.basecore.PagePosition;
import com.brarefen.common.base.BaseFragment;
import com.brarefen.common.base.BasePresenter;
import com.brarefen.common.baseUi.AboutActivity;
import com.brarefen.common.baseUi.FeedbackActivity;
import com.brarefen.common.baseUi.UserPrivacyOrAgreementActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.brarefen.common.widget.dialog.ConfirmDialog;
import com.brarefen.common.widget.dialog.DialogUtil;

public class MyMainFragment extends BaseFragment<FraMainMyBinding, BasePresenter> {


    @Override
    public int onSetLayoutId() {
        return R.layout.fra_main_my;
    }

    @Override
    public void bindEvent() {

        // All clickable rows in the layout send their clicks through this single handler.
        binding.setOnClickListener(this::onClickCallback);

    }


    public static MyMainFragment newInstance() {
        return new MyMainFragment();
    }

    @Override
    public void initView() {

        // If computing the size fails, the stack trace is printed and the label keeps whatever
        // text the layout gave it.
        try {
            binding.tvCache.setText(CacheUtils.getTotalCacheSize(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The stored value is applied before the listener is attached, so setting the initial
        // state doesn't write it back.
        boolean newsNotifyConfig = CoreManager.getInstance().getNewsNotifyConfig(getActivity());
        binding.stGxh.setChecked(newsNotifyConfig);
        binding.stGxh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved at once; there is no separate save step.
                CoreManager.getInstance().setNewsNotifyConfig(getActivity(), isChecked);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        CoreManager.getInstance().onPageResume(getActivity(), PagePosition.PAGE_MY);
    }

    @Override
    public void onClickCallback(View view) {

        switch (view.getId()) {

            // Opens the shared agreement screen in privacy mode, chosen by the enum constant's
            // name, and passes the channel and privacy URL from App.
            case R.id.ll_mine_yinsi:

                Intent intent = new Intent(getContext(), UserPrivacyOrAgreementActivity.class);
                intent.putExtra("type", UserPrivacyOrAgreementActivity.PageType.privacy.name());
                intent.putExtra("replayCompanyName", "示例企业");
                intent.putExtra("replayAppName", "IG照片墙");
                intent.putExtra("channelType", App.channel);
                intent.putExtra("app_privacy", App.privacyUrl);
                startActivity(intent);

                break;

            // Same screen in agreement mode; it carries the terms URL under the "app_terms" key
            // instead of the privacy extras.
            case R.id.ll_mine_tiaokuan:
                Intent termsIntent = new Intent(getContext(), UserPrivacyOrAgreementActivity.class);
                termsIntent.putExtra("type", UserPrivacyOrAgreementActivity.PageType.agreement.name());
                termsIntent.putExtra("replayCompanyName", "示例企业");
                termsIntent.putExtra("replayAppName", "IG照片墙");
                termsIntent.putExtra("app_terms", App.termsUrl);
                startActivity(termsIntent);
                break;

            case R.id.ll_mine_clear:
                // The cache is cleared only from onConfirm; cancel leaves everything unchanged.
                DialogUtil.showConfirmDialog(mContext, "清理缓存", "是否清除缓存", new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        CacheUtils.clearAllCache(mContext);
                        ToastUtils.showShort("已清除缓存");
                        // The label is set to a fixed zero value instead of being recomputed with
                        // CacheUtils.
                        binding.tvCache.setText("0KB");
                    }

                    @Override
                    public void cancel() {

                    }
                });

                break;

            case R.id.ll_mine_message:
                // Feedback and about pages are opened through the base class helper skipAct.
                skipAct(FeedbackActivity.class);
                break;

            case R.id.ll_mine_about_us:
                skipAct(AboutActivity.class);
                break;

        }
    }
}
