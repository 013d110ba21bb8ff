package com.lorvatix.mobile.sipedit.grid;

/** Listener of a GridSipEditText. */
public interface a_2 {
    /** A character was typed; the new length. */
    void a(GridSipEditText editText, int length);

    /** A character was deleted; the new length. */
    void b(GridSipEditText editText, int length);

    /** The input changed. */
    void a(GridSipEditStateType state);

    /** The keyboard was shown. */
    void a(GridSipEditText editText);

    /** The keyboard was hidden. */
    void b(GridSipEditText editText);

    /** The keyboard was closed by its done key. */
    void c(GridSipEditText editText);
}
