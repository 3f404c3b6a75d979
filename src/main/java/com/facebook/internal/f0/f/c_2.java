package com.facebook.internal.f0.f;

import b.v.v;

import c.c.p;
import c.c.s;

import java.util.ArrayList;

import org.json.JSONException;

public final class c_2 implements p.e_2 {
    public final ArrayList a;

    public c_2(ArrayList arrayList) {
        this.a = arrayList;
    }

    /**
     * Acts only when c_4 is null and "success" is true; a missing "success" key is swallowed and
     * nothing happens.
     */
    @Override
    public void a(s response) {
        try {
            if (response.c_4 == null && response.b.getBoolean("success")) {
                for (int i = 0; this.a.size() > i; i++) {
                    v.e(((a_2) this.a.get(i)).a);
                }
            }
        } catch (JSONException unused) {
        }
    }
}
