// Stand-in for Firebase Storage OnProgressListener.
package com.google.firebase.storage;

public interface OnProgressListener<T> { void onProgress(T snapshot); }
