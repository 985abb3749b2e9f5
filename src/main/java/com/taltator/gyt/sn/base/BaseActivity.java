package com.taltator.gyt.sn.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.activity.LoginActivity;
import com.taltator.gyt.sn.app.App;
import com.taltator.gyt.sn.app.AppCallback;
import com.taltator.gyt.sn.dialog.LoadingDialog;
import com.taltator.gyt.sn.sportstep.mobile.StepMobileService;
import com.taltator.gyt.sn.util.CommonUtils;
import com.taltator.gyt.sn.util.JsonCallback;

import java.util.Map;

import org.json.JSONObject;

/**
 * Base for app activities, the twin of BaseFragment: it registers itself with App, and it is the
 * JSON callback target that routes server replies to a method chosen by URL name.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener, JsonCallback {

    /** Not null only while a loading dialog is up; subclasses test it to know their flow runs. */
    protected ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.getInstance().removeActivity(this);
    }

    /**
     * 打开activity
     */
    public void navigateTo(Class<?> c) {
        navigateWithExtras(c, null);
    }

    /**
     * 打开activity并传递参数
     */
    public void navigateWithExtras(Class<?> c, Map<String, ?> param) {
        Intent it = new Intent(this, c);
        putExtras(it, param);
        // Same flags as BaseFragment.openActivity: an instance already on the back stack is reused.
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(it);
    }

    /**
     * 打开activity并等待返回结果
     */
    public void navigateForResult(Class<?> c, Map<String, ?> param, int requestCode) {
        Intent it = new Intent(this, c);
        putExtras(it, param);
        startActivityForResult(it, requestCode);
    }

    /**
     * 打开activity，callback 由 App.getCallback() 交给被打开的界面
     */
    public void startActivityWithCallback(Class<?> c, AppCallback callback) {
        App.setCallback(callback);
        navigateTo(c);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backBtn) {
            finish();
        }
    }

    /**
     * 显示loading对话框
     */
    public void showLoading() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage(getResources().getString(R.string.loading));
            progressDialog.show();
        }
    }

    /**
     * 隐藏loading对话框
     */
    public void dismissLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /** 退出应用确认，由需要的界面实现（SettingActivity） */
    protected void showExitConfirm(Activity parent) {
    }

    /**
     * Copied from BaseFragment.putExtras: String, Boolean, Integer, Double and Float values only.
     */
    private void putExtras(Intent intent, Map<String, ?> param) {
        if (param != null) {
            for (Map.Entry<String, ?> en : param.entrySet()) {
                Object v = en.getValue();
                if (v instanceof String) {
                    intent.putExtra(en.getKey(), (String) v);
                }
                if (v instanceof Boolean) {
                    intent.putExtra(en.getKey(), (Boolean) v);
                }
                if (v instanceof Integer) {
                    intent.putExtra(en.getKey(), (Integer) v);
                }
                if (v instanceof Double) {
                    intent.putExtra(en.getKey(), (Double) v);
                }
                if (v instanceof Float) {
                    intent.putExtra(en.getKey(), (Float) v);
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
        route(url, rtnData, form, new Object[]{rtnData});
    }

    /**
     * Same as the three-argument form; localCode is passed as the Back method's second argument.
     */
    @Override
    public void callBack(String url, JSONObject rtnData, Object form, Integer localCode) {
        route(url, rtnData, form, new Object[]{rtnData, localCode});
    }

    /**
     * As in BaseFragment: "4000" forces a re-login (hide loading, show code and info, stop the step
     * service, open login, exit); any other result calls form.&lt;url name&gt;Back(args). Failures
     * are printed and swallowed.
     */
    private void route(String url, JSONObject rtnData, Object form, Object[] args) {
        try {
            String resultCode = rtnData.getString("result");
            if ("4000".equals(resultCode)) { //当resultCode返回码为4000的时候，需要重新登录
                dismissLoading();
                String msg = rtnData.getString("info");
                Toast.makeText(this, resultCode + ":" + msg, Toast.LENGTH_SHORT).show();
                if (CommonUtils.isServiceRunning(this, StepMobileService.class.getName())) {
                    stopService(new Intent(this, StepMobileService.class));
                }
                navigateTo(LoginActivity.class);
                App.getInstance().exitApp();
            } else {
                CommonUtils.invokeMethod(form, url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf(".")) + "Back", args);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
