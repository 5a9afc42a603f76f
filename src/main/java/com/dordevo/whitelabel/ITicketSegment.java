/*
 * Lets implementers report an integer item type and an integer index.
 */
package com.dordevo.whitelabel;

public interface ITicketSegment {
    int getItemType();

    int getIndex();
}
