// Stand-in for the renderer's missing message provider: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint;
public interface IMessageProvider {
    String getMessage(int id);
}
