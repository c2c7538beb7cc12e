// Stand-in for the renderer's missing extraction observer: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.engine;
public interface ExtractObserver {
    void onExtractStart();
    void onExtractException(Exception exception);
    void onExtractCancel();
    void onExtractFinish();
}
