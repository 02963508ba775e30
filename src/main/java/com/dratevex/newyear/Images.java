package com.dratevex.newyear;

/**
 * The greeting cards, by drawable resource id.
 */
public class Images {
    public int[] greetings = new int[]{
            R.drawable.greeting1,
            R.drawable.greeting2,
            R.drawable.greeting3,
            R.drawable.greeting4,
            R.drawable.greeting5,
            R.drawable.greeting6};
}
