package com.unity3d.services.banners;

/** Stand-in for the error that a failed Unity Ads banner load reports. */
public class BannerErrorInfo {}
