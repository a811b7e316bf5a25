/*
 * Adapts the permission helper's result callback to two Runnables. The granted action runs on
 * grant; the denied action runs on denial and on cancel. Opening settings and being ignored do
 * nothing, and either Runnable may be null.
 */
package app.cashier.webview;

import com.weltetia.common.permission.PermissionHelper;

class PermissionGrantCallback extends PermissionHelper.PermissionResultCallBack {
    final Runnable grantedAction;
    final Runnable deniedAction;
    PermissionGrantCallback(Runnable grantedAction,Runnable deniedAction){
        this.grantedAction=grantedAction;
        this.deniedAction=deniedAction;
    }
    @Override
    public void onGranted() {
        if(grantedAction!=null){
            grantedAction.run();
        }
    }

    @Override
    public void onDenied() {
        if(deniedAction!=null){
            deniedAction.run();
        }
    }

    @Override
    public void onOpenSetting() {

    }

    @Override
    public void onCanceled() {
        if(deniedAction!=null){
            deniedAction.run();
        }
    }

    @Override
    public void onIgnored() {

    }
}
