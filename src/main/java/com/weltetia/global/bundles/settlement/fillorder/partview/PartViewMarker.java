/*
 * Empty marker interface that declares no methods.
 */
package com.weltetia.global.bundles.settlement.fillorder.partview;

public interface PartViewMarker {
}
