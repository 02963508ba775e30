package com.dratevex.newyear;

/**
 * One entry of the favourites list that SharedPreference stores as JSON.
 */
public class MoreProduct {
}
