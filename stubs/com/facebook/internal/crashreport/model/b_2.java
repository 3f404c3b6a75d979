// Stand-in for the Facebook SDK error report order (obfuscated name b_2): newest timestamp first.
package com.facebook.internal.crashreport.model;

import com.facebook.internal.f0.f.a_2;

import java.util.Comparator;

public class b_2 implements Comparator<a_2> {
    @Override
    public int compare(a_2 first, a_2 second) {
        return second.c.compareTo(first.c);
    }
}
