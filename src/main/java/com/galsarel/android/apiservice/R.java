package com.galsarel.android.apiservice;

public final class R {
}
