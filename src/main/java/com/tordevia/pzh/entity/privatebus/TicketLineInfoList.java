/*
 * Wraps the userTickets list of TicketLineInfo entries; the list stays null until setUserTickets
 * is called.
 */
package com.tordevia.pzh.entity.privatebus;

import java.util.List;

public class TicketLineInfoList {
    private List<TicketLineInfo> userTickets;

    public List<TicketLineInfo> getUserTickets() {
        return userTickets;
    }

    public void setUserTickets(List<TicketLineInfo> userTickets) {
        this.userTickets = userTickets;
    }
}
