/*
 * Tap callbacks, each given a list position, that TextRecyclerAdapter calls on its context.
 */
package com.dratevex.newyear.Adapters;

public interface NewClass {
    void setFont(int pos);
    void setcolor(int pos);
    void setShadow(int pos);
    void setNeon(int pos);
}
