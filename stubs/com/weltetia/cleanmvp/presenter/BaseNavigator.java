// Stand-in for the maker's MVP navigator (not served): base of the classes that open other pages.
package com.weltetia.cleanmvp.presenter;

public class BaseNavigator {
}
