package com.lorvatix.mobile.sipedit.grid;

/** What changed the grid field's input. */
public enum GridSipEditStateType {
    INPUT, DELETE, CLEAR
}
