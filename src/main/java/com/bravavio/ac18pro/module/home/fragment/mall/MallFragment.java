/*
 * Hosts the shop page in an AgentWeb view, which initData builds and points at the fixed shop
 * address with JavaScript turned on. The refresh button reloads the current page, and back
 * navigation goes through the web history. The fragment forwards pause, resume and view
 * destruction to AgentWeb's lifecycle, so the web view is paused and released along with the
 * fragment's view.
 */
package com.bravavio.ac18pro.module.home.fragment.mall;

import android.view.View;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.FragmentMallBinding;
import com.framework.common_lib.base.BaseFragment;
import com.framework.common_lib.base.BaseViewModel;
import com.just.agentweb.AgentWeb;

/**
 * "Mall" page of home: the shop web page, with a refresh button.
 */
public class MallFragment extends BaseFragment<FragmentMallBinding, BaseViewModel> {
    private static final String MALL_URL = "https://vendor.example/h5mall/index.html";
    private AgentWeb mAgentWeb;

    public static MallFragment newInstance() {
        return new MallFragment();
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.fragment_mall;
    }

    @Override
    protected void initData() {
        mViewBinding.mainToolbarIvLeft.setVisibility(View.GONE);
        mViewBinding.tvToolbarTitle.setText("商城");
        // mAgentWeb exists only after initData; the listener and the lifecycle overrides use it
        // without a null check, so initData must run before any of them.
        mAgentWeb = AgentWeb.with(requireActivity())
                .setAgentWebParent(mViewBinding.webViewGroup, mViewBinding.webViewGroup.getLayoutParams())
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(MALL_URL);
        mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void initListener() {
        mViewBinding.tvRefresh.setOnClickListener(v -> mAgentWeb.getUrlLoader().reload());
    }

    /** Back walks the shop's web history; at its start the app goes to the background. */
    public void onKeyBackPressed() {
        if (!mAgentWeb.back()) {
            requireActivity().moveTaskToBack(true);
        }
    }

    @Override
    public void onPause() {
        // The web view is paused before the fragment's own onPause, and on resume it is resumed
        // before super.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Destroyed with the view rather than the fragment, matching the binding the web view is
        // attached to.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }
}
