// Stand-in for the maker's common utilities (not served): the same URL exchange as CommonBase.
package com.weltetia.common.utils;

public class CommonUtil extends CommonBase {
}
