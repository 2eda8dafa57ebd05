/*
 * Plain int constants. DataBinderMapperImpl.BR_NAMES maps each id back to its name, so adding a
 * variable means adding it in both places, with an id that is not already used.
 */
package com.wellatra.cashier;

/**
 * Ids of the data-binding variables of the cashier layouts (what the data-binding compiler
 * writes as BR): _all, then the variable names in alphabetical order.
 */
public class BR {
    public static final int _all = 0;
    public static final int clickHandler = 1;
    public static final int clickListener = 2;
    public static final int item = 3;
    public static final int listenerHandler = 4;
    public static final int onClickHandler = 5;
    public static final int onClickListener = 6;
    public static final int viewModel = 7;
    public static final int vo = 8;
}
