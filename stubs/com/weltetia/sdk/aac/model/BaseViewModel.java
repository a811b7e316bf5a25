// Stand-in for the maker's floor view model (not served): the fill page's floors use none.
package com.weltetia.sdk.aac.model;

public class BaseViewModel {
}
