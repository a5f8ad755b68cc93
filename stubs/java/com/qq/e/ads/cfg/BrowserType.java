// Stand-in for the Tencent GDT ad SDK: a plain placeholder (no ad service) written from this app's calls.
package com.qq.e.ads.cfg;

public enum BrowserType {
    Default, Inner, Sys
}
