/*
 * Base fragment that registers its host activity with the App singleton for the fragment's
 * lifetime. It also starts activities with typed extras, manages one lazily created loading dialog
 * and routes server JSON replies. onCreateView adds the activity, and onDestroy removes it and
 * hides the dialog. The two callBack overloads are the JsonCallback entry points. A result of
 * "4000" sends the user to the login screen, and any other result goes by reflection to a method
 * on the form object whose name comes from the request url.
 */
package com.taltator.gyt.sn.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.activity.LoginActivity;
import com.taltator.gyt.sn.app.App;
import com.taltator.gyt.sn.dialog.LoadingDialog;
import com.taltator.gyt.sn.sportstep.mobile.StepMobileService;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.JsonCallback;

import java.util.Map;

import org.json.JSONObject;

public class BaseFragment extends Fragment implements View.OnClickListener, JsonCallback {

    /**
     * Host activity, captured in onCreateView; it stays null until that runs.
     */
    protected Context context;
    /**
     * View searched by findView; the base class never assigns it, so a subclass must set it before
     * findView is called.
     */
    protected View rootView;

    protected boolean resumed = false;

    protected long lastPauseTime = 0;

    protected boolean isStatsTracked = false;

    /**
     * Created on the first showLoading and reused afterwards, so repeated calls never stack
     * several dialogs.
     */
    protected ProgressDialog progressDialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses call super.onCreateView to register the activity and set context; the base
        // returns null, so the subclass inflates and returns its own view.
        App.getInstance().addActivity(getActivity());

        context = getActivity();

        return null;
    }

    /**
     * 打开activity，若不传递参数，则传null
     */
    public void openActivityWithParams(Class<?> c, Map<String, Object> param) {
        Intent it = new Intent(getActivity(), c);
        putExtras(it, param);
        // With CLEAR_TOP plus SINGLE_TOP, if the target already runs in the task, the activities
        // above it are finished and the existing instance gets the intent through onNewIntent
        // instead of a new copy being created.
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(it);
    }

    /**
     * 打开activity
     */
    public void openActivity(Class<?> c) {
        Intent it = new Intent(getActivity(), c);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(it);
    }


    /**
     * 打开activity，同 openActivity
     */
    public void navigateTo(Class<?> c) {
        openActivity(c);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 显示loading对话框
     */
    public void showLoading() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
        }
        // The isShowing check makes repeated calls do nothing while visible; the message is reset
        // from R.string.loading on each fresh show.
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage(getResources().getString(R.string.loading));
            progressDialog.show();
        }
    }

    /**
     * 隐藏loading对话框
     */
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Copies only String, Boolean, Integer, Double and Float values; any other type, and a null
     * value, fails every instanceof test and is left out without warning. The types are distinct
     * classes, so at most one branch applies per entry.
     */
    private void putExtras(Intent intent, Map<String, Object> param) {
        if (param != null) {
            //将参数按类型放入intent
            for (Map.Entry<String, Object> en : param.entrySet()) {
                if (en.getValue() instanceof String) {
                    intent.putExtra(en.getKey(), (String) en.getValue());
                }
                if (en.getValue() instanceof Boolean) {
                    intent.putExtra(en.getKey(), (Boolean) en.getValue());
                }
                if (en.getValue() instanceof Integer) {
                    intent.putExtra(en.getKey(), (Integer) en.getValue());
                }
                if (en.getValue() instanceof Double) {
                    intent.putExtra(en.getKey(), (Double) en.getValue());
                }
                if (en.getValue() instanceof Float) {
                    intent.putExtra(en.getKey(), (Float) en.getValue());
                }
            }
        }

    }

    /**
     * 最终执行回调方法<br>
     * 回调方法的方法名为：将url后台名+“Back”组成函数名。
     */
    @Override
    public void callBack(String url, JSONObject rtnData, Object form) {
        // Any exception is printed and the reply dropped, such as a missing "result" or "info"
        // key, or a url with no '.' after its last '/'.
        try {
            //统一在这里处理错误信息
            String resultCode = rtnData.getString("result");
            // On "4000" the steps run in this order: hide the loading dialog, show "4000:" plus
            // the info text, stop the step service if it is running, open LoginActivity, then call
            // App.exitApp.
            if ("4000".equals(resultCode)) { //当resultCode返回码为4000的时候，需要重新登录
                hideLoading();
                String msg = rtnData.getString("info");
                Toast.makeText(getActivity(), resultCode + ":" + msg, Toast.LENGTH_SHORT).show();
                if (CommonUtils.isServiceRunning(getActivity(), StepMobileService.class.getName())) {
                    getActivity().stopService(new Intent(getActivity(), StepMobileService.class));
                }
                openActivity(LoginActivity.class);
                App.getInstance().exitApp();
            } else {
                // The method name is the last url segment without its extension plus "Back": a url
                // ending in "/club/getInfo.do" calls getInfoBack(rtnData) on form, so that method
                // must take a single JSONObject.
                CommonUtils.invokeMethod(form, url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf(".")) + "Back", new Object[]{rtnData});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 最终执行回调方法<br>
     * 回调方法的方法名为：将url后台名+“Back”组成函数名。
     */
    @Override
    public void callBack(String url, JSONObject rtnData, Object form, Integer localCode) {
        // Same handling as the three-argument callBack; only the reflective call below differs.
        try {
            //统一在这里处理错误信息
            String resultCode = rtnData.getString("result");
            if ("4000".equals(resultCode)) { //当resultCode返回码为4000的时候，需要重新登录
                hideLoading();
                String msg = rtnData.getString("info");
                Toast.makeText(getActivity(), resultCode + ":" + msg, Toast.LENGTH_SHORT).show();
                if (CommonUtils.isServiceRunning(getActivity(), StepMobileService.class.getName())) {
                    getActivity().stopService(new Intent(getActivity(), StepMobileService.class));
                }
                openActivity(LoginActivity.class);
                App.getInstance().exitApp();
            } else {
                // localCode is passed as a second argument, so the target, for example
                // getInfoBack, must accept both the JSONObject and the Integer.
                CommonUtils.invokeMethod(form, url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf(".")) + "Back", new Object[]{rtnData, localCode});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查找view
     */
    protected View findView(int viewId) {
        return rootView.findViewById(viewId);
    }

    /**
     * Unregisters the host activity that was added in onCreateView and closes the loading dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        App.getInstance().removeActivity(getActivity());
        hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
