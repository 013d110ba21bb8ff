/*
 * Callback pair through which an OAID lookup reports its identifier or its failure.
 */
package com.yd.saas.config.oaid;

public interface IGetter {
    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(Exception error);
}
