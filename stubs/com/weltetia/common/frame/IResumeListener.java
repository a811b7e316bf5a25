// Stand-in for the maker's resume callback (not served): BaseActivity calls it from onResume.
package com.weltetia.common.frame;

public interface IResumeListener {
    void onResume();
}
