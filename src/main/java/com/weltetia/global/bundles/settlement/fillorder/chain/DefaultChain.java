/*
 * Base step that only forwards the context and result to the next chain; a null next chain ends
 * the run silently.
 */
package com.weltetia.global.bundles.settlement.fillorder.chain;

public class DefaultChain implements Chain {
    protected Chain nextChain;

    public DefaultChain(Chain nextChain){
        this.nextChain = nextChain;
    }

    @Override
    public void handle(ChainContext context, ChainResult result) {
        if(nextChain != null){
            nextChain.handle(context, result);
        }
    }
}
