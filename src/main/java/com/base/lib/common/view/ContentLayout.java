/*
 * Frame layout that swaps between one content view and lazily inflated loading, empty,
 * server-error, network-error and no-network views for a request's state. setViewLayer maps a
 * layer number to a view through getLayerView, hides every other child, adds the view on first use
 * and shows it. Retry buttons in the empty and error views share one click listener that switches
 * to the loading layer and then calls the registered OnReloadListener. currentLayer holds the last
 * layer number looked up.
 */
package com.base.lib.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.res.R;

/**
 * 请求事件不同状态布局
 */

public class ContentLayout extends FrameLayout {
    public View loadingView, contentView, emptyView, networkErrorView, noNetworkView, serverErrorView;
    /**
     * Receives retry clicks; while it is null, retry buttons do nothing.
     */
    public OnReloadListener onReloadListener;
    /**
     * Set by getLayerView, so it changes even when a layer view is only looked up, as in
     * setNotSuccessInfo.
     */
    public int currentLayer;
    public boolean needCustomOnReload = false;//默认为false，当选择自定义OnReload的时候，需自行处理相关view操作,
    /**
     * Shared by every retry button; unless needCustomOnReload is true, it shows the loading layer
     * before calling onReload, so the caller does not have to.
     */
    public OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onReloadListener != null) {
                if (!needCustomOnReload)
                    setViewLayer(0);
                onReloadListener.onReload();
            }

        }
    };
    public String emptyText;

    public ContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the optional emptyText XML attribute; the TypedArray must be recycled after use.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ContentLayout);
        emptyText = a.getString(R.styleable.ContentLayout_emptyText);
        a.recycle();
    }

    public View getContentView() {
        // Adopts the first child only while contentView is unset, so the declared content must be
        // child 0 before any layer view is added.
        if (contentView == null && getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        return contentView;
    }

    public int getCurrentLayer() {
        return currentLayer;
    }

    public TextView getEmptyMainView() {
        return getEmptyView().findViewById(R.id.tv_main);
    }

    public TextView getEmptyTipsView() {
        return getEmptyView().findViewById(R.id.tv_tips);
    }

    public View getEmptyView() {
        if (emptyView == null) {
            // Inflated without a parent; setViewLayer attaches it when the empty layer is first
            // shown.
            emptyView = inflate(getContext(), R.layout.base_layout_empty, null);
            // An empty or missing emptyText keeps the layout's own main text.
            if (!TextUtils.isEmpty(emptyText)) {
                TextView textView = emptyView.findViewById(R.id.tv_main);
                textView.setText(emptyText);
            }
            emptyView.findViewById(R.id.refresh_try_again).setOnClickListener(onClickListener);
        }
        return emptyView;
    }

    public View getLoadingView() {
        if (loadingView == null) {
            loadingView = inflate(getContext(), R.layout.base_layout_loading, null);
            // Starts hidden; setViewLayer makes it visible when layer 0 is chosen.
            loadingView.setVisibility(View.GONE);
        }
        return loadingView;
    }

    public View getNetworkErrorView() {
        if (networkErrorView == null) {
            networkErrorView = inflate(getContext(), R.layout.base_layout_no_network, null);
            networkErrorView.findViewById(R.id.refresh_try_again).setOnClickListener(onClickListener);
        }
        return networkErrorView;
    }

    public View getNoNetworkView() {
        if (noNetworkView == null) {
            // A separate instance of the same layout as the network-error view, so the two layers
            // can be shown and changed independently.
            noNetworkView = inflate(getContext(), R.layout.base_layout_no_network, null);
            noNetworkView.findViewById(R.id.refresh_try_again).setOnClickListener(onClickListener);
        }
        return noNetworkView;
    }

    public OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public OnReloadListener getOnReloadListener() {
        return onReloadListener;
    }

    public View getServerErrorView() {
        if (serverErrorView == null) {
            serverErrorView = inflate(getContext(), R.layout.base_layout_server_error, null);
            serverErrorView.findViewById(R.id.refresh_try_again).setOnClickListener(onClickListener);
        }
        return serverErrorView;
    }


    public void setContentView(View contentView) {
        this.contentView = contentView;
    }


    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setLayerEmptyInfo(String info) {

    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }

    public void setNeedCustomOnReload(boolean needCustomOnReload) {
        this.needCustomOnReload = needCustomOnReload;
    }

    public void setNetworkErrorView(View networkErrorView) {
        this.networkErrorView = networkErrorView;
    }

    public void setNoNetworkView(View noNetworkView) {
        this.noNetworkView = noNetworkView;
    }

    public void setNotSuccessInfo(String message) {
        // getLayerView(3) creates the server-error view if needed; the text is set only when that
        // layout has an errorText view.
        TextView errorText = getLayerView(3).findViewById(R.id.errorText);
        if (errorText != null)
            errorText.setText(message);
        setViewLayer(3);
    }

    public void setOnReloadListener(OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }

    public void setServerErrorView(View serverErrorView) {
        this.serverErrorView = serverErrorView;
    }

    /**
     * @param layer 0：loading,1:contentView,2:emptyView,3:serverErrorView,4:networkErrorView,5:noNetworkView
     */
    public void setViewLayer(int layer) {
        // With only the content child present, setViewLayer(0) inflates the loading view, hides
        // the content, adds the loading view and shows it; a later setViewLayer(1) hides the
        // loading view and shows the content, which is already attached.
        View view = getLayerView(layer);
        boolean isAttach = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == view) {
                isAttach = true;
            } else {
                child.setVisibility(GONE);
            }
        }
        // Layer views are added once and then kept as hidden children, so switching back reuses
        // them.
        if (!isAttach)
            addView(view);
        view.setVisibility(VISIBLE);

    }

    public View getLayerView(int layer) {
        View view = null;
        switch (layer) {
            case 0:
                currentLayer = 0;
                view = getLoadingView();
                break;
            case 1:
                currentLayer = 1;
                view = getContentView();
                break;
            case 2:
                currentLayer = 2;
                view = getEmptyView();
                break;
            case 3:
                currentLayer = 3;
                view = getServerErrorView();
                break;

            case 4:
                currentLayer = 4;
                view = getNetworkErrorView();
                break;
            case 5:
                currentLayer = 5;
                view = getNoNetworkView();
                break;

        }

        return view;
    }

    /**
     * 重新加载接口、自定义OnClickListener
     */
    public interface OnReloadListener {
        void onReload();
    }

}
