/*
 * Login has its own error hook, while config failures use showErrorView.
 */
package app.ui.contract;

import app.base.BaseDataView;

/**
 * 描述：启动页：登录和应用配置的结果
 */
public interface ConfigView extends BaseDataView {
    void getConfigSuccess();

    void loginError(int code, String msg);

    void loginSuccess();
}
