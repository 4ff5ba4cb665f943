package com.ys.module.mine.webview;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zm.common.BaseActivity;

import java.util.Collections;

/**
 * 协议页 (ARouter "/module_mine/index/secrets_hw"): shows the document page MineWebViewFragment
 * ("/module_mine/index/secrets") for the url as its first page; back on it closes the activity.
 */
@Route(path = "/module_mine/index/secrets_hw")
public class SecretsActivity extends BaseActivity {

    @Autowired
    public String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        if (savedInstanceState == null) {
            getMRouter().push("/module_mine/index/secrets", Collections.singletonMap("url", url));
        }
    }
}
