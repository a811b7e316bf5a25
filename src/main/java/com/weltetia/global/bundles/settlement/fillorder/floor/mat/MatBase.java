/*
 * Base type for the submit-stage objects passed to each floor's setters.
 */
package com.weltetia.global.bundles.settlement.fillorder.floor.mat;

import org.json.JSONObject;

public class MatBase {
    public MatBase() {
        new JSONObject();
    }
}
