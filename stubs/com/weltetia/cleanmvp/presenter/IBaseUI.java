// Stand-in for the maker's MVP view contract (not served).
package com.weltetia.cleanmvp.presenter;

public interface IBaseUI {
    void showProgress();

    void hideProgress();

    /** True when the presenter outlives the page's destruction. */
    boolean isRetain();

    void showToast(String message);
}
