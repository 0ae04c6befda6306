/*
 * Base tab screen that reuses indicator views declared inside the layout's TabWidget and forwards
 * request calls to a default IRequest implementation. When the content is set, onContentChanged
 * collects the widget's children by id and empties the widget; addTab then looks an indicator up
 * by id and registers a tab whose content is a layout id, an Intent or this factory. Request
 * methods go to mRequest, created in onCreate, while result callbacks and tab hooks are left empty
 * for subclasses.
 */
package cn.com.do1.component.tab;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.TabHost;

import cn.com.do1.component.core.IRequest;
import cn.com.do1.component.core.RequestManager;
import cn.com.do1.component.parse.ResultObject;

import java.util.Map;

public class BaseTabActivity extends TabActivity implements TabHost.TabContentFactory, TabHost.OnTabChangeListener, IRequest {


    /**
     * Null until onCreate has run, so request methods must not be called before super.onCreate.
     */
    private IRequest mRequest ;

    /**
     * 存放所有Tab（页卡）对应的标签（View），以View的id为键。
     */
    private SparseArray<View> mTabViewArray = new SparseArray<View>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRequest = RequestManager.getDefaultRequstImpl(this);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        int childCount = getTabWidget().getChildCount();
        for (int i = 0; i < childCount; i++) {
            View tabView = getTabWidget().getChildAt(i);
            // Views are keyed by id, so each indicator in the layout needs a distinct id for
            // newTabSpec to find it.
            mTabViewArray.put(tabView.getId(), tabView);
        }
        // The widget must be emptied because TabHost.addTab inserts the indicator again, and a
        // View that still has a parent cannot be added a second time.
        getTabWidget().removeAllViews();
    }

    public void addTab(String tag, int indicatorId, int contentId) {
        TabHost.TabSpec tabSpec = newTabSpec(tag, indicatorId).setContent(contentId);
        getTabHost().addTab(tabSpec);
    }

    public void addTab(String tag, int indicatorId, Intent content) {
        TabHost.TabSpec tabSpec = newTabSpec(tag, indicatorId).setContent(content);
        getTabHost().addTab(tabSpec);
    }

    public void addTab(String tag, int indicatorId) {
        // With this as TabContentFactory, the tab's view comes from createTabContent, which a
        // subclass overrides.
        TabHost.TabSpec tabSpec = newTabSpec(tag, indicatorId).setContent(this);
        getTabHost().addTab(tabSpec);
    }

    /**
     * 创建 TabSpec
     *
     * @param tag
     * @param indicatorId
     * @return
     */
    private TabHost.TabSpec newTabSpec(String tag, int indicatorId) {
        View indicator = mTabViewArray.get(indicatorId);
        return getTabHost().newTabSpec(tag).setIndicator(indicator);
    }

    /**
     * 设置是否有切换动画效果
     *
     * @param isOpenAnimation
     */
    public void setOpenAnimation(boolean isOpenAnimation) {
        // The layout's tab host must be an AnimationTabHost, or this cast fails.
        AnimationTabHost mTabLayout = (AnimationTabHost) getTabHost();
        mTabLayout.setOpenAnimation(isOpenAnimation);
    }

    @Override
    public View createTabContent(String tag) {
        return null;
    }

    @Override
    public void onTabChanged(String tabId) {

    }

    @Override
    public void onExecuteSuccess(int requestId, ResultObject resultObject) {

    }

    @Override
    public ResultObject parseData(int requestId, String data) {
        return null;
    }

    @Override
    public boolean doRequest(int requestId, String url) {
        return mRequest.doRequest(requestId, url);
    }

    @Override
    public boolean doRequest(int requestId, String url, Map<String, String> params) {
        return mRequest.doRequest(requestId, url, params);
    }

    @Override
    public void onExecuteFail(int requestId, ResultObject resultObject) {
        mRequest.onExecuteFail(requestId, resultObject);
    }

    @Override
    public void onNetworkError(int requestId) {
        mRequest.onNetworkError(requestId);
    }

    @Override
    public void setProgressMsg(String title, String msg) {
        mRequest.setProgressMsg(title, msg);
    }

    @Override
    public void setProgressDialog(int progressDialogId) {
        mRequest.setProgressDialog(progressDialogId);
    }

    @Override
    public void setProgressDialog(Dialog progressDialog) {
        mRequest.setProgressDialog(progressDialog);
    }

    @Override
    public void setProgressMode(int mode) {
        mRequest.setProgressMode(mode);
    }

    @Override
    public void setRequestMode(int mode) {
        mRequest.setRequestMode(mode);
    }

}
