/*
 * Hosts three page fragments in a ViewPager2 with swiping turned off, so pages change only through
 * three radio buttons. A checked button moves the pager to its page. The pager's page-selected
 * callback then checks the matching button, with its listener briefly removed so the two sides
 * don't trigger each other. Both directions depend on radiobuttons and mFragmentList sharing the
 * same index order. initView builds all of this and then attaches the activity to CoreManager.
 */
package com.jalsavo.newimgedit1.ui.mime.main;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.igins.zpqwtyq.R;
import com.jalsavo.newimgedit1.databinding.ActivityMainBinding;
import com.jalsavo.newimgedit1.ui.mime.main.fra.MyMainFragment;
import com.jalsavo.newimgedit1.ui.mime.main.fra.OneMainFragment;
import com.jalsavo.newimgedit1.ui.mime.main.fra.TwoMainFragment;
import com.brarefen.basecore.CoreManager;
import com.brarefen.common.base.BaseActivity;
import com.brarefen.common.base.BasePresenter;
import com.brarefen.common.base.BaseView;
import com.brarefen.common.baseUi.baseAdapter.MainPager2Adapter;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<ActivityMainBinding, BasePresenter> implements BaseView {

    private OneMainFragment oneFra;

    private TwoMainFragment twoFra;

    private MyMainFragment myFra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_main);
    }

    /**
     * Indexed by page position in onPageSelected: 0 is rbOne, 1 is rbTwo, 2 is rbMy. It must stay
     * the same length and order as mFragmentList.
     */
    List<RadioButton> radiobuttons = new ArrayList<>();

    /**
     * Handed to the adapter, so list order sets the page positions the listener jumps to.
     */
    List<Fragment> mFragmentList = new ArrayList<>();

    @Override
    public void bindEvent() {

    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void initView() {

        oneFra = OneMainFragment.newInstance();
        twoFra = TwoMainFragment.newInstance();
        myFra = MyMainFragment.newInstance();

        mFragmentList.add(oneFra);
        mFragmentList.add(twoFra);
        mFragmentList.add(myFra);

        radiobuttons.add(binding.rbOne);
        radiobuttons.add(binding.rbTwo);
        radiobuttons.add(binding.rbMy);

        MainPager2Adapter adapter = new MainPager2Adapter(this, mFragmentList);
        // With three pages and a limit of 3, every page lies within the limit of the current one,
        // so none is torn down while off screen.
        binding.mainPage.setOffscreenPageLimit(3);

        binding.mainPage.setAdapter(adapter);
        // With swiping disabled, only setCurrentItem calls from the button listener change the
        // page.
        binding.mainPage.setUserInputEnabled(false);
        binding.mainPage.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {

                // A page added without a matching button would make this get throw
                // IndexOutOfBoundsException.
                RadioButton tab = radiobuttons.get(position);
                // The listener is removed before setChecked so the programmatic check doesn't call
                // setCurrentItem again; it is restored right after. The field is already set
                // because its initializer runs when the activity is constructed.
                tab.setOnCheckedChangeListener(null);
                tab.setChecked(true);
                tab.setOnCheckedChangeListener(onCheckedChangeListener);

            }
        });
        binding.rbOne.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rbTwo.setOnCheckedChangeListener(onCheckedChangeListener);
        binding.rbMy.setOnCheckedChangeListener(onCheckedChangeListener);
        CoreManager.getInstance().attach(this);

    }

    /**
     * Only reacts when a button becomes checked, so the false event from the button being
     * unchecked is ignored. For example, tapping rbTwo calls setCurrentItem(1), and
     * onPageSelected(1) then re-checks rbTwo without re-entering here.
     */
    private final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                switch (buttonView.getId()) {
                    case R.id.rb_one:
                        binding.mainPage.setCurrentItem(0);
                        break;
                    case R.id.rb_two:
                        binding.mainPage.setCurrentItem(1);
                        break;
                    case R.id.rb_my:
                        binding.mainPage.setCurrentItem(2);
                        break;
                }
            }
        }


    };

    @Override
    public void networkstateChange(boolean netState) {

    }

    @Override
    public void onClickCallback(View view) {

    }


}
