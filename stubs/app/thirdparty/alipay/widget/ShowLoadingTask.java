/*
 * Stand-in for the Alipay SDK (not available here): only the members AlipayPayer calls.
 */
package app.thirdparty.alipay.widget;

public class ShowLoadingTask implements Runnable {
    private final LoadingView loadingView;

    public ShowLoadingTask(LoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void run() {
        loadingView.show();
    }
}
