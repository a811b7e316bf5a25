/*
 * One step in a chain of handlers that share a context and a result object.
 */
package com.weltetia.global.bundles.settlement.fillorder.chain;

public interface Chain {
    void handle(ChainContext context, ChainResult result);
}
