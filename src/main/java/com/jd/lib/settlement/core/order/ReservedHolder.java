/*
 * Empty class with no fields or methods; it holds no state.
 */
package com.jd.lib.settlement.core.order;

public class ReservedHolder {
}
