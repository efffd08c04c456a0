package com.jalsavo.newimgedit1;

/** Binding variable ids, as the data binding compiler would generate them. */
public class BR {
    public static final int _all = 0;
    public static final int OnClickListener = 1;
    public static final int OnItemListener = 2;
    public static final int onClickListener = 3;
    public static final int titleRight = 4;
    public static final int titleStr = 5;
}
