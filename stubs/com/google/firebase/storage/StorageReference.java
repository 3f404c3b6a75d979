// Stand-in for Firebase Storage StorageReference under its real name: every reference is one of these, j_2 holds the work.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import c.e.e.c0.j_2;

public class StorageReference extends j_2 {
    public StorageReference(Context app, String path) { super(app, path); }

    public StorageReference child(String name) { return (StorageReference) a(name); }

    public UploadTask putFile(Uri uri) { return (UploadTask) a(uri); }

    public com.google.android.gms.tasks.Task<Void> delete() { return (com.google.android.gms.tasks.Task<Void>) a(); }
}
