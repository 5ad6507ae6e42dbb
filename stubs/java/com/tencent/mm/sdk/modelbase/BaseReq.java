package com.tencent.mm.sdk.modelbase;

/** Stand-in for WeChat's request base class. */
public abstract class BaseReq {
}
