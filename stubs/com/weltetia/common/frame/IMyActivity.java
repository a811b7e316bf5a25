// Stand-in for the maker's activity contract (not served): an activity that owns a request group.
package com.weltetia.common.frame;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;

public interface IMyActivity {
    HttpGroup getHttpGroupaAsynPool();
}
