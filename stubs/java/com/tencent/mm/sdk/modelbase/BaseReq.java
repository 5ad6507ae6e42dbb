package com.tencent.mm.sdk.modelbase;

/** Stand-in for a WeChat request. */
public abstract class BaseReq {
}
