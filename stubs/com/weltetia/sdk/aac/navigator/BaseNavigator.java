// Stand-in for the maker's floor navigator (not served): the fill page's floors use none.
package com.weltetia.sdk.aac.navigator;

public class BaseNavigator {
}
